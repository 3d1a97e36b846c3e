// Stand-in for the AppLovin MAX SDK entry point (the real SDK talks to ad servers). Only the
// members the app calls; initialization always succeeds and answers on the main thread.
package com.applovin.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper

class AppLovinSdk private constructor() {
    var mediationProvider: String? = null

    fun initializeSdk(listener: () -> Unit) {
        // The listener gets no configuration argument, unlike the real SDK's.
        Handler(Looper.getMainLooper()).post(listener)
    }

    companion object {
        private val sdk = AppLovinSdk()

        fun getInstance(context: Context): AppLovinSdk = sdk
    }
}
