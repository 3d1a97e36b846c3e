/*
 * Shows an AppLovin MAX app-open ad for one place. It takes the ad that MaxCache.popOpenAd returns
 * for that place and rejects it if missing or not ready. Otherwise it relays the ad's callbacks to
 * the caller's AdShowListener, then shows it.
 */
package com.tortano.wallpapers.ad

import android.util.Log
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.tortano.wallpapers.ad.base.AdShowListener

class MaxOpenShower(private val mPlace: String) {
    /**
     * The place in the tag keeps log lines from different places apart.
     */
    private val LOG_TAG = "hello-open-$mPlace"

    fun showAd(showListener: AdShowListener?) {
        val ad: MaxAppOpenAd? = MaxCache.popOpenAd(mPlace)

        // Both failure checks report onAdShowFailed and return before any listener is attached, so
        // showAd is never reached for them.
        if (ad == null) {
            Log.d(LOG_TAG, "ad is null")
            showListener?.onAdShowFailed()
            return
        }

        if (!ad.isReady) {
            Log.d(LOG_TAG, "ad is not ready")
            showListener?.onAdShowFailed()
            return
        }

        // The listener is set before showAd so display, hide, click and display-failure events
        // reach showListener; load callbacks do nothing here.
        ad.setListener(object : MaxAdListener {
            override fun onAdLoaded(p0: MaxAd) {
            }

            override fun onAdDisplayed(p0: MaxAd) {
                Log.d(LOG_TAG, "ad is onAdShown")
                showListener?.onAdShown()
            }

            override fun onAdHidden(p0: MaxAd) {
                Log.d(LOG_TAG, "ad is onAdClosed")
                showListener?.onAdClosed()
            }

            override fun onAdClicked(p0: MaxAd) {
                Log.d(LOG_TAG, "ad is onAdClicked")
                showListener?.onAdClicked()
            }

            override fun onAdLoadFailed(p0: String, p1: MaxError) {
            }

            override fun onAdDisplayFailed(p0: MaxAd, p1: MaxError) {
                Log.d(LOG_TAG, "ad is onAdShowFailed")
                showListener?.onAdShowFailed()
            }
        })

        // The place string is also passed as the placement name for this display.
        ad.showAd(mPlace)
    }
}
