/*
 * Hosts six tab fragments in one container and switches among them with showTab. showTab finds
 * each tab's fragment by a tag built from its index, creates it on first use, and hides the others
 * rather than removing them, so each tab keeps its state. Tab clicks, the start-up call with index
 * 0, and the two flows of the activity-scoped shared view model all go through showTab.
 */
package com.jallenia.weather.ui.main

import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityMainBinding
import com.jallenia.weather.ui.calendar.fragment.CalendarFragment
import com.jallenia.weather.ui.earn.fragment.TaskCenterFragment
import com.jallenia.weather.melancholic.ui.ServiceFragment
import com.jallenia.weather.ui.tool.fragment.ToolFragment
import com.jallenia.weather.ui.weather.fragment.HomeContainerFragment
import com.jallenia.weather.ui.weather.fragment.WeatherLineFragment
import kotlinx.coroutines.launch

/**
 * The main screen: a row of tabs under the fragment each one shows, the weather tab first.
 */
class MainActivity : AdBaseActivity<MainViewModel, ActivityMainBinding>() {

    private val shareViewModel: MainShareViewModel by viewModels()

    /** Each tab's control and the fragment it shows, in order. */
    private val tabs: List<Pair<View, () -> Fragment>> by lazy {
        // Lazy, so the binding's views are first read in initView; each factory builds its
        // fragment only when that tab is first shown.
        listOf(
            mDataBinding.tvTabWeather to { HomeContainerFragment() },
            mDataBinding.tvTabWeatherLine to { WeatherLineFragment() },
            mDataBinding.tvTabCalendar to { CalendarFragment() },
            mDataBinding.tvTabService to { ServiceFragment() },
            mDataBinding.tvTabTasks to { TaskCenterFragment() },
            mDataBinding.tvTabTool to { ToolFragment() },
        )
    }

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun initView() {
        tabs.forEachIndexed { index, (tab, _) -> tab.setOnClickListener { showTab(index) } }
        showTab(0)
    }

    override fun initDataObserver() {
        // Each value of this flow is the tab index to show; the weather-line flow's value is
        // ignored, and it always shows tab 1.
        launch { shareViewModel.tabChangeFlow.collect { showTab(it) } }
        launch { shareViewModel.go2WeatherLinePageFlow.collect { showTab(TAB_WEATHER_LINE) } }
    }

    override fun loadData() {
        mViewModel.getMemberInfo()
        mViewModel.upgradeDeviceId()
    }

    /** Shows tab [index]'s fragment, made the first time, and hides the others. */
    fun showTab(index: Int) {
        val tag = "tab$index"
        val transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.fragments.filter { it.tag != tag }.forEach { transaction.hide(it) }
        val shown = supportFragmentManager.findFragmentByTag(tag)
        // An index outside 0 to 5 throws here when no fragment has its tag yet.
        if (shown == null) transaction.add(R.id.fl_container, tabs[index].second(), tag) else transaction.show(shown)
        // Synchronous commit, so a call right after this one finds the fragment by its tag instead
        // of adding a second one.
        transaction.commitNow()
        tabs.forEachIndexed { i, (tab, _) -> tab.isSelected = i == index }
    }

    companion object {
        /** The tabs in their order: weather, 15 days, calendar, service, tasks, tools. */
        const val TAB_WEATHER = 0
        const val TAB_WEATHER_LINE = 1
        const val TAB_CALENDAR = 2
    }
}
