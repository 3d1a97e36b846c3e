/*
 * Shows an app-open ad each time the whole process returns to the foreground, or starts loading
 * one when none is ready. It records created activities in a list to find the newest one, and acts
 * only when that is one of the four app screens. A shared AtomicBoolean stops a second load from
 * starting while one is running, and AdListener clears it on success or failure. init must run
 * before the first foreground event, because it sets mApplication and registers both observers.
 */
package com.tortano.wallpapers.ad

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.tortano.wallpapers.CategoryActivity
import com.tortano.wallpapers.DetailsActivity
import com.tortano.wallpapers.MainActivity
import com.tortano.wallpapers.SplashActivity
import com.tortano.wallpapers.ad.base.AdLoadListener
import com.tortano.wallpapers.ad.base.AdShowListener
import java.util.concurrent.atomic.AtomicBoolean

class AdOpenManager : Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {

    companion object {
        val instance: AdOpenManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AdOpenManager()
        }

        /**
         * When true, the next foreground start neither shows nor loads, and the flag resets to
         * false, so each set skips exactly one start.
         */
        var not_shown_ad_next_time = false
    }

    inner class AdListener : AdLoadListener {
        override fun onAdLoaded() {
            isLoading.set(false)
        }

        override fun onAdLoadFailed() {
            isLoading.set(false)
        }
    }

    private lateinit var mApplication: Application
    private var mLoader: MaxOpenLoader? = null
    /**
     * Activities in creation order, added on create and removed on destroy, so the last entry is
     * the newest activity still alive.
     */
    private val mActList = mutableListOf<Activity>()

    /**
     * True from the start of a load until AdListener reports the outcome, so repeated foreground
     * events don't start parallel loads.
     */
    private val isLoading = AtomicBoolean(false)

    fun init(app: Application) {
        mApplication = app
        // The process lifecycle calls onStart once when the app as a whole becomes visible, not
        // once per activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        mApplication.registerActivityLifecycleCallbacks(this)
    }

    fun destroyed() {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

        if (not_shown_ad_next_time) {
            not_shown_ad_next_time = false
            return
        }

        val curActivity = getCurAct()

        if (curActivity != null) {

            if (isAppActivity(curActivity)) {
                    if (MaxAdUtil.canShowByOpen(AdConstants.OPEN_MAIN)) {
                        //You can show it directly

                        val maxOpenShower = MaxAdUtil.getOpenAdShower(AdConstants.OPEN_MAIN)
                        maxOpenShower.showAd(object : AdShowListener {
                            override fun onAdShown() {

                            }

                            override fun onAdShowFailed() {

                            }

                            override fun onAdClicked() {

                            }

                            override fun onAdClosed() {
                                // Requests the next ad after this one closes, so one can be ready
                                // at the next foreground; nothing happens if mLoader was never
                                // created.
                                mLoader?.loadAd(AdListener())
                            }

                            override fun onAdRewarded() {

                            }
                        })

                    } else {

                        if (isLoading.get()) {
                            return
                        }

                        isLoading.set(true)

                        // The loader is built on first need and then reused, with the application
                        // rather than an activity as its context.
                        if (mLoader == null) {
                            mLoader =
                                MaxAdUtil.getOpenAdLoader(
                                    mApplication,
                                    AdConstants.ID1,
                                    AdConstants.OPEN_MAIN
                                )
                        }

                        mLoader?.loadAd(AdListener())

                    }
                }
            }

    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        mActList.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        mActList.remove(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {

    }

    /**
     * Returns the newest created activity that is still alive, or null before any exists; this
     * follows creation order, not which screen is resumed.
     */
    private fun getCurAct(): Activity? {
        if (mActList.isEmpty()) {
            return null
        }
        val index = mActList.size - 1
        return mActList[index]
    }

    private fun isAppActivity(activity: Activity): Boolean {
        return activity is MainActivity || activity is SplashActivity || activity is CategoryActivity || activity is DetailsActivity
    }


}
