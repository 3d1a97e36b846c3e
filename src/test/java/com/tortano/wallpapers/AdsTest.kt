/*
 * Checks the app's ad wiring, reading the ad network's load requests from its log lines under the
 * AppLovinSdk tag and letting loads and shows complete by running the main looper. MaxCache is a
 * static store of interstitial and app-open ads keyed by names such as ad1, ad2 and ad3; setUp
 * empties those slots and zeroes the last interstitial show time. The tests follow activities
 * through their lifecycle and check when ads are requested, taken from the cache, shown and
 * closed. They also check the pacing rule in canShowByInst and how loaders and showers behave with
 * empty, unready or ready cached ads.
 */
package com.tortano.wallpapers

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.tortano.wallpapers.ad.AdOpenManager
import com.tortano.wallpapers.ad.MaxAdUtil
import com.tortano.wallpapers.ad.MaxCache
import com.tortano.wallpapers.ad.MaxInstShower
import com.tortano.wallpapers.ad.MaxOpenShower
import com.tortano.wallpapers.ad.base.AdLoadListener
import com.tortano.wallpapers.ad.base.AdShowListener
import com.tortano.wallpapers.testing.AndroidStartup
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

/** What a loader or shower reports, in order. */
class AdEvents : AdLoadListener, AdShowListener {
    /**
     * Entries are appended in call order, so tests compare whole sequences, such as four
     * showFailed in a row.
     */
    val seen = mutableListOf<String>()
    override fun onAdLoaded() { seen += "loaded" }
    override fun onAdLoadFailed() { seen += "loadFailed" }
    override fun onAdShowFailed() { seen += "showFailed" }
    override fun onAdClicked() { seen += "clicked" }
    override fun onAdShown() { seen += "shown" }
    override fun onAdClosed() { seen += "closed" }
    override fun onAdRewarded() { seen += "rewarded" }
}

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    @Before
    fun setUp() {
        // The screens' compositions stay out of the way; the ads answer on idle().
        ShadowChoreographer.setPaused(true)
        // The cache is static and outlives earlier tests in this JVM.
        listOf("ad1", "ad2", "ad3").forEach { MaxCache.popInstAd(it) }
        MaxCache.popOpenAd("ad1")
        // Zero means no interstitial has been shown, so the gap measured from it is always large
        // enough for canShowByInst.
        MaxCache.mInstLastShowTime = 0
    }

    /**
     * Runs every main-looper task that is due now, without moving the clock forward.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The ad network's requests, e.g. "MaxInterstitialAd YOUR_AD_UNIT_ID_2". */
    private fun requests() = ShadowLog.getLogsForTag("AppLovinSdk").map { it.msg }.filter { it.startsWith("load ") }.map { it.removePrefix("load ") }

    /**
     * Returns the messages logged under tag, in order, such as "ad is onAdClosed".
     */
    private fun log(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    /**
     * Sends the activity to the background the way leaving the app would.
     */
    private fun ActivityController<*>.toBackground() {
        pause().stop()
        // ProcessLifecycleOwner waits 700 ms before it reports the app stopped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    @Test
    fun mainResumeLoadsOnceThenShowsAd2() {
        // Resuming the activity starts the first round of loads.
        val main = Robolectric.buildActivity(MainActivity::class.java).create().start().resume()
        // Reflection reads the private loader so the test can check that later resumes keep the
        // same object.
        val loader = MainActivity::class.java.getDeclaredField("mMaxInstLoader1").apply { isAccessible = true }
        val firstLoader = loader.get(main.get())
        main.pause().resume()
        // The second resume adds no requests: there are still exactly two, ad2's unit before
        // ad1's.
        assertEquals(listOf("MaxInterstitialAd YOUR_AD_UNIT_ID_2", "MaxInterstitialAd YOUR_AD_UNIT_ID_1"), requests())
        idle()
        // After idle the loads have finished, and ad2 is cached and ready.
        assertTrue(MaxCache.getInstAd("ad2")!!.isReady)

        // This resume shows ad2 and takes it out of the cache at once, before any callback runs.
        main.pause().resume()
        assertNull(MaxCache.getInstAd("ad2"))
        idle()
        // ad2's own log tag records shown, then closed, in that order.
        assertEquals(listOf("ad is onAdShown", "ad is onAdClosed"), log("hello-inst-ad2").filter { "onAdShown" in it || "onAdClosed" in it })
        // The show time was stamped during this test, less than 5 s ago.
        assertTrue(System.currentTimeMillis() - MaxCache.mInstLastShowTime < 5_000)
        // The same loader object remains after three resumes.
        assertSame(firstLoader, loader.get(main.get()))
    }

    @Test
    fun detailsShowsAd2WhenCreatedAndAd3OnSystemBack() {
        Robolectric.buildActivity(MainActivity::class.java).create().start().resume()
        idle()
        assertTrue(MaxCache.getInstAd("ad2")!!.isReady)
        val intent = Intent(ApplicationProvider.getApplicationContext(), DetailsActivity::class.java)
            .putExtra("URL", "https://images.example/original/nature_1.png")
        // create alone shows ad2: its cache slot is already empty before start.
        val details = Robolectric.buildActivity(DetailsActivity::class.java, intent).create()
        assertNull(MaxCache.getInstAd("ad2"))

        details.start().resume()
        idle()
        // Resuming DetailsActivity loads ad3.
        assertTrue(MaxCache.getInstAd("ad3")!!.isReady)
        // One back press takes ad3 from the cache and finishes the activity within the same call.
        details.get().onBackPressed()
        assertNull(MaxCache.getInstAd("ad3"))
        assertTrue(details.get().isFinishing)
        idle()
        // ad3's close arrives only after idle.
        assertTrue("ad is onAdClosed" in log("hello-inst-ad3"))
    }

    @Test
    fun appOpenAdShowsOnForegroundLoadsWhenNoneIsReadyAndCanSkipOnce() {
        // Runs the App Startup initializers by hand, before any activity exists.
        AndroidStartup.runInitializationProvider()
        idle()
        // The SDK's initialization loaded "ad1"; the first foreground shows it.
        assertEquals(listOf("MaxAppOpenAd YOUR_AD_UNIT_ID_1"), requests())
        val main = Robolectric.buildActivity(MainActivity::class.java).create().start().resume()
        // The first foreground takes ad1 from the cache before idle, to show it.
        assertNull(MaxCache.getOpenAd("ad1"))
        idle()
        // Counts completed shows of ad1 by its close messages.
        val shows = { log("hello-open-ad1").count { it == "ad is onAdClosed" } }
        assertEquals(1, shows())

        // None ready: one load, and none more while it runs.
        main.toBackground()
        main.restart().resume()
        // A second foreground signal while the load is still running must not add a request, so
        // the count stays at 2.
        AdOpenManager.instance.onStart(ProcessLifecycleOwner.get())
        val openRequests = { requests().count { it.startsWith("MaxAppOpenAd") } }
        assertEquals(2, openRequests())
        idle()
        assertTrue(MaxCache.getOpenAd("ad1")!!.isReady)

        // Ready: shown, and a new one is loaded once it closes.
        main.toBackground()
        main.restart().resume()
        idle()
        // The ready ad is shown, making 2 shows, and its close starts the third request, which
        // completes within the same idle.
        assertEquals(2, shows())
        assertEquals(3, openRequests())
        assertTrue(MaxCache.getOpenAd("ad1")!!.isReady)

        // not_shown_ad_next_time skips exactly one foreground.
        AdOpenManager.not_shown_ad_next_time = true
        main.toBackground()
        main.restart().resume()
        idle()
        assertEquals(2, shows())
        // The flag clears itself after the skipped foreground, so the next foreground shows again
        // and the count reaches 3.
        assertFalse(AdOpenManager.not_shown_ad_next_time)
        main.toBackground()
        main.restart().resume()
        idle()
        assertEquals(3, shows())
    }

    @Test
    fun canShowByInstRules() {
        // ad2 and ad3 pass with nothing loaded; ad1 needs a ready cached ad and enough time since
        // the last interstitial.
        assertTrue(MaxAdUtil.canShowByInst("ad2"))
        assertTrue(MaxAdUtil.canShowByInst("ad3"))
        assertFalse(MaxAdUtil.canShowByInst("ad1"))

        val activity = Robolectric.buildActivity(MainActivity::class.java).get()
        // A null listener caches the ad without being told about it; the ad is not ready until
        // idle runs.
        MaxAdUtil.getInstAdLoader(activity, "unit", "ad1").loadAd(null)
        assertFalse("not loaded yet", MaxAdUtil.canShowByInst("ad1"))
        idle()
        assertTrue(MaxAdUtil.canShowByInst("ad1"))
        MaxCache.mInstLastShowTime = System.currentTimeMillis() - 19_000
        // A show 19 s ago blocks ad1 and one 21 s ago does not, so the required gap lies between
        // those two values.
        assertFalse(MaxAdUtil.canShowByInst("ad1"))
        MaxCache.mInstLastShowTime = System.currentTimeMillis() - 21_000
        assertTrue(MaxAdUtil.canShowByInst("ad1"))
    }

    @Test
    fun showersFailWithoutAReadyAdAndDropIt() {
        idle() // the SDK's initialization caches its own "ad1" open ad first
        MaxCache.popOpenAd("ad1")
        val activity = Robolectric.buildActivity(MainActivity::class.java).get()
        val events = AdEvents()
        // The first two shows find an empty cache.
        MaxInstShower("ad1").showAd(events)
        MaxOpenShower("ad1").showAd(events)
        // These ads are constructed but never loaded, so they are cached without being ready.
        MaxCache.setInstCache("ad1", MaxInterstitialAd("unit", activity))
        MaxCache.setOpenCache("ad1", MaxAppOpenAd("unit", activity))
        MaxInstShower("ad1").showAd(events)
        MaxOpenShower("ad1").showAd(events)
        idle()
        // All four shows fail, and the unready ads are dropped from the cache.
        assertEquals(List(4) { "showFailed" }, events.seen)
        assertNull(MaxCache.getInstAd("ad1"))
        assertNull(MaxCache.getOpenAd("ad1"))
    }

    @Test
    fun loadersReportAReadyCachedAdWithoutANewRequest() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).get()
        val instLoader = MaxAdUtil.getInstAdLoader(activity, "unit", "ad1")
        val openLoader = MaxAdUtil.getOpenAdLoader(activity, "unit", "ad1")
        instLoader.loadAd(null)
        openLoader.loadAd(null)
        idle()
        val events = AdEvents()
        // The second loadAd finds a ready cached ad and reports loaded synchronously, before any
        // idle.
        instLoader.loadAd(events)
        openLoader.loadAd(events)
        assertEquals(listOf("loaded", "loaded"), events.seen)
        // Only the two first requests reach the network; each one ends with the unit id "unit".
        assertEquals(2, requests().count { it.endsWith(" unit") })
    }

    @Test
    fun loadersCacheTheAdThatLoadedWhileASecondLoadIsPending() {
        idle() // the SDK's initialization caches its own "ad1" open ad first
        MaxCache.popOpenAd("ad1")
        val activity = Robolectric.buildActivity(MainActivity::class.java).get()
        // Runs one main-looper task at a time until the listener hears anything, so the second,
        // pending load has not completed when the cache is checked.
        val untilLoaded = { events: AdEvents -> while (events.seen.isEmpty()) shadowOf(Looper.getMainLooper()).runOneTask() }
        val instLoaded = AdEvents()
        // The second call arrives while the first load is still pending; the ad from the first
        // load must still end up cached.
        MaxAdUtil.getInstAdLoader(activity, "unit", "ad1").apply { loadAd(instLoaded); loadAd(null) }
        untilLoaded(instLoaded)
        assertTrue(MaxCache.getInstAd("ad1")!!.isReady)
        val openLoaded = AdEvents()
        MaxAdUtil.getOpenAdLoader(activity, "unit", "ad1").apply { loadAd(openLoaded); loadAd(null) }
        untilLoaded(openLoaded)
        assertTrue(MaxCache.getOpenAd("ad1")!!.isReady)
    }
}
