/*
 * Hosts the start screen, a Compose NavHost with a single "main" route that shows MainScreen. A
 * category click opens CategoryActivity and passes the category name in the NAME extra. On every
 * resume it starts loads on two interstitial loaders, each guarded by its own AtomicBoolean so
 * overlapping loads are skipped. It then shows the INST_MAIN interstitial when MaxAdUtil reports
 * that one can be shown.
 */
package com.tortano.wallpapers

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.tortano.wallpapers.ad.AdConstants
import com.tortano.wallpapers.ad.MaxAdUtil
import com.tortano.wallpapers.ad.MaxInstLoader
import com.tortano.wallpapers.ad.base.AdLoadListener
import com.tortano.wallpapers.ad.base.AdShowListener
import com.tortano.wallpapers.ui.MainScreen
import com.tortano.wallpapers.ui.theme.CaptivatingWallpaperTheme
import java.util.concurrent.atomic.AtomicBoolean

class MainActivity : ComponentActivity() {
    private var mMaxInstLoader1: MaxInstLoader? = null
    private var mMaxInstLoader2: MaxInstLoader? = null
    private var isLoading1 = AtomicBoolean()
    private var isLoading2 = AtomicBoolean()
    private var isShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            CaptivatingWallpaperTheme {
                val navController = rememberNavController()
                NavHost(navController = navController, startDestination = "main") {
                    composable("main") {
                        // Only the name travels to CategoryActivity, which searches the shared
                        // list again and keeps the first match. A category whose name repeats an
                        // earlier one opens that earlier category instead.
                        MainScreen(
                            onCategoryClick = { category ->
                                val intent =
                                    Intent(this@MainActivity, CategoryActivity::class.java)
                                intent.putExtra("NAME", category.name)
                                startActivity(intent)
                            }
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        loadInst1()
        loadInst2()
        if (MaxAdUtil.canShowByInst(AdConstants.INST_MAIN)) {
            // The listener only records that an ad was shown; the failure, click, close and reward
            // callbacks do nothing.
            MaxAdUtil.getInstAdShower(AdConstants.INST_MAIN).showAd(object : AdShowListener {
                override fun onAdShown() {
                    isShown = true
                }

                override fun onAdShowFailed() {
                }

                override fun onAdClicked() {
                }

                override fun onAdClosed() {
                }

                override fun onAdRewarded() {
                }
            })
        }
    }

    private fun loadInst1() {
        // The flag is set before loading and cleared by either callback, so repeated resumes while
        // a load is pending skip the call.
        if (isLoading1.get()) return
        isLoading1.set(true)
        if (mMaxInstLoader1 == null) {
            // This loader uses the INST_MAIN placement, the same one that onResume checks and
            // shows.
            mMaxInstLoader1 = MaxAdUtil.getInstAdLoader(this, "YOUR_AD_UNIT_ID_2", AdConstants.INST_MAIN)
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

    private fun loadInst2() {
        if (isLoading2.get()) return
        isLoading2.set(true)
        if (mMaxInstLoader2 == null) {
            // This second loader uses the "ad1" placement name, which CategoryActivity also loads
            // with.
            mMaxInstLoader2 = MaxAdUtil.getInstAdLoader(this, "YOUR_AD_UNIT_ID_1", "ad1")
        }
        mMaxInstLoader2?.loadAd(object : AdLoadListener {
            override fun onAdLoaded() {
                isLoading2.set(false)
            }

            override fun onAdLoadFailed() {
                isLoading2.set(false)
            }
        })
    }
}
