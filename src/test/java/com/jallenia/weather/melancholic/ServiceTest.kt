/*
 * Drives the main screen's service tab and the screens it opens. This covers the function tiles
 * and topic list, and the detail screen's pager, where the tab for the current page is bold. It
 * also covers a topic's bottom dialog and the ad container's answer to ad switch events. Each main
 * screen built here is recorded in started for the After step. Clicks take effect only after
 * awaitMain runs the main looper.
 */
package com.jallenia.weather.melancholic

import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jallenia.weather.R
import com.jallenia.weather.awaitMain
import com.jallenia.weather.event.AdSwitchEvent
import com.jallenia.weather.melancholic.dialog.KnowledgeDetailDialog
import com.jallenia.weather.melancholic.ui.ServiceDetailFragment
import com.jallenia.weather.melancholic.ui.ServiceFragment
import com.jallenia.weather.melancholic.vm.ServiceViewModel
import com.jallenia.weather.ui.StubActivity
import com.jallenia.weather.ui.main.MainActivity
import com.jallenia.weather.ui.weather.AgainstServer
import com.jallenia.weather.ui.weather.fragment.SunriseAndSunsetFragment
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The first text view under this view whose text is [text]. */
fun View.withText(text: String): TextView? = when (this) {
    is TextView -> takeIf { it.text.toString() == text }
    is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
    else -> null
}

@RunWith(RobolectricTestRunner::class)
class ServiceTest : AgainstServer() {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The controller of every main screen built, in build order, for teardown.
     */
    private val started = mutableListOf<ActivityController<*>>()

    /** Destroys the screens, so that their tabs stop listening for events. */
    @After
    fun destroy() {
        // Each controller is walked back through pause, stop and destroy, the lifecycle order in
        // reverse.
        started.forEach { it.pause().stop().destroy() }
    }

    private fun serviceTab(): ServiceFragment {
        val main = Robolectric.buildActivity(MainActivity::class.java).also { started += it }.setup().get()
        main.findViewById<View>(R.id.tv_tab_service).performClick()
        // A condition that is already true idles the main looper exactly once, which runs the
        // posted tab switch.
        awaitMain { true }
        return main.supportFragmentManager.fragments.filterIsInstance<ServiceFragment>().single()
    }

    /**
     * Only attached rows are read, so this lists the rows laid out on screen.
     */
    private fun RecyclerView.texts() = (0 until childCount).map {
        getChildAt(it).findViewById<TextView>(R.id.tv_content).text.toString()
    }

    @Test
    fun serviceTabShowsTheFourFunctionsAndTheNineTopicsInOrder() {
        val tab = serviceTab()
        val funcs = tab.mDataBinding.rvFunc
        assertEquals(listOf("空气质量", "舒适度", "风力风向", "日落日出"), funcs.texts())
        val icons = listOf(R.drawable.ic_service_kqzl, R.drawable.ic_service_ssd, R.drawable.ic_service_flfx, R.drawable.ic_service_rlrc)
        icons.forEachIndexed { i, icon ->
            val shown = funcs.getChildAt(i).findViewById<ImageView>(R.id.iv_icon).drawable
            // Constant states are compared because each getDrawable call returns a new object
            // sharing the resource's state.
            assertEquals(app.getDrawable(icon)!!.constantState, shown.constantState)
        }
        val topics = tab.mDataBinding.rvKnowledge.texts()
        // A fresh ServiceViewModel's list gives the expected order.
        assertEquals(ServiceViewModel().knowledgeList.map { it.content }, topics)
    }

    @Test
    fun aTileOpensItsDetailPageOnItsTabAndTabsSwitchPagesAndBackCloses() {
        // The tile at index 3 should open the detail screen on page 3.
        serviceTab().mDataBinding.rvFunc.getChildAt(3).performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(StubActivity::class.java.name, intent.component!!.className)
        val stub = Robolectric.buildActivity(StubActivity::class.java, intent).setup().get()
        val detail = stub.supportFragmentManager.findFragmentById(R.id.fragment_container) as ServiceDetailFragment
        awaitMain { true }
        val pager = detail.mDataBinding.viewPager
        val tabs = detail.mDataBinding.magicIndicator
        assertEquals(3, pager.currentItem)
        // The pager's page fragment is found by the tag f followed by its position.
        assertTrue(detail.childFragmentManager.findFragmentByTag("f3") is SunriseAndSunsetFragment)
        // The selected tab's title is bold; the others use the default typeface.
        assertEquals(Typeface.DEFAULT_BOLD, tabs.withText("日落日出")!!.typeface)

        tabs.withText("舒适度")!!.performClick()
        awaitMain { true }
        assertEquals(1, pager.currentItem)
        assertEquals(Typeface.DEFAULT_BOLD, tabs.withText("舒适度")!!.typeface)
        assertEquals(Typeface.DEFAULT, tabs.withText("日落日出")!!.typeface)

        // The back arrow must finish the hosting StubActivity.
        detail.mDataBinding.ivBack.performClick()
        awaitMain { stub.isFinishing }
    }

    @Test
    fun aTopicOpensItsArticleAtTheBottom() {
        val tab = serviceTab()
        tab.mDataBinding.rvKnowledge.getChildAt(4).performClick()
        awaitMain { tab.childFragmentManager.fragments.any { it is KnowledgeDetailDialog } }
        val dialog = tab.childFragmentManager.fragments.filterIsInstance<KnowledgeDetailDialog>().single()
        assertTrue(dialog.binding.tvContent.text.startsWith("云的分类"))
        // The article dialog's window sits at the bottom of the screen.
        assertEquals(Gravity.BOTTOM, dialog.dialog!!.window!!.attributes.gravity)
    }

    @Test
    fun adSwitchHidesTheFeedAndShowsItAgainStartingItOnlyIntoAnEmptyContainer() {
        val container = serviceTab().mDataBinding.adContainer
        assertEquals(1, container.childCount)
        EventBus.getDefault().post(AdSwitchEvent(false))
        assertEquals(0, container.childCount)
        assertEquals(View.GONE, container.visibility)
        EventBus.getDefault().post(AdSwitchEvent(true))
        assertEquals(1, container.childCount)
        assertEquals(View.VISIBLE, container.visibility)
        // A second true event while the feed is shown must not add another child.
        EventBus.getDefault().post(AdSwitchEvent(true))
        assertEquals(1, container.childCount)
    }
}
