// Stand-in for SafeDK's logger (the real SDK monitors ad SDKs and reports to its servers): lines
// go to logcat under the tag "SafeDK".
package com.safedk.android.utils

import android.util.Log

object Logger {
    @JvmStatic
    fun d(message: String) {
        Log.d("SafeDK", message)
    }
}
