/*
 * Callback contract reporting whether an ad load succeeded or failed.
 */
package com.tortano.wallpapers.ad.base

interface AdLoadListener {
    fun onAdLoaded()
    fun onAdLoadFailed()
}
