package com.jallenia.weather

import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.job
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper until [done] holds: view models do their requests on IO threads and post
 * the answers back to the main thread.
 */
fun awaitMain(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
    }
}

/** Runs the main looper until the view model's requests, with their answers, are done. */
fun awaitIdle(model: ViewModel) = awaitMain { model.viewModelScope.coroutineContext.job.children.none { it.isActive } }
