// Stand-in for Firebase Analytics (the real one uploads to Google's servers): events are kept in
// logcat under the tag "FirebaseAnalytics".
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {
    fun logEvent(name: String, params: Bundle?) {
        // Unlike real Analytics, invalid event names are logged, not dropped.
        Log.i("FirebaseAnalytics", "event $name $params")
    }

    companion object {
        private val analytics = FirebaseAnalytics()

        fun getInstance(context: Context): FirebaseAnalytics = analytics
    }
}
