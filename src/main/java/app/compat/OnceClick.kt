/*
 * Tap debouncing for views; each listener keeps its own last handled time.
 */
package app.compat

import android.os.SystemClock
import android.view.View

/** Taps within this many milliseconds of the last handled one are ignored. */
private const val ONCE_CLICK_INTERVAL = 500L

/** A click listener that runs [block] once per tap, dropping the repeats of a quick double tap. */
fun View.setOnceClickListener(block: (View) -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        // The first tap always runs; with taps at 1000, 1300 and 1600 ms, 1300 is dropped (300 ms
        // after) and 1600 runs (600 ms after).
        if (last == 0L || now - last >= ONCE_CLICK_INTERVAL) {
            last = now
            block(it)
        }
    }
}
