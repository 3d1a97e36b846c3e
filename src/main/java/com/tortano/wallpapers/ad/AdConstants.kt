/*
 * Holds the place keys that name ad slots in the cache and the ad unit IDs passed to loaders.
 */
package com.tortano.wallpapers.ad

object AdConstants {

    const val OPEN_MAIN = "ad1"
    const val INST_MAIN = "ad2"
    const val INST_OTHER = "ad3"

    const val ID1 = "YOUR_MAX_AD_UNIT_ID_1"
    const val ID2 = "YOUR_MAX_AD_UNIT_ID_2"
    const val ID3 = "YOUR_MAX_AD_UNIT_ID_3"
}
