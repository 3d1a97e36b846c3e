/*
 * A wallpaper item with an optional banner and three required strings, plus a top-level list
 * assigned later.
 */
package com.tortano.wallpapers.data

data class WallpaperItem(
    val banner: String?,
    val original: String,
    val previewThumb: String,
    val source: String
)

/**
 * Reading this before assignment throws UninitializedPropertyAccessException.
 */
lateinit var wallpapers: List<WallpaperCategory>
