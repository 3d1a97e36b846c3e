/*
 * Pairs a category name with its list of wallpaper items.
 */
package com.tortano.wallpapers.data

data class WallpaperCategory(val data: List<WallpaperItem>, val name: String)
