/*
 * Loads an app-open ad for one place and caches it in MaxCache when loaded, following the same
 * steps as MaxInstLoader. It accepts any Context, and AdOpenManager passes it the application. The
 * listener only hears the load outcome, and a cache hit reports success right away, which lets
 * AdOpenManager clear its loading flag.
 */
package com.tortano.wallpapers.ad

import android.content.Context
import android.util.Log
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.tortano.wallpapers.ad.base.AdLoadListener

class MaxOpenLoader(
    private val mContext: Context,
    private val mAdId: String,
    private val mPlace: String
) {
    private val LOG_TAG = "hello-" + "open-" + mPlace
    private var mMaxAppOpenAd: MaxAppOpenAd? = null

    /**
     * Private here, so outside callers check readiness through MaxAdUtil.canShowByOpen instead.
     */
    private fun canShow(): Boolean {
        return MaxCache.getOpenAd(mPlace)?.isReady ?: false
    }


    fun loadAd(listener: AdLoadListener?) {

        if (canShow()) {
            Log.d(LOG_TAG, "ad is in cache")
            listener?.onAdLoaded()
            return
        }

        // A fresh ad object is created on each call that misses the cache, and the field keeps
        // only the latest one.
        val ad = MaxAppOpenAd(mAdId, mContext)
        mMaxAppOpenAd = ad
        mMaxAppOpenAd?.setListener(object : MaxAdListener {

            override fun onAdLoaded(p0: MaxAd) {

                Log.d(LOG_TAG, "ad onAdLoaded")

                // Caches the local ad captured for this call, not the field, so the right object
                // is stored if a later load has reassigned it.
                MaxCache.setOpenCache(mPlace, ad)
                listener?.onAdLoaded()

            }

            override fun onAdDisplayed(p0: MaxAd) {

            }

            override fun onAdHidden(p0: MaxAd) {

            }

            override fun onAdClicked(p0: MaxAd) {

            }

            // On failure nothing enters the cache, and the caller's listener is told so that it
            // can reset any loading state.
            override fun onAdLoadFailed(p0: String, p1: MaxError) {
                Log.d(LOG_TAG, "ad onAdLoadFailed")
                listener?.onAdLoadFailed()
            }

            override fun onAdDisplayFailed(p0: MaxAd, p1: MaxError) {

            }

        })

        mMaxAppOpenAd?.loadAd()
    }
}
