/*
 * Forwards every launch straight to MainActivity.
 */
package com.tortano.wallpapers

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity

/**
 * The launcher entry: opens MainActivity and leaves the back stack at once.
 */
class SplashActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContent is never called, so nothing is drawn before the hand-off.
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
