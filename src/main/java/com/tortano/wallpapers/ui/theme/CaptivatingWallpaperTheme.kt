/*
 * Wraps content in MaterialTheme with Material 3's default dark colour scheme and the default
 * typography and shapes.
 */
package com.tortano.wallpapers.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable

/**
 * Dark colours throughout, so the white back icon and the wallpapers stand out.
 */
@Composable
fun CaptivatingWallpaperTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = darkColorScheme(), content = content)
}
