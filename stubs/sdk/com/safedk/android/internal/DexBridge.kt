// Stand-in for SafeDK's start-up hook (the real SDK starts its monitoring here): it only notes
// the call in logcat under the tag "SafeDK".
package com.safedk.android.internal

import android.content.Context
import android.util.Log

object DexBridge {
    @JvmStatic
    fun appClassOnCreateBefore(context: Context) {
        Log.d("SafeDK", "appClassOnCreateBefore ${context.packageName}")
    }
}
