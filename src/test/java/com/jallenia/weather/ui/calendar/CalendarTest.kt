package com.jallenia.weather.ui.calendar

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jallenia.base.config.PointInfoHelper
import com.jallenia.base.data.bean.TaskCenterData
import com.jallenia.weather.R
import com.jallenia.weather.awaitMain
import com.jallenia.weather.config.TaskCenterDataHelper
import com.jallenia.weather.event.GetPointSuccessEvent
import com.jallenia.weather.ui.calendar.activity.CompassActivity
import com.jallenia.weather.ui.calendar.activity.LunarActivity
import com.jallenia.weather.ui.calendar.fragment.CalendarFragment
import com.jallenia.weather.ui.main.MainActivity
import com.jallenia.weather.ui.weather.AgainstServer
import com.jallenia.weather.ui.weather.count
import com.jallenia.weather.util.LunarDataUtil
import com.nlf.calendar.Solar
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.CalendarDate
import java.time.LocalDate

/** The row id of a day, as the calendar table numbers it. */
fun rowId(date: LocalDate) = LunarDataUtil.lunarToLunarDate(CalendarDate(Solar.fromYmd(date.year, date.monthValue, date.dayOfMonth))).id

@RunWith(RobolectricTestRunner::class)
class CalendarTest : AgainstServer() {
    private val today = LocalDate.now()

    /** Opens the calendar tab of the main screen and waits for today's grid and almanac. */
    private fun startCalendar(): CalendarFragment {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tv_tab_calendar).performClick()
        val calendar = main.supportFragmentManager.fragments.filterIsInstance<CalendarFragment>().single()
        awaitMain { calendar.mViewModel.mShowLoading.value == false && calendar.mViewModel.mSelectLunar.value != null }
        return calendar
    }

    private fun CalendarFragment.cell(index: Int) =
        (mDataBinding.includeDate.llGrid.getChildAt(index / 7) as ViewGroup).getChildAt(index % 7) as TextView

    @Test
    fun monthGridIsTodaysMonthAsThreePagesWithTodaySelectedAndCached() {
        val calendar = startCalendar()
        val pages = calendar.mViewModel.mThreeDataList.value!!
        assertEquals(3, pages.size)
        pages.forEach { page ->
            assertTrue(page.size == 35 || page.size == 42)
            assertEquals((page[0].id until page[0].id + page.size).toList(), page.map { it.id })
        }
        val month = pages[1]
        assertEquals(rowId(today.withDayOfMonth(1)), month[today.withDayOfMonth(1).dayOfWeek.value % 7].id)
        assertEquals(listOf(rowId(today)), month.filter { it.isSelect }.map { it.id })
        assertEquals(listOf(rowId(today)), month.filter { it.isCurrentDay }.map { it.id })
        month.forEach {
            assertEquals(it.week == "六" || it.week == "日", it.isWeekend)
            assertEquals(it.month == "%02d".format(today.monthValue), it.isCurrentMonth)
        }
        assertEquals(month.size / 7, calendar.mDataBinding.includeDate.llGrid.childCount)
        assertNotNull(MMKV.defaultMMKV().decodeString("%d-%02d".format(today.year, today.monthValue)))
    }

    @Test
    fun holidaysFromTheServerMarkRestAndWorkDays() {
        val calendar = startCalendar()
        val model = calendar.mViewModel
        // The holidays arrive after the grid is shown; the next showing of the month marks them.
        awaitMain {
            model.setCurrentLunarByDay("2026", "10", "08")
            model.mThreeDataList.value!![1].any { it.workStatus != 0 }
        }
        val status = model.mThreeDataList.value!![1].associate { "${it.month}-${it.day}" to it.workStatus }
        assertEquals(listOf(1, 1, 2, 0), listOf("10-01", "10-07", "10-10", "10-12").map { status[it] })
        assertTrue(server.requests.any { it["path"] == "/calendar/holiday" && it["year"] == "2026" && it["month"] == "10" })
        assertEquals("班 10", calendar.cell(13).text.lines()[0])
    }

    @Test
    fun jumpingAndTappingSelectOnlyThatDayAndAnotherMonthsCellMovesTheGrid() {
        val calendar = startCalendar()
        val model = calendar.mViewModel
        fun selected() = model.mThreeDataList.value!!.flatten().filter { it.isSelect }.map { it.id }.toSet()
        model.setCurrentLunarByDay("2026", "03", "05")
        awaitMain { model.mThreeDataList.value!![1][0].month == "03" }
        assertEquals(setOf(rowId(LocalDate.of(2026, 3, 5))), selected())
        calendar.cell(19).performClick()
        assertEquals(setOf(rowId(LocalDate.of(2026, 3, 20))), selected())
        calendar.cell(34).performClick()
        awaitMain { model.mThreeDataList.value!![1][0].month == "03" && model.mThreeDataList.value!![1][10].month == "04" }
        assertEquals(setOf(rowId(LocalDate.of(2026, 4, 4))), selected())
    }

    @Test
    fun lunarModeIsPostedOnlyOnChange() {
        val calendar = startCalendar()
        val model = calendar.mViewModel
        var posts = 0
        model.mIsLunarMode.observeForever { posts++ }
        model.switchDateMode(false)
        calendar.mDataBinding.includeHeader.btnMode.performClick()
        awaitMain { posts == 1 }
        model.switchDateMode(true)
        awaitMain { true }
        assertEquals(1, posts)
        assertEquals("公历", calendar.mDataBinding.includeHeader.btnMode.text)
        val first = model.mThreeDataList.value!![1][0]
        assertEquals(first.lunarDay, calendar.cell(0).text.lines()[0].removePrefix("休 ").removePrefix("班 "))
    }

    @Test
    fun almanacFollowsTheSelectedDayAndSteps() {
        val calendar = startCalendar()
        val model = calendar.mViewModel
        assertEquals(today.toString(), model.mSelectLunar.value!!.solar.toYmd())
        for (days in 1L..2L) {
            calendar.mDataBinding.includeLunar.btnNextDay.performClick()
            awaitMain { model.mThreeDataList.value!![1].any { it.isSelect && it.id == rowId(today.plusDays(days)) } }
            assertEquals(today.plusDays(days).toString(), model.mSelectLunar.value!!.solar.toYmd())
        }
        val lunar = Solar.fromYmd(today.plusDays(2).year, today.plusDays(2).monthValue, today.plusDays(2).dayOfMonth).lunar
        assertEquals("宜：" + lunar.dayYi.joinToString(" "), calendar.mDataBinding.includeLunar.tvYi.text)
        model.getLunarByDate(LunarDataUtil.getDateById(rowId(LocalDate.of(2026, 3, 5))))
        awaitMain { model.mSelectLunar.value!!.solar.toYmd() == "2026-03-05" }
        model.switchToCurrentDay()
        awaitMain { model.mSelectLunar.value!!.solar.toYmd() == today.toString() }
        val stars = mapOf("角" to "木", "亢" to "金", "氐" to "土", "房" to "日", "心" to "月", "尾" to "火", "箕" to "水", "井" to "木", "" to "", "龙" to "")
        stars.forEach { (mansion, luminary) -> assertEquals(luminary, model.getStars(mansion)) }
    }

    @Test
    fun compassAndLunarPagesShowTheAlmanacOfARowIdAndStep() {
        val app = RuntimeEnvironment.getApplication()
        fun withId(page: Class<*>) = Intent(app, page).putExtra("id", rowId(LocalDate.of(2026, 3, 5)))
        val compass = Robolectric.buildActivity(CompassActivity::class.java, withId(CompassActivity::class.java)).setup().get()
        awaitMain { compass.mViewModel.mSelectLunar.value != null }
        compass.mDataBinding.btnCai.performClick()
        assertEquals("财神：" + Solar.fromYmd(2026, 3, 5).lunar.dayPositionCaiDesc, compass.mDataBinding.tvGod.text)
        assertEquals(1, compass.mViewModel.godStatus)

        val lunar = Robolectric.buildActivity(LunarActivity::class.java, withId(LunarActivity::class.java)).setup().get()
        awaitMain { lunar.mViewModel.mSelectLunar.value?.solar?.toYmd() == "2026-03-05" }
        lunar.mDataBinding.btnNextDay.performClick()
        lunar.mDataBinding.btnNextDay.performClick()
        lunar.mDataBinding.btnPrevDay.performClick()
        assertEquals("2026-03-06", lunar.mViewModel.mSelectLunar.value!!.solar.toYmd())
        lunar.mDataBinding.btnToday.performClick()
        awaitMain { lunar.mViewModel.mSelectLunar.value!!.solar.toYmd() == today.toString() }
    }

    @Test
    fun todayInHistoryOfTheSelectedMonthAndDay() {
        val calendar = startCalendar()
        calendar.mViewModel.setCurrentLunarByDay("2026", "10", "01")
        awaitMain { calendar.mDataBinding.tvHistory.text.contains("1949年 中华人民共和国成立") }
        assertTrue(server.requests.any { it["path"] == "/calendar/todayInHistory" && it["month"] == "10" && it["day"] == "01" })
    }

    @Test
    fun dailyTaskAndDoubleRewardUpdateTotalsTasksAndPostTheEventOnce() {
        fun task(type: Int) = TaskCenterData.PointDailyTask().apply { this.type = type }
        PointInfoHelper.pointInfo.todayPoint = 30
        TaskCenterDataHelper.taskCenterData = TaskCenterData().apply { pointDailyTaskList = listOf(task(6), task(5), task(6)) }
        server.user.dailyTasks.single { it["type"] == 6.0 }["totalNumber"] = 2
        val events = mutableListOf<GetPointSuccessEvent>()
        val subscriber = object {
            @Subscribe
            fun on(event: GetPointSuccessEvent) { events += event }
        }
        EventBus.getDefault().register(subscriber)
        val calendar = startCalendar()
        calendar.mDataBinding.btnTask.performClick()
        awaitMain { events.size == 1 }
        assertEquals(80, PointInfoHelper.pointInfo.todayPoint)
        assertEquals(server.user.point, PointInfoHelper.pointInfo.point)
        assertEquals(listOf(1, 0, 1), TaskCenterDataHelper.taskCenterData!!.pointDailyTaskList.map { it.completeNumber })
        assertTrue(server.requests.any { it["path"] == "/point/dailyTask" && it["dailyType"] == "6" })
        calendar.mDataBinding.btnDouble.performClick()
        awaitMain { server.user.point == 100 && calendar.mDataBinding.tvReward.text.contains("100") }

        val lunar = Robolectric.buildActivity(LunarActivity::class.java).setup().get()
        lunar.mDataBinding.btnTask.performClick()
        awaitMain { events.size == 2 }
        assertEquals(50, lunar.mViewModel.mGetGoldData.value!!.receivePoint)
        assertEquals(listOf(2, 0, 2), TaskCenterDataHelper.taskCenterData!!.pointDailyTaskList.map { it.completeNumber })
        lunar.mDataBinding.btnDouble.performClick()
        awaitMain { server.user.point == 200 && lunar.mDataBinding.tvReward.text.contains("200") }

        // The task is done for today: the server refuses it and nothing changes.
        lunar.mDataBinding.btnTask.performClick()
        awaitMain { server.count("/point/dailyTask") == 3 }
        Thread.sleep(300)
        awaitMain { true }
        assertEquals(2, events.size)
        assertEquals(listOf(2, 0, 2), TaskCenterDataHelper.taskCenterData!!.pointDailyTaskList.map { it.completeNumber })
        EventBus.getDefault().unregister(subscriber)
    }
}
