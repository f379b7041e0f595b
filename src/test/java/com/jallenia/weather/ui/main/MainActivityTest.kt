/*
 * Tests tab switching on the main screen through its shared view model. The activity starts on the
 * weather tab, found by the tag "tab0". changeTab(5) must add the tool fragment under "tab5",
 * select the tool label and hide the weather tab. changeTab(0) must then bring back that same
 * weather fragment.
 */
package com.jallenia.weather.ui.main

import androidx.lifecycle.ViewModelProvider
import com.jallenia.weather.awaitMain
import com.jallenia.weather.ui.tool.fragment.ToolFragment
import com.jallenia.weather.ui.weather.AgainstServer
import com.jallenia.weather.ui.weather.fragment.HomeContainerFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : AgainstServer() {

    @Test
    fun changeTabShowsThatTab() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val weather = main.supportFragmentManager.findFragmentByTag("tab0") as HomeContainerFragment
        assertTrue(weather.isVisible && main.mDataBinding.tvTabWeather.isSelected)

        // ViewModelProvider with the activity as owner returns the activity-scoped instance, so
        // changing the tab here acts on the live screen.
        val share = ViewModelProvider(main)[MainShareViewModel::class.java]
        share.changeTab(5)
        awaitMain { main.supportFragmentManager.findFragmentByTag("tab5") is ToolFragment }
        assertTrue(main.mDataBinding.tvTabTool.isSelected && !weather.isVisible)

        share.changeTab(0)
        // The same fragment object as before is awaited, so returning to tab 0 shows it again.
        awaitMain { weather.isVisible }
        assertTrue(main.mDataBinding.tvTabWeather.isSelected)
    }
}
