// Stand-in for the AppLovin MAX SDK's ad callback types: a plain network that fills every
// request, so no error is ever reported.
package com.applovin.mediation

interface MaxAd

interface MaxError

interface MaxAdListener {
    fun onAdLoaded(p0: MaxAd)
    fun onAdDisplayed(p0: MaxAd)
    fun onAdHidden(p0: MaxAd)
    fun onAdClicked(p0: MaxAd)
    fun onAdLoadFailed(p0: String, p1: MaxError)
    fun onAdDisplayFailed(p0: MaxAd, p1: MaxError)
}
