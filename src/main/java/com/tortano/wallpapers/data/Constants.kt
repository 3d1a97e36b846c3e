/*
 * Holds the base URL string as a compile-time constant.
 */
package com.tortano.wallpapers.data

object Constants {
    const val BASE_URL = "https://resource.wallpapers.example"
}
