package com.jallenia.weather.ui.main

import androidx.lifecycle.ViewModelProvider
import com.jallenia.weather.awaitMain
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
        main.supportFragmentManager.beginTransaction().hide(weather).commitNow()
        main.mDataBinding.tvTabWeather.isSelected = false

        ViewModelProvider(main)[MainShareViewModel::class.java].changeTab(0)
        awaitMain { weather.isVisible }
        assertTrue(main.mDataBinding.tvTabWeather.isSelected)
    }
}
