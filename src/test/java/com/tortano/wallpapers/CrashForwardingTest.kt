/*
 * Logs one debug, one warning and one error line through Timber, then reads Robolectric's captured
 * log under the FirebaseCrashlytics tag. It checks that only the warning and error messages
 * arrive, and that the only attached throwable is the error's own exception.
 */
package com.tortano.wallpapers

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class CrashForwardingTest {
    @Test
    fun warningsAndErrorsReachCrashlyticsAndOnlyThrowablesAreRecorded() {
        // Clears log lines left by earlier tests so they cannot match.
        ShadowLog.clear()
        val boom = IllegalStateException("boom")
        Timber.d("debug line")
        Timber.w("warning line")
        Timber.e(boom, "error line")

        // Earlier tests in this JVM planted their own ReleaseTree too, hence distinct().
        val logs = ShadowLog.getLogsForTag("FirebaseCrashlytics")
        // Only each message's first line is compared, so anything logged after it on later lines
        // is ignored.
        assertEquals(listOf("warning line", "error line"), logs.filter { it.throwable == null }.map { it.msg.lines().first() }.distinct())
        assertEquals(listOf(boom), logs.mapNotNull { it.throwable }.distinct())
    }
}
