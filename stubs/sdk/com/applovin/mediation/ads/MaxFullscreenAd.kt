// Stand-in for the AppLovin MAX SDK's full-screen ads (the real ones fetch and show creatives
// from ad servers). A plain network that fills every request: each call answers on the main
// thread after it returns, loadAd makes the ad ready, showAd reports displayed, then hidden.
// Requests and shows are logged under the tag "AppLovinSdk".
package com.applovin.mediation.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener

abstract class MaxFullscreenAd(private val adUnitId: String) : MaxAd {
    private val main = Handler(Looper.getMainLooper())
    private var listener: MaxAdListener? = null

    var isReady = false
        private set

    fun setListener(listener: MaxAdListener) {
        this.listener = listener
    }

    fun loadAd() {
        Log.d("AppLovinSdk", "load ${javaClass.simpleName} $adUnitId")
        main.post {
            isReady = true
            listener?.onAdLoaded(this)
        }
    }

    fun showAd(placement: String) {
        Log.d("AppLovinSdk", "show ${javaClass.simpleName} $adUnitId at $placement")
        isReady = false
        // Both callbacks come in one task with nothing shown; the real SDK shows a full-screen ad
        // and reports hidden only once it closes.
        main.post {
            listener?.onAdDisplayed(this)
            listener?.onAdHidden(this)
        }
    }
}

class MaxInterstitialAd(adUnitId: String, activity: Activity) : MaxFullscreenAd(adUnitId)

class MaxAppOpenAd(adUnitId: String, context: Context) : MaxFullscreenAd(adUnitId)
