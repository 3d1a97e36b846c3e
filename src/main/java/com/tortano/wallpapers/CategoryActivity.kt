/*
 * Shows one wallpaper category, chosen by the NAME extra and looked up in the shared wallpapers
 * list that Application fills at startup, and renders it with HomeScreen in Compose. On every
 * resume it asks MaxAdUtil for an interstitial loader and starts a load. An AtomicBoolean flag
 * keeps a second load from starting while one is still running.
 */
package com.tortano.wallpapers

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.tortano.wallpapers.ad.MaxAdUtil
import com.tortano.wallpapers.ad.MaxInstLoader
import com.tortano.wallpapers.ad.base.AdLoadListener
import com.tortano.wallpapers.data.WallpaperCategory
import com.tortano.wallpapers.data.wallpapers
import com.tortano.wallpapers.ui.home.HomeScreen
import com.tortano.wallpapers.ui.theme.CaptivatingWallpaperTheme
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

class CategoryActivity : ComponentActivity() {
    private var mMaxInstLoader1: MaxInstLoader? = null
    private var isLoading1 = AtomicBoolean()
    private var isShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val name = intent.getStringExtra("NAME")
        val wallpaperList = wallpapers

        val filteredList = ArrayList<WallpaperCategory>()
        for (category in wallpaperList) {
            if (category.name == name) {
                filteredList.add(category)
            }
        }
        // Only the first category with a matching name is used; if NAME is missing or matches
        // nothing, the list is empty and this index throws.
        val category = filteredList[0]

        setContent {
            CaptivatingWallpaperTheme {
                HomeScreen(category = category)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        loadInst1()
    }


    private fun loadInst1() {
        // Both listener callbacks clear the flag, so a later onResume can start a new load only
        // after this one succeeds or fails.
        if (isLoading1.get()) return
        isLoading1.set(true)
        // The loader is created once and reused on every later resume.
        if (mMaxInstLoader1 == null) {
            mMaxInstLoader1 = MaxAdUtil.getInstAdLoader(this, "YOUR_AD_UNIT_ID_1", "ad1")
        }
        mMaxInstLoader1?.loadAd(object : AdLoadListener {
            override fun onAdLoaded() {
                isLoading1.set(false)
            }

            override fun onAdLoadFailed() {
                isLoading1.set(false)
            }
        })
    }
}
