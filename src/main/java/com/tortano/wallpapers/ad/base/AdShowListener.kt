/*
 * Callbacks reporting an ad's show failure, click, display, close or reward.
 */
package com.tortano.wallpapers.ad.base

interface AdShowListener {
    fun onAdShowFailed()
    fun onAdClicked()
    fun onAdShown()
    fun onAdClosed()
    fun onAdRewarded()
}
