/*
 * Fetches url through activity.loadBitmap and stores the possibly null bitmap in bitmapState.
 */
package com.tortano.wallpapers

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState

suspend fun loadBitmapIntoState(
    activity: DetailsActivity,
    url: String,
    bitmapState: MutableState<Bitmap?>
) {
    val bitmap = activity.loadBitmap(url)
    bitmapState.value = bitmap
}
