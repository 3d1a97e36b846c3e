package com.tortano.wallpapers

import android.widget.Toast

fun DetailsActivitySetWallpaperFailureAlt(activity: DetailsActivity) {
    // Shows the same literal message as DetailsActivitySetWallpaperFailure.
    Toast.makeText(activity, "Failed to set wallpaper", Toast.LENGTH_SHORT).show()
}
