@file:JvmName("WallpaperItemKt")

package com.tortano.wallpapers.data

/**
 * Reading this before it is assigned throws UninitializedPropertyAccessException.
 */
lateinit var wallpapers: List<WallpaperCategory>
