/*
 * Holds the three content lambdas for the main navigation graph. featured shows HomeScreen with no
 * category, which gives it the tab row; collections shows CollectionsScreen with its default click
 * handler; about shows AboutScreen. The AnimatedContentScope receiver matches the content type
 * that Navigation Compose's composable destinations take.
 */
package com.tortano.wallpapers.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.tortano.wallpapers.ui.about.AboutScreen
import com.tortano.wallpapers.ui.collections.CollectionsScreen
import com.tortano.wallpapers.ui.home.HomeScreen

// Destination contents of the main navigation graph
internal object MainScreenDestinations {
    /**
     * Each destination ignores its NavBackStackEntry, because these screens take no route
     * arguments.
     */
    internal val featured: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { HomeScreen() }

    /**
     * Held as vals, so the same lambda instance is reused on every recomposition.
     */
    internal val collections: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
      CollectionsScreen()
    }

    /**
     * Like the others, it uses neither the animation scope nor the back stack entry.
     */
    internal val about: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { AboutScreen()
    }
}
