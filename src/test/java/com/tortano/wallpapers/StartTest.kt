/*
 * Checks that the bundled wallpaper data has three categories holding 3, 2 and 2 items, and that
 * SplashActivity, once set up, starts MainActivity and finishes.
 */
package com.tortano.wallpapers

import com.tortano.wallpapers.data.wallpapers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun applicationReadsTheWallpapersAndSplashOpensMain() {
        assertEquals(listOf("Nature", "City", "Space"), wallpapers.map { it.name })
        assertEquals(listOf(3, 2, 2), wallpapers.map { it.data.size })

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The intent comes from the shadow's queue, so the splash must have started MainActivity
        // during setup().
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        assertTrue(splash.isFinishing)
    }
}
