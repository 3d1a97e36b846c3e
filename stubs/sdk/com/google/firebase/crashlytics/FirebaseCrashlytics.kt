// Stand-in for Firebase Crashlytics (the real one uploads to Google's servers): what it is given
// is kept in logcat under the tag "FirebaseCrashlytics".
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {
    fun setCrashlyticsCollectionEnabled(enabled: Boolean) {
        // The setting is only logged; real Crashlytics stores it across launches.
        Log.i(TAG, "collection enabled: $enabled")
    }

    fun log(message: String) {
        Log.i(TAG, message)
    }

    fun recordException(throwable: Throwable) {
        Log.e(TAG, "non-fatal", throwable)
    }

    companion object {
        private const val TAG = "FirebaseCrashlytics"
        private val crashlytics = FirebaseCrashlytics()

        fun getInstance(): FirebaseCrashlytics = crashlytics
    }
}
