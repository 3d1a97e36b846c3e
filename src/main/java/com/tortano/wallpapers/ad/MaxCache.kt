/*
 * Process-wide store of loaded ads keyed by place, holding one ad per place for each format, plus
 * the time the last interstitial closed.
 */
package com.tortano.wallpapers.ad

import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd

object MaxCache {

    private val mOpenCache = mutableMapOf<String, MaxAppOpenAd>()
    private val mInstCache = mutableMapOf<String, MaxInterstitialAd>()


    fun setOpenCache(place: String, ad: MaxAppOpenAd) {
        mOpenCache[place] = ad
    }

    fun getOpenAd(place: String): MaxAppOpenAd? = mOpenCache[place]

    /**
     * Removing the ad here means each cached ad serves one show, and the place must be loaded
     * again afterward.
     */
    fun popOpenAd(place: String): MaxAppOpenAd? = mOpenCache.remove(place)


    fun setInstCache(place: String, ad: MaxInterstitialAd) {
        mInstCache[place] = ad
    }

    fun getInstAd(place: String): MaxInterstitialAd? = mInstCache[place]

    fun popInstAd(place: String): MaxInterstitialAd? = mInstCache.remove(place)

    /**
     * Milliseconds since the epoch; it stays 0 until the first interstitial closes.
     */
    var mInstLastShowTime = 0L

}
