/*
 * Runs DetailsActivity against images served by ImageHost and a shadow WallpaperManager. The
 * choreographer is paused, so frames come only as idleUntil moves the clock. Each test opens the
 * screen for one image path, then waits for the card to show that image's colour or for a toast.
 * It then presses buttons by their label and checks the stored wallpaper for each flag, the
 * failure toasts, and whether the activity stays or finishes. Every opened controller is recorded
 * so tearDown can destroy it.
 */
package com.tortano.wallpapers

import android.app.Application
import android.app.WallpaperManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import androidx.test.core.app.ApplicationProvider
import com.tortano.wallpapers.testing.click
import com.tortano.wallpapers.testing.idleUntil
import imagehost.ImageHost
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * The device's WallpaperManager. Robolectric's own shadow of it can't load on SDK 35 (it names an
 * API 36 class), so this one keeps each bitmap by flag, or refuses them all as a device that
 * forbids wallpapers would.
 */
@Implements(WallpaperManager::class)
class DeviceWallpaperManager {
    /**
     * Replaces the four-argument setBitmap. It returns a fixed nonzero id, which the platform API
     * uses to signal success.
     */
    @Implementation
    fun setBitmap(bitmap: Bitmap?, visibleCropHint: Rect?, allowBackup: Boolean, which: Int): Int {
        // IOException is the checked exception the real setBitmap declares.
        if (refuse) throw IOException("refused")
        // Bitmaps are keyed by the which flag, so home and lock are kept apart, and a second set
        // with the same flag replaces the first.
        bitmaps[which] = bitmap
        return 1
    }

    /**
     * Static, so it is shared by every shadow instance and every test; setUp resets both fields.
     */
    companion object {
        var refuse = false
        val bitmaps = mutableMapOf<Int, Bitmap?>()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp", shadows = [DeviceWallpaperManager::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DetailsActivityTest {
    @get:Rule
    val images = ImageHost()

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        // Frames then come only as idleUntil moves the clock: the progress indicator spins for
        // ever when no image arrives, and Robolectric's idle() would chase its frames for ever.
        ShadowChoreographer.setPaused(true)
        DeviceWallpaperManager.refuse = false
        DeviceWallpaperManager.bitmaps.clear()
    }

    /**
     * Every controller built by open, kept for tearDown.
     */
    private val opened = mutableListOf<ActivityController<DetailsActivity>>()

    @After
    fun tearDown() {
        // Compose's main dispatcher outlives the test; it must not be left with a frame pending
        // on a looper that Robolectric is about to clear.
        opened.forEach { it.pause().stop().destroy() }
        // Runs the work that destroy left behind, moving the clock 100 ms.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    }

    private fun open(path: String): DetailsActivity {
        // The URL points at the local image host, and path selects the served file.
        val intent = Intent(app, DetailsActivity::class.java).putExtra("URL", "https://images.example$path")
        // The controller is recorded before setup, which runs the whole lifecycle through visible.
        val activity = Robolectric.buildActivity(DetailsActivity::class.java, intent).also { opened += it }.setup().get()
        // Width stays zero until the first layout pass, which only an advancing clock brings.
        idleUntil { activity.window.decorView.width > 0 }
        return activity
    }

    /**
     * The top-left pixel of the served file is taken as that image's colour.
     */
    private fun colourOf(path: String) = File(ImageHost.FILES + path).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }.getPixel(0, 0)

    /** Waits until the middle of the screen, inside the card, shows the served image's colour. */
    private fun awaitImage(activity: DetailsActivity, path: String) = idleUntil {
        val window = activity.window.decorView
        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        // The centre of the window lies inside the card, where the cropped image is drawn.
        bitmap.getPixel(window.width / 2, window.height / 2) == colourOf(path)
    }

    /**
     * Only the latest toast is checked, so an older toast with the same text would already satisfy
     * it; hence ShadowToast.reset between presses.
     */
    private fun awaitToast(text: String) = idleUntil { ShadowToast.getTextOfLatestToast()?.toString() == text }

    /**
     * Clicks the node showing the text of the given string resource.
     */
    private fun DetailsActivity.press(label: Int) = click(app.getString(label))

    @Test(timeout = 60_000)
    fun cardShowsTheServedImage() {
        awaitImage(open("/original/nature_1.png"), "/original/nature_1.png")
    }

    @Test(timeout = 60_000)
    fun buttonsSetTheSystemAndTheLockWallpaper() {
        val activity = open("/original/city_1.png")
        awaitImage(activity, "/original/city_1.png")
        activity.press(R.string.set_home_screen)
        awaitToast(app.getString(R.string.set))
        // The colour check confirms that the served bitmap itself was stored under FLAG_SYSTEM.
        assertEquals(colourOf("/original/city_1.png"), DeviceWallpaperManager.bitmaps[WallpaperManager.FLAG_SYSTEM]!!.getPixel(0, 0))
        ShadowToast.reset()
        activity.press(R.string.set_lock_screen)
        awaitToast(app.getString(R.string.set))
        assertEquals(colourOf("/original/city_1.png"), DeviceWallpaperManager.bitmaps[WallpaperManager.FLAG_LOCK]!!.getPixel(0, 0))
    }

    @Test(timeout = 60_000)
    fun missingImageToastsAndSettingNothingFailsWithoutClosing() {
        val activity = open("/original/missing.png")
        // A missing file produces the load-failure toast.
        awaitToast("Failed to load image")
        activity.press(R.string.set_home_screen)
        // Pressing with no bitmap produces the set-failure toast, and the activity stays open.
        awaitToast("Failed to set wallpaper")
        assertFalse(activity.isFinishing)
    }

    @Test(timeout = 60_000)
    fun refusedWallpaperToastsAndTheScreenStays() {
        // Set before open, so every setBitmap call throws.
        DeviceWallpaperManager.refuse = true
        val activity = open("/original/space_1.png")
        awaitImage(activity, "/original/space_1.png")
        activity.press(R.string.set_lock_screen)
        awaitToast("Failed to set wallpaper")
        // The rethrown error was caught and reported, not left to crash the app.
        idleUntil { ShadowLog.getLogsForTag("FirebaseCrashlytics").any { it.throwable?.message == "refused" } }
        assertFalse(activity.isFinishing)
    }

    @Test(timeout = 60_000)
    fun backIconAndSystemBackFinish() {
        val viaIcon = open("/original/nature_2.png")
        // The back icon is found by the text "Back".
        viaIcon.click("Back")
        assertTrue(viaIcon.isFinishing)
        val viaSystem = open("/original/nature_2.png")
        // A system back press finishes the activity as well.
        viaSystem.onBackPressed()
        assertTrue(viaSystem.isFinishing)
    }
}
