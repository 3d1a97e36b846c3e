/*
 * Shows a short toast on the activity; the tests wait for this text after each successful set.
 */
package com.tortano.wallpapers

import android.widget.Toast

fun onWallpaperSet(activity: DetailsActivity) {
    // Success text comes from the string resource R.string.set.
    Toast.makeText(activity, activity.getText(R.string.set), Toast.LENGTH_SHORT).show()
}
