/*
 * Shows a short toast on the activity with the text that DetailsActivityTest waits for after a
 * failure.
 */
package com.tortano.wallpapers

import android.widget.Toast

fun onWallpaperFailed(activity: DetailsActivity) {
    // Fixed literal text, unlike the resource used for success.
    Toast.makeText(activity, "Failed to set wallpaper", Toast.LENGTH_SHORT).show()
}
