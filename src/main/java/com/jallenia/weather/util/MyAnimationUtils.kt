/*
 * Runs a looping animation on a view's translationY.
 */
package com.jallenia.weather.util

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View

object MyAnimationUtils {
    /** Floats [view] up and down without end. */
    fun translationYsuspension(view: View) {
        // One cycle goes from 0 to −8 pixels and back to 0 over 1000 ms. A negative Y moves the
        // view up.
        ObjectAnimator.ofFloat(view, "translationY", 0f, -8f, 0f).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }
}
