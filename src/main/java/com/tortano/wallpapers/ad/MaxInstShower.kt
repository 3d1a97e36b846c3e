/*
 * Shows the cached interstitial for one place and passes display events to an optional listener.
 * Because the ad is taken out of MaxCache first, each loaded ad is shown at most once, and the
 * place needs a new load after that.
 */
package com.tortano.wallpapers.ad

import android.util.Log
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.tortano.wallpapers.ad.base.AdShowListener

class MaxInstShower(private val mPlace: String) {

    private val LOG_TAG = "hello-" + "inst-" + mPlace

    fun showAd(listener: AdShowListener?) {

        // The ad is removed even if the readiness check below fails, so an ad that is not ready is
        // dropped from the cache.
        val mAd = MaxCache.popInstAd(mPlace)

        if (mAd == null) {
            Log.d(LOG_TAG, "ad is null")
            listener?.onAdShowFailed()
            return
        }

        if (!mAd.isReady) {
            Log.d(LOG_TAG, "ad is not ready")
            listener?.onAdShowFailed()
            return
        }

        // Replaces the loader's listener on the same ad object, so from here on only display
        // events are passed on.
        mAd.setListener(object : MaxAdListener {
            override fun onAdLoaded(p0: MaxAd) {

            }

            override fun onAdDisplayed(p0: MaxAd) {
                Log.d(LOG_TAG, "ad is onAdShown")
                listener?.onAdShown()
            }

            // Stamping the time on close, not on display, makes the 20 second interval start when
            // the user dismisses the ad.
            override fun onAdHidden(p0: MaxAd) {
                Log.d(LOG_TAG, "ad is onAdClosed")
                MaxAdUtil.updateInstLastShowTime()
                listener?.onAdClosed()
            }

            override fun onAdClicked(p0: MaxAd) {
                Log.d(LOG_TAG, "ad is onAdClicked")
                listener?.onAdClicked()
            }

            override fun onAdLoadFailed(p0: String, p1: MaxError) {

            }

            override fun onAdDisplayFailed(p0: MaxAd, p1: MaxError) {
                Log.d(LOG_TAG, "ad is onAdShowFailed")
                listener?.onAdShowFailed()
            }

        })

        // The place string is passed to the SDK as the placement name for this show.
        mAd.showAd(mPlace)

    }

}
