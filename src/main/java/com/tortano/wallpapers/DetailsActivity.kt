/*
 * Shows one wallpaper, whose address arrives as the "URL" intent extra, and applies it through
 * WallpaperManager. onCreate may show the INST_MAIN interstitial, then passes the URL and this
 * activity to DetailsActivityOnCreateContent for the Compose UI. loadBitmap fetches the image with
 * Coil on the IO dispatcher, and setWallpaper writes it. Both switch to the main thread to report
 * results. Each onResume starts an INST_OTHER interstitial load, and onBackPressed shows that ad
 * type when MaxAdUtil allows.
 */
package com.tortano.wallpapers

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import coil.ImageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.tortano.wallpapers.ad.AdConstants
import com.tortano.wallpapers.ad.MaxAdUtil
import com.tortano.wallpapers.ad.MaxInstLoader
import com.tortano.wallpapers.ad.base.AdLoadListener
import com.tortano.wallpapers.ad.base.AdShowListener
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DetailsActivity : ComponentActivity() {
    /**
     * Created on the first loadInst1 call and reused on later resumes.
     */
    private var mMaxInstLoader1: MaxInstLoader? = null
    /**
     * Set to true when a load starts and back to false only by the listener's loaded or failed
     * callback.
     */
    private val isLoading1 = AtomicBoolean(false)
    private var isShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // The ad is requested before setContent, and only when MaxAdUtil.canShowByInst permits
        // INST_MAIN.
        if (MaxAdUtil.canShowByInst(AdConstants.INST_MAIN)) {
            MaxAdUtil.getInstAdShower(AdConstants.INST_MAIN).showAd(object : AdShowListener {
                override fun onAdShown() {
                    isShown = true
                }

                override fun onAdShowFailed() {
                }

                override fun onAdClicked() {
                }

                override fun onAdRewarded() {
                }

                override fun onAdClosed() {
                }

            })
        }

        val url = intent.getStringExtra("URL")
        setContent {
            // The !! throws if the activity was started without a "URL" extra.
            DetailsActivityOnCreateContent(url!!, this@DetailsActivity)()
        }
    }

    /**
     * Returns null when Coil reports an ErrorResult, after a toast, and for any other result type.
     * A successful drawable that is not a BitmapDrawable throws ClassCastException.
     */
    suspend fun loadBitmap(url: String): Bitmap? = withContext(Dispatchers.IO) {
        val imageLoader = ImageLoader(this@DetailsActivity)
        val request = ImageRequest.Builder(this@DetailsActivity)
            .data(url)
            .build()

        val result = imageLoader.execute(request)
        when (result) {
            is SuccessResult -> (result.drawable as BitmapDrawable).bitmap
            is ErrorResult -> {
                // Toasts must be shown on the main thread, so this block leaves IO just for the
                // message.
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        this@DetailsActivity,
                        "Failed to load image",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                null
            }

            else -> null
        }
    }

    suspend fun setWallpaper(bitmap: Bitmap?, flag: Int) {
        // A null bitmap, such as one from a failed load, skips WallpaperManager and reports
        // through onSetWallpaperDone instead.
        if (bitmap == null) {
            withContext(Dispatchers.Main) {
                onSetWallpaperDone(this@DetailsActivity)
            }
            return
        }

        withContext(Dispatchers.IO) {
            try {
                val wallpaperManager = WallpaperManager.getInstance(this@DetailsActivity)
                // A null crop hint uses the whole bitmap, true allows backup, and flag selects the
                // system screen, the lock screen or both.
                wallpaperManager.setBitmap(bitmap, null, true, flag)
                withContext(Dispatchers.Main) {
                    onWallpaperSet(this@DetailsActivity)
                }
            } catch (e: Exception) {
                // Report the failure on the main thread, then propagate the error
                withContext(Dispatchers.Main) {
                    onWallpaperFailed(this@DetailsActivity)
                }
                throw e
            }
        }
    }

    override fun onBackPressed() {
        if (MaxAdUtil.canShowByInst(AdConstants.INST_OTHER)) {
            MaxAdUtil.getInstAdShower(AdConstants.INST_OTHER).showAd(object : AdShowListener {
                override fun onAdShown() {
                    isShown=true
                }
                override fun onAdShowFailed() {
                }

                override fun onAdClicked() {
                }

                override fun onAdRewarded() {
                }

                override fun onAdClosed() {
                }

            })
        }
        // super.onBackPressed runs as soon as showAd returns, without waiting for any listener
        // callback.
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        loadInst1()
    }

    /**
     * Runs on every resume and returns early while an earlier load is still pending, so loads do
     * not pile up.
     */
    private fun loadInst1() {
        if (isLoading1.get()) return
        isLoading1.set(true)
        if (mMaxInstLoader1 == null) {
            mMaxInstLoader1 =
                MaxAdUtil.getInstAdLoader(this, "YOUR_MAX_AD_UNIT_ID", AdConstants.INST_OTHER)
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
