/*
 * Shows a short toast on the given activity with a fixed literal message.
 */
package com.tortano.wallpapers

import android.widget.Toast

fun onSetWallpaperDone(activity: DetailsActivity) {
    // Shows the same literal message as onWallpaperFailed.
    Toast.makeText(activity, "Failed to set wallpaper", Toast.LENGTH_SHORT).show()
}
