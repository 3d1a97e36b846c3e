/*
 * Drives a boot of the app under Robolectric and saves a snapshot. The qualifiers give a 400 by
 * 800 dp screen at xhdpi, two pixels per dp. NATIVE graphics makes draw produce real pixels. The
 * ImageHost rule serves the images, and the activity variable always ends up holding the last
 * activity built, which is the one drawn.
 */
package com.tortano.wallpapers

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.startup.InitializationProvider
import imagehost.ImageHost
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * The start, not a test: runs the app in its host, Robolectric, as Android would. The Application
 * is created, the manifest's provider is set up, the image hosts' stand-in listens, the launcher
 * SplashActivity is launched and each activity it starts is followed; a PNG of the resulting
 * window is written to target/start.png. Run it with `mvn -q test -Dtest=Start`; it asserts
 * nothing, and the test command leaves it out (its name is no test's).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @get:Rule
    val images = ImageHost()

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The authority must be the package name followed by .androidx-startup, the one App
        // Startup's InitializationProvider is registered under.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        // setup runs create, start, postCreate, resume and visible in that order.
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        while (true) {
            // nextStartedActivity removes the oldest recorded intent, so the loop stops once the
            // last activity started no other.
            val next = shadowOf(app).nextStartedActivity ?: break
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(next.component!!.className) as Class<Activity>
            // The recorded intent is passed in, so its extras reach the new activity.
            activity = Robolectric.buildActivity(type, next).setup().get()
            println("started ${type.simpleName}")
        }
        // Lets the thumbnails and banners arrive and the frames draw.
        val end = System.currentTimeMillis() + 8_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        val window = activity.window.decorView
        // The size is the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        // PNG is lossless, so quality 100 has no effect; the path is relative to the working
        // directory.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("wrote target/start.png of ${activity.javaClass.simpleName}")
    }
}
