/*
 * Brings androidx.startup up again in the current Robolectric sandbox. The static flags that make
 * AppInitializer and LifecycleDispatcher skip a second run are cleared, and
 * ProcessLifecycleOwner's counters are reset. Only then is InitializationProvider created, so it
 * registers everything afresh.
 */
package com.tortano.wallpapers.testing

import android.app.Application
import androidx.lifecycle.LifecycleDispatcher
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.atomic.AtomicBoolean
import org.robolectric.Robolectric

/**
 * Robolectric does not create the manifest's providers, so androidx.startup's
 * InitializationProvider (which starts ProcessLifecycleOwner) is set up here, as Android would,
 * after clearing the statics that an earlier test in the same sandbox left behind.
 */
object AndroidStartup {
    fun runInitializationProvider() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        (LifecycleDispatcher::class.java.getDeclaredField("initialized").apply { isAccessible = true }
            .get(null) as AtomicBoolean).set(false)
        val owner = ProcessLifecycleOwner.get()
        fun field(name: String, value: Any) =
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
        // Zero counters, with pause and stop both marked sent, match a process with no started
        // activity, so the next activity start dispatches ON_START again.
        field("startedCounter", 0); field("resumedCounter", 0); field("pauseSent", true); field("stopSent", true)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
    }
}
