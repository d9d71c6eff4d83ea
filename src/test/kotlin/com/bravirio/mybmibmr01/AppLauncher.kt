/*
 * Each pass runs the main looper for five fake seconds, so timed posts can start the next screen,
 * then builds that screen from the very intent it was started with. The chain ends at the first
 * screen that starts nothing.
 */
package com.bravirio.mybmibmr01

import android.app.Activity

import java.util.concurrent.TimeUnit

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Starts the app under Robolectric as a phone would: the splash, then each activity the app starts,
 * and prints the texts of the last screen's views in order. Run only by the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @Test
    fun start() {
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        while (true) {
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
            // Reading the intent removes it from the queue, so each started screen is followed
            // once.
            val intent = shadowOf(activity).nextStartedActivity ?: break
            @Suppress("UNCHECKED_CAST")
            val next = Class.forName(intent.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(next, intent).setup().get()
        }
        println("${activity.javaClass.simpleName} shows:")
        texts(activity.window.decorView).filter { it.isNotEmpty() }.forEach { println(it.replace('\n', ' ')) }
    }
}
