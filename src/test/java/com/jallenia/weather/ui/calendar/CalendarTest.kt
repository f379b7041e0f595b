/*
 * Exercises the calendar tab and the compass and almanac screens against the stub server. The
 * calendar tests cover the three cached month pages and their cells, date picking, lunar mode, day
 * stepping and today in history. A final test covers the daily point task with its double reward.
 * Days are compared by the calendar table's row id, which rowId derives from a LocalDate through
 * the same lunar conversion the app uses. The grid is seven cells wide, and cell maps a page index
 * to its row and column.
 */
package com.jallenia.weather.ui.calendar

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jallenia.base.config.PointInfoHelper
import com.jallenia.base.data.bean.TaskCenterData
import com.jallenia.weather.R
import com.jallenia.weather.awaitIdle
import com.jallenia.weather.awaitMain
import com.jallenia.weather.config.TaskCenterDataHelper
import com.jallenia.weather.ui.calendar.activity.CompassActivity
import com.jallenia.weather.ui.calendar.activity.LunarActivity
import com.jallenia.weather.ui.calendar.fragment.CalendarFragment
import com.jallenia.weather.ui.main.MainActivity
import com.jallenia.weather.ui.weather.AgainstServer
import com.jallenia.weather.ui.weather.PointEvents
import com.jallenia.weather.ui.weather.count
import com.jallenia.weather.ui.weather.last
import com.jallenia.weather.util.LunarDataUtil
import com.nlf.calendar.Solar
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import unnamed.CalendarDate
import java.time.LocalDate

/** The calendar table's row id of a day. */
fun rowId(date: LocalDate) = LunarDataUtil.lunarToLunarDate(CalendarDate(solar(date))).id

/**
 * LocalDate's month value is 1-based, which is what Solar.fromYmd takes.
 */
fun solar(date: LocalDate): Solar = Solar.fromYmd(date.year, date.monthValue, date.dayOfMonth)

@RunWith(RobolectricTestRunner::class)
class CalendarTest : AgainstServer() {
    private val today = LocalDate.now()

    /** Opens the main screen's calendar tab and waits for today's grid and almanac. */
    private fun startCalendar(): CalendarFragment {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tv_tab_calendar).performClick()
        return main.supportFragmentManager.fragments.filterIsInstance<CalendarFragment>().single().also {
            // Ready once loading has ended and a selected lunar day has been posted.
            awaitMain { it.mViewModel.mShowLoading.value == false && it.mViewModel.mSelectLunar.value != null }
        }
    }

    // Row is index / 7 and column is index % 7; for example index 13 is row 1, column 6, and index
    // 34 is row 4, column 6.
    private fun CalendarFragment.cell(index: Int) =
        (mDataBinding.includeDate.llGrid.getChildAt(index / 7) as ViewGroup).getChildAt(index % 7) as TextView

    /** Picks [date] in the date picker that the month title opens. */
    private fun CalendarFragment.pick(date: LocalDate) {
        mDataBinding.includeHeader.tvMonth.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months are 0-based, hence the minus one.
        picker.updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    private fun CalendarFragment.selected() = mViewModel.mThreeDataList.value!!.flatten().filter { it.isSelect }.map { it.id }.toSet()

    @Test
    fun monthGridIsTodaysMonthInThreeCachedPagesWithTheServersHolidays() {
        val calendar = startCalendar()
        val model = calendar.mViewModel
        val pages = model.mThreeDataList.value!!
        assertEquals(3, pages.size)
        // Each page holds five or six whole weeks, and its ids run one apart from the first cell.
        pages.forEach { assertTrue(it.size == 35 || it.size == 42); assertEquals((it[0].id until it[0].id + it.size).toList(), it.map { d -> d.id }) }
        val first = today.withDayOfMonth(1)
        // The grid starts on Sunday. dayOfWeek 7 (Sunday) % 7 gives column 0 and Monday gives 1,
        // so the first of the month sits at that offset in the middle page.
        assertEquals(rowId(first), pages[1][first.dayOfWeek.value % 7].id)
        assertEquals(setOf(rowId(today)), calendar.selected())
        assertEquals(listOf(rowId(today)), pages[1].filter { it.isCurrentDay }.map { it.id })
        pages[1].forEach {
            assertEquals(it.week == "六" || it.week == "日", it.isWeekend)
            assertEquals(it.month == "%02d".format(today.monthValue), it.isCurrentMonth)
        }
        // The shown month is cached in MMKV under a key of the year and the zero-padded month.
        assertNotNull(MMKV.defaultMMKV().decodeString("%d-%02d".format(today.year, today.monthValue)))

        // The holidays arrive after a month is first shown, and mark it then.
        calendar.pick(LocalDate.of(2026, 10, 8))
        // Index 15 is mid-page, so it belongs to the shown month; a nonzero workStatus means the
        // holiday answer has been applied.
        awaitMain { model.mThreeDataList.value!![1][15].month == "10" && model.mThreeDataList.value!![1].any { it.workStatus != 0 } }
        val status = model.mThreeDataList.value!![1].associate { "${it.month}-${it.day}" to it.workStatus }
        // Days the holiday answer does not cover keep status 0.
        assertEquals(listOf(1, 1, 2, 0), listOf("10-01", "10-07", "10-10", "10-12").map { status[it] })
        assertTrue(server.requests.any { it["path"] == "/calendar/holiday" && it["year"] == "2026" && it["month"] == "10" })
        assertEquals("班 10", calendar.cell(13).text.lines()[0])
        assertEquals(false, model.mShowLoading.value)
    }

    @Test
    fun pickingADateAndTappingSelectOnlyThatDayAndAnotherMonthsCellMovesTheGrid() {
        val calendar = startCalendar()
        val model = calendar.mViewModel
        calendar.pick(LocalDate.of(2026, 3, 5))
        awaitMain { model.mThreeDataList.value!![1][0].month == "03" }
        assertEquals(setOf(rowId(LocalDate.of(2026, 3, 5))), calendar.selected())
        // Index 0 is the first of the month here, as the wait on page cell 0 requires. So cell 19
        // is day 20, and cell 34 lies four days past the end of a 31-day month.
        calendar.cell(19).performClick()
        assertEquals(setOf(rowId(LocalDate.of(2026, 3, 20))), calendar.selected())
        calendar.cell(34).performClick()
        // Tapping a cell of the next month moves the grid to that month and selects the day.
        awaitMain { model.mThreeDataList.value!![1][10].month == "04" }
        assertEquals(setOf(rowId(LocalDate.of(2026, 4, 4))), calendar.selected())
    }

    @Test
    fun lunarModeIsPostedOnlyOnChange() {
        val calendar = startCalendar()
        var posts = 0
        // Counts every value the observer receives. Setting false, toggling with the button and
        // setting true should add up to exactly one delivery.
        calendar.mViewModel.mIsLunarMode.observeForever { posts++ }
        calendar.mViewModel.switchDateMode(false)
        calendar.mDataBinding.includeHeader.btnMode.performClick()
        calendar.mViewModel.switchDateMode(true)
        awaitMain { posts == 1 }
        // In lunar mode, the first text line of a cell ends with the cell's two-character lunar
        // day.
        assertEquals(calendar.mViewModel.mThreeDataList.value!![1][0].lunarDay, calendar.cell(0).text.lines()[0].takeLast(2))
        // One more looper pass catches any late post before the count is checked.
        awaitMain { true }
        assertEquals(1, posts)
    }

    @Test
    fun almanacByDateByIdAndForTodayMovesWithTheDays() {
        val calendar = startCalendar()
        val model = calendar.mViewModel
        for (days in 1L..2L) {
            calendar.mDataBinding.includeLunar.btnNextDay.performClick()
            // Each tap on next day moves the single selected cell one day forward.
            awaitMain { calendar.selected() == setOf(rowId(today.plusDays(days))) }
            assertEquals(today.plusDays(days).toString(), model.mSelectLunar.value!!.solar.toYmd())
        }
        assertEquals("宜：" + solar(today.plusDays(2)).lunar.dayYi.joinToString(" "), calendar.mDataBinding.includeLunar.tvYi.text)
        model.switchToCurrentDay()
        assertEquals(today.toString(), model.mSelectLunar.value!!.solar.toYmd())
        // A name outside the model's table gives an empty string.
        mapOf("角" to "木", "亢" to "金", "氐" to "土", "房" to "日", "心" to "月", "尾" to "火", "箕" to "水", "井" to "木", "龙" to "")
            .forEach { (mansion, luminary) -> assertEquals(luminary, model.getStars(mansion)) }

        val day = LocalDate.of(2026, 3, 5)
        // Both screens take the day as its row id in the id extra.
        fun withId(page: Class<*>) = Intent(RuntimeEnvironment.getApplication(), page).putExtra("id", rowId(day))
        val compass = Robolectric.buildActivity(CompassActivity::class.java, withId(CompassActivity::class.java)).setup().get()
        compass.mDataBinding.btnCai.performClick()
        assertEquals("财神：" + solar(day).lunar.dayPositionCaiDesc, compass.mDataBinding.tvGod.text)
        compass.mViewModel.getLunarByDate(LunarDataUtil.getDateById(rowId(today)))
        assertEquals(today.toString(), compass.mViewModel.mSelectLunar.value!!.solar.toYmd())

        val lunar = Robolectric.buildActivity(LunarActivity::class.java, withId(LunarActivity::class.java)).setup().get()
        // Next, next and previous leave the almanac one day after the given day.
        listOf(lunar.mDataBinding.btnNextDay, lunar.mDataBinding.btnNextDay, lunar.mDataBinding.btnPrevDay).forEach { it.performClick() }
        assertEquals("2026-03-06", lunar.mViewModel.mSelectLunar.value!!.solar.toYmd())
        lunar.mDataBinding.btnToday.performClick()
        assertEquals(today.toString(), lunar.mViewModel.mSelectLunar.value!!.solar.toYmd())
    }

    @Test
    fun todayInHistoryOfTheSelectedMonthAndDay() {
        val calendar = startCalendar()
        calendar.mViewModel.setCurrentLunarByDay("2026", "10", "01")
        awaitMain { calendar.mDataBinding.tvHistory.text.contains("1949年 中华人民共和国成立") }
        assertTrue(server.requests.any { it["path"] == "/calendar/todayInHistory" && it["month"] == "10" && it["day"] == "01" })
    }

    @Test
    fun dailyTaskAndDoubleRewardFromCalendarAndAlmanacUpdateTotalsAndTasks() {
        fun task(type: Int) = TaskCenterData.PointDailyTask().apply { this.type = type }
        fun counts() = TaskCenterDataHelper.taskCenterData!!.pointDailyTaskList.map { it.completeNumber }
        // The day's points start at 30, and the task list holds two type 6 entries around one type
        // 5 entry.
        PointInfoHelper.pointInfo.todayPoint = 30
        TaskCenterDataHelper.taskCenterData = TaskCenterData().apply { pointDailyTaskList = listOf(task(6), task(5), task(6)) }
        // The server allows the type 6 task twice a day.
        server.user.dailyTasks.single { it["type"] == 6.0 }["totalNumber"] = 2
        val events = PointEvents().also { EventBus.getDefault().register(it) }
        val calendar = startCalendar()
        calendar.mDataBinding.btnTask.performClick()
        awaitMain { events.count == 1 }
        // The 50 reward is added to both totals: 30 + 50 = 80 for the day and 50 overall. Both
        // type 6 entries count one completion; the type 5 entry stays at 0.
        assertEquals(listOf(80, 50, 1, 0, 1), listOf(PointInfoHelper.pointInfo.todayPoint, PointInfoHelper.pointInfo.point) + counts())
        assertEquals("6", server.last("/point/dailyTask")["dailyType"])
        calendar.mDataBinding.btnDouble.performClick()
        // The double reward raises the server's total to 100, and the reward text shows it.
        awaitMain { server.user.point == 100 && calendar.mDataBinding.tvReward.text.contains("100") }

        val lunar = Robolectric.buildActivity(LunarActivity::class.java).setup().get()
        lunar.mDataBinding.btnTask.performClick()
        awaitMain { events.count == 2 }
        // The almanac screen's completion earns 50 again and brings both type 6 entries to 2.
        assertEquals(listOf(50, 2, 0, 2), listOf(lunar.mViewModel.mGetGoldData.value!!.receivePoint) + counts())
        lunar.mDataBinding.btnDouble.performClick()
        awaitMain { server.user.point == 200 && lunar.mDataBinding.tvReward.text.contains("200") }

        // Done for today: the server refuses the task and nothing changes.
        lunar.mDataBinding.btnTask.performClick()
        // The third request is refused because the daily total of 2 has been reached.
        awaitMain { server.count("/point/dailyTask") == 3 }
        // Waiting for the view model's jobs ensures the refusal was handled before checking that
        // nothing changed.
        awaitIdle(lunar.mViewModel)
        assertEquals(2, events.count)
        assertEquals(listOf(2, 0, 2), counts())
        // Unregistering keeps this listener from receiving events posted by later tests.
        EventBus.getDefault().unregister(events)
    }
}
