/*
 * Polls a condition while advancing the Robolectric main looper 16 ms per round, sleeping 10 ms of
 * real time between rounds so that work on other threads can post results.
 */
package com.tortano.wallpapers.testing

import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper

/**
 * Runs the main looper (coil's callbacks, the ad stand-in's answers, Compose frames) until done
 * holds; fails after timeoutMs.
 */
fun idleUntil(timeoutMs: Long = 20_000, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        check(System.currentTimeMillis() < deadline) { "condition not met in $timeoutMs ms" }
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
        Thread.sleep(10)
    }
}
