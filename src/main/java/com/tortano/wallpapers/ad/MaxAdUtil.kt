/*
 * Single entry point for ad code: it builds loaders and showers per place, checks readiness
 * against MaxCache, and enforces the interstitial show interval.
 */
package com.tortano.wallpapers.ad

import android.app.Activity
import android.content.Context
import android.util.Log

object MaxAdUtil {
    private val LOG_TAG = "hello-" + MaxAdUtil::class.java.simpleName

    /**
     * Minimum gap in milliseconds, 20 seconds, between interstitial shows at places that respect
     * the interval.
     */
    private const val intervalTime = 20000


    ///AppOpenAd///
    fun getOpenAdLoader(context: Context, id: String, place: String) =
        MaxOpenLoader(context, id, place)

    fun getOpenAdShower(place: String) = MaxOpenShower(place)

    //A high-frequency method. Only checks whether a cached ad is ready.
    fun canShowByOpen(place: String): Boolean {

        return MaxCache.getOpenAd(place)?.isReady ?: false

    }

    ///InterstitialAd///
    fun getInstAdLoader(context: Activity, id: String, place: String) =
        MaxInstLoader(context, id, place)

    fun getInstAdShower(place: String) = MaxInstShower(place)

    //High frequency method
    fun canShowByInst(place: String): Boolean {

        // These two places return true even when nothing is cached; the shower then reports a show
        // failure if no ready ad exists.
        if (place == AdConstants.INST_MAIN || place == AdConstants.INST_OTHER) {

            //The mandatory advertising criteria for critical positions
            return true

        } else {

            //Other places respect the show interval
            if (outOfInterval()) {
                MaxCache.getInstAd(place)?.let {
                    return it.isReady
                } ?: return false
            } else {
                return false
            }

        }

    }


    /**
     * MaxInstShower calls this when an ad is hidden, so the interval counts from when the ad
     * closed.
     */
    fun updateInstLastShowTime() {
        MaxCache.mInstLastShowTime = System.currentTimeMillis()
    }

    /**
     * With the last show at 100000 ms and now at 125000 ms, the difference is 25000, which is more
     * than 20000, so this returns true; while the stored time is 0 it is always true.
     */
    fun outOfInterval(): Boolean {
        return (System.currentTimeMillis() - MaxCache.mInstLastShowTime > intervalTime).also {
            Log.d(LOG_TAG, "outOfInterval: $it")
        }
    }

}
