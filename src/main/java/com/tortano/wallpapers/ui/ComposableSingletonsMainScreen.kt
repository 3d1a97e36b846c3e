package com.tortano.wallpapers.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.tortano.wallpapers.ui.about.AboutScreen
import com.tortano.wallpapers.ui.collections.CollectionsScreen
import com.tortano.wallpapers.ui.home.HomeScreen

// Destination contents of the main navigation graph
internal object `ComposableSingletons$MainScreenKt` {
    /**
     * Each destination ignores its NavBackStackEntry, because these screens take no route
     * arguments.
     */
    internal val `lambda-1`: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { HomeScreen() }

    /**
     * Held as vals, so the same lambda instance is reused on every recomposition.
     */
    internal val `lambda-2`: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
      CollectionsScreen()
    }

    internal val `lambda-3`: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { AboutScreen()
    }
}
