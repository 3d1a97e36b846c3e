/*
 * Loads an interstitial for one place and stores it in MaxCache once the SDK reports it loaded. If
 * a ready ad is already cached, it reports success at once without loading. Only load outcomes
 * reach the caller's listener, because MaxInstShower sets its own listener on the same ad before
 * showing it.
 */
package com.tortano.wallpapers.ad

import android.app.Activity
import android.util.Log
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.tortano.wallpapers.ad.base.AdLoadListener

class MaxInstLoader(
    private val mContext: Activity,
    private val mAdId: String,
    private val mPlace: String
) {
    private val LOG_TAG = "hello-" + "inst-" + mPlace
    private var mMaxInterstitialAd: MaxInterstitialAd? = null

    fun canShow() : Boolean{
        return MaxCache.getInstAd(mPlace)?.isReady ?: false
    }

    fun loadAd(listener : AdLoadListener?){

        // A ready cached ad is kept rather than replaced, and the caller still gets onAdLoaded.
        if (canShow()) {
            Log.d(LOG_TAG, "ad is in cache")
            listener?.onAdLoaded()
            return
        }

        // Each load creates a fresh ad object. The field holds the latest one, and each one enters
        // the cache only once it has loaded.
        val ad = MaxInterstitialAd(mAdId, mContext)
        mMaxInterstitialAd = ad

        mMaxInterstitialAd?.setListener(object : MaxAdListener {
            override fun onAdLoaded(p0: MaxAd) {

                Log.d(LOG_TAG, "ad onAdLoaded")
                // Caches the local ad rather than the field, so the right object is stored even
                // after a later call has reassigned the field.
                MaxCache.setInstCache(mPlace, ad)

                listener?.onAdLoaded()

            }

            override fun onAdDisplayed(p0: MaxAd) {

            }

            override fun onAdHidden(p0: MaxAd) {

            }

            override fun onAdClicked(p0: MaxAd) {

            }

            // Nothing is cached on failure, so the place stays empty until another loadAd call
            // succeeds.
            override fun onAdLoadFailed(p0: String, p1: MaxError) {
                Log.d(LOG_TAG, "ad onAdLoadFailed")
                listener?.onAdLoadFailed()
            }

            override fun onAdDisplayFailed(p0: MaxAd, p1: MaxError) {

            }

        })

        mMaxInterstitialAd?.loadAd()
    }


}
