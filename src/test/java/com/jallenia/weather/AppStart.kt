/*
 * Drives the splash screen until it finishes, then builds whichever activity it started from the
 * recorded intent, so the launch path is followed rather than naming the next screen. Texts are
 * gathered depth-first from the decor view and skip hidden subtrees. The first line is the
 * activity's class name. The whole view is then drawn into a bitmap under native graphics mode.
 */
package com.jallenia.weather

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jallenia.base.data.net.baseUrl
import com.jallenia.weather.ui.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.ApiServer
import java.io.File

/**
 * The app's start (README): runs the launcher against stubs/server, follows it to the screen it
 * opens, and writes that screen's visible texts and a screenshot to target/start/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val server = ApiServer(0).start()
        baseUrl = server.baseUrl()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        awaitMain { splash.isFinishing }
        // Robolectric only records started activities, so the next screen is built by hand from
        // that intent, which keeps its extras.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next)
            .setup().get()
        server.stop()

        val root = screen.window.decorView
        val out = File("target/start").apply { mkdirs() }
        val texts = mutableListOf(screen.javaClass.simpleName)
        collectTexts(root, texts)
        File(out, "screen.txt").writeText(texts.joinToString("\n", postfix = "\n"))
        // Width and height are clamped to at least 1 because createBitmap rejects a zero size, as
        // for a view that was never laid out.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(out, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Started: " + texts.joinToString(" | ") + "; screenshot in " + File(out, "screen.png").absolutePath)
    }

    private fun collectTexts(view: View, texts: MutableList<String>) {
        // Once a view is not shown, neither it nor any of its descendants is read.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotEmpty()) texts += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), texts)
    }
}
