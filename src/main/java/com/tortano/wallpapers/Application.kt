/*
 * Sets up process-wide state when the app starts. It stores the application and its context in
 * companion fields and installs a Timber tree that sends warnings and errors to Crashlytics. It
 * starts the AppLovin SDK with MAX mediation and turns on Firebase analytics and crash collection.
 * It then parses the raw wallpaper_data resource as JSON into the shared wallpapers list and
 * initializes AdOpenManager, so activities can read app, appContext and wallpapers once onCreate
 * returns. attachBaseContext installs MultiDex before onCreate runs.
 */
package com.tortano.wallpapers

import android.content.Context
import android.os.Bundle
import android.support.multidex.MultiDex
import android.util.Log
import com.applovin.sdk.AppLovinSdk
import com.tortano.wallpapers.ad.AdConstants
import com.tortano.wallpapers.ad.AdOpenManager
import com.tortano.wallpapers.ad.MaxAdUtil
import com.tortano.wallpapers.data.WallpaperCategory
import com.tortano.wallpapers.data.wallpapers
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.safedk.android.internal.DexBridge
import com.safedk.android.utils.Logger
import timber.log.Timber

class Application : android.app.Application() {
    private var firebaseAnalytics: FirebaseAnalytics? = null
    override fun onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/tortano/wallpapers/Application;->onCreate()V")
        DexBridge.appClassOnCreateBefore(this)
        super.onCreate()
        // These companion fields are lateinit, so they must be set here before initMax runs; its
        // SDK callback reads appContext.
        app = this
        appContext = applicationContext
        Timber.plant(ReleaseTree())
        initMax()
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        }
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        val bundle = Bundle()
        firebaseAnalytics?.logEvent("first", bundle)
        val inputStream = resources.openRawResource(R.raw.wallpaper_data)
        val size = inputStream.available()
        val buffer = ByteArray(size)
        inputStream.read(buffer, 0, buffer.size)
        inputStream.close()
        // The bytes are decoded with the platform default charset.
        val json = String(buffer)

        val gson: Gson = Gson()
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // WallpaperCategory objects rather than plain maps.
        val listType = object : TypeToken<ArrayList<WallpaperCategory>>() {}
        wallpapers = gson.fromJson<List<WallpaperCategory>>(json, listType.type)
        AdOpenManager.instance.init(this)
    }

    private fun initMax() {
        val sdk = AppLovinSdk.getInstance(this)
        sdk.mediationProvider = "max"
        // The open-ad loader is created only in the completion callback, after the SDK finishes
        // initializing, and loads with no listener.
        sdk.initializeSdk {
            val openAdLoader = MaxAdUtil.getOpenAdLoader(appContext, "YOUR_AD_UNIT_ID_1", AdConstants.OPEN_MAIN)
            openAdLoader.loadAd(null)
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    // Forwards warnings and errors to Crashlytics
    private class ReleaseTree : Timber.Tree() {
        override fun log(
            priority: Int,
            tag: String?,
            message: String,
            t: Throwable?
        ) {
            // Lower priorities are dropped; a passing message is logged to Crashlytics, and any
            // throwable is also recorded as a non-fatal exception.
            if (priority == Log.WARN || priority == Log.ERROR) {
                FirebaseCrashlytics.getInstance().log(message)
                if (t != null) {
                    FirebaseCrashlytics.getInstance().recordException(t)
                }
            }
        }
    }

    companion object {
        /**
         * Reading either field before Application.onCreate assigns it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var app: android.app.Application

        lateinit var appContext: Context
    }
}
