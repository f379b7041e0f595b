/*
 * Robolectric tests that drive the calendar tool screens against the test server inherited from
 * AgainstServer. They check both the requests the server records and what the view models and
 * bindings show. Each test builds an activity and waits on the main looper with awaitMain until a
 * LiveData value arrives, then clicks a bound view and waits for the next state. Screens that a
 * click starts are picked up with next, so the click has to come before the matching next call.
 * The dates that are asserted are computed from the today field.
 */
package com.jallenia.weather.ui.calendar

import android.content.Intent
import com.jallenia.weather.awaitIdle
import com.jallenia.weather.awaitMain
import com.jallenia.weather.ui.calendar.activity.JiemengActivity
import com.jallenia.weather.ui.calendar.activity.JiemengDetailActivity
import com.jallenia.weather.ui.calendar.activity.JiemengGroupActivity
import com.jallenia.weather.ui.calendar.activity.JiemengSearchActivity
import com.jallenia.weather.ui.calendar.activity.ShouldAvoidDetailsActivity
import com.jallenia.weather.ui.calendar.activity.SmartLotActivity
import com.jallenia.weather.ui.weather.AgainstServer
import com.jallenia.weather.ui.weather.count
import com.jallenia.weather.ui.weather.next
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.time.DayOfWeek
import java.time.LocalDate
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class CalendarToolsTest : AgainstServer() {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Taken once when the test instance is built; the query dates and the start and end labels are
     * all compared against it.
     */
    private val today = LocalDate.now()

    /**
     * Launches ShouldAvoidDetailsActivity with the given term in its "searchValue" extra and runs
     * it through create, start and resume via setup.
     */
    private fun yiJi(value: String) = Robolectric.buildActivity(ShouldAvoidDetailsActivity::class.java,
        Intent(app, ShouldAvoidDetailsActivity::class.java).putExtra("searchValue", value)).setup().get()

    /**
     * Takes the JiemengDetailActivity that the last click started and waits for its
     * similar-keyword list, because callers read that list straight after.
     */
    private fun openDetail() = next(JiemengDetailActivity::class.java)
        .also { awaitMain { it.mViewModel.mAlikeJiemengKeywordList.value != null } }

    @Test
    fun yiJiSearchFromTodayToThreeMonthsOnWeekendsOnDemandAndARefusalResetsTheDates() {
        val page = yiJi("嫁娶")
        awaitMain { page.mViewModel.mYiJiDetail.value != null }
        // The server records each request as a map of its fields, with "path" among them; this
        // picks the first request to the search endpoint.
        val sent = server.requests.first { it["path"] == "/calendar/searchYiJi" }
        // The default query runs from today to today.plusMonths(3), which clamps to the last valid
        // day of the target month, with the weekend flag "0" and search type "1".
        assertEquals(listOf("$today", "${today.plusMonths(3)}", "0", "1"), listOf("startDate", "endDate", "justLookWeekend", "searchType").map { sent[it] })
        // Builds the expected days independently: each day from today through the end date
        // inclusive whose solar(it).lunar.dayYi contains the searched term.
        val expected = generateSequence(today) { it.plusDays(1) }.takeWhile { it <= today.plusMonths(3) }
            .filter { solar(it).lunar.dayYi.contains("嫁娶") }.toList()
        fun days() = page.mViewModel.mYiJiDetail.value!!.list.map { LocalDate.parse(it.date) }
        assertEquals(expected, days())
        // Ticking the weekend box must leave exactly the expected days that fall on a Saturday or
        // Sunday.
        page.mDataBinding.cbWeekend.performClick()
        awaitMain { days() == expected.filter { it.dayOfWeek == DayOfWeek.SATURDAY || it.dayOfWeek == DayOfWeek.SUNDAY } }

        // A start date a year ahead lies after the three-month end date, so the next search has to
        // be refused.
        page.mViewModel.mStartDate.value = Calendar.getInstance().apply { add(Calendar.YEAR, 1) }
        page.mDataBinding.btnSearch.performClick()
        // The refusal shows a toast and puts the start label back to today, and the end label
        // keeps its default too.
        awaitMain { ShadowToast.getTextOfLatestToast() == "开始日期不能晚于结束日期" && page.mDataBinding.tvStart.text == "开始：$today" }
        assertEquals("结束：${today.plusMonths(3)}", page.mDataBinding.tvEnd.text)
    }

    @Test
    fun fortuneLotShowsTodaysRowAndALotById() {
        val page = Robolectric.buildActivity(SmartLotActivity::class.java).setup().get()
        awaitMain { page.mViewModel.mSelectDate.value != null }
        // The selected entry's id must equal rowId(today), the id that the helper derives from the
        // date.
        assertEquals(rowId(today), page.mViewModel.mSelectDate.value!!.id)
        // Asks for lot 3 directly, so the current list holds exactly that lot and the text shows
        // its ordinal title.
        page.mViewModel.getSign(3)
        awaitMain { page.mViewModel.mCurrentSign.value != null }
        assertEquals(listOf(3), page.mViewModel.mCurrentSign.value!!.map { it.id })
        assertTrue(page.mDataBinding.tvSign.text.startsWith("第三签"))
        // observeForever delivers the value already set at once, so shown is 1 after registering
        // and each of the two clicks must post one more value to reach 3.
        var shown = 0
        page.mViewModel.mCurrentSign.observeForever { shown++ }
        page.mDataBinding.btnAgain.performClick()
        page.mDataBinding.btnDraw.performClick()
        awaitMain { shown == 3 }
    }

    @Test
    fun dreamHomeOpensAGroupItsClassesAndAKeywordsDetail() {
        val home = Robolectric.buildActivity(JiemengActivity::class.java).setup().get()
        awaitMain { home.mViewModel.mJiemengGroupList.value != null }
        val groups = home.mViewModel.mJiemengGroupList.value!!.associateBy { it.name }
        // Every group caps its keyword preview: the two named groups at 6 keywords of at most 13
        // characters, every other group at 9 of at most 7.
        groups.values.forEach {
            val named = it.name == "孕妇解梦" || it.name == "梦的百科"
            assertTrue(it.keywordList.size <= (if (named) 6 else 9) && it.keywordList.all { k -> k.keyword!!.length <= if (named) 13 else 7 })
        }
        assertEquals(List(7) { 1 }, groups["人物"]!!.keywordList.map { it.classId })
        assertEquals(listOf(9, 6), listOf(groups["动物"]!!.keywordList.size, groups["孕妇解梦"]!!.keywordList.size))
        // The second preview keyword of the 孕妇解梦 group is cut to fit and ends in "...".
        assertEquals("孕妇梦见自己在水里游...", groups["孕妇解梦"]!!.keywordList[1].keyword)

        // The third group row opens JiemengGroupActivity with its first class selected, and that
        // class is id 3, so every listed keyword carries class 3.
        home.mDataBinding.llGroups.getChildAt(2).performClick()
        val group = next(JiemengGroupActivity::class.java)
        awaitMain { group.mViewModel.mJiemengKeywordList.value?.all { it.classId == 3 } == true }
        assertEquals(listOf(true, false), group.mViewModel.mJiemengClassList.value!!.map { it.select })
        // Tapping the second class moves the selection to it and reloads the keywords with class
        // 4.
        group.mDataBinding.llClasses.getChildAt(1).performClick()
        awaitMain { group.mViewModel.mJiemengKeywordList.value!!.all { it.classId == 4 } }
        assertEquals(listOf(false, true), group.mViewModel.mJiemengClassList.value!!.map { it.select })

        group.mDataBinding.llKeywords.getChildAt(0).performClick()
        val detail = openDetail()
        assertEquals(listOf("动物", "喜鹊", "梦见喜鹊，预示有喜事临门。"),
            listOf(detail.mDataBinding.tvGroup, detail.mDataBinding.tvTitle, detail.mDataBinding.tvContent).map { it.text })
        assertEquals(listOf("乌鸦", "凤凰", "孔雀开屏"), detail.mViewModel.mAlikeJiemengKeywordList.value!!.map { it.keyword })
    }

    @Test
    fun dreamSearchOpensADetailWithAtMostTenShortenedSimilarKeywords() {
        val search = Robolectric.buildActivity(JiemengSearchActivity::class.java).setup().get()
        // An empty search field sets an empty list synchronously, so no wait is needed before the
        // check.
        search.mDataBinding.btnSearch.performClick()
        assertEquals(emptyList<Any>(), search.mViewModel.mJiemengKeywordList.value)
        search.mDataBinding.etKeyword.setText("蛇")
        search.mDataBinding.btnSearch.performClick()
        awaitMain { search.mViewModel.mJiemengKeywordList.value!!.map { it.keyword } == listOf("蛇", "孕妇梦见蛇") }
        // The second result opens its detail; the similar list there holds 10 entries of at most
        // 10 characters each, and longer keywords are cut to end in "...".
        search.mDataBinding.llKeywords.getChildAt(1).performClick()
        val alike = openDetail().mViewModel.mAlikeJiemengKeywordList.value!!.map { it.keyword!! }
        assertEquals(10, alike.size)
        assertEquals("孕妇梦见生了个...", alike[0])
        assertTrue(alike.all { it.length <= 10 })

        // An id that the server does not know. The wait counts two detail requests, the earlier
        // page's and this one; awaitIdle then lets the view model finish before the check that no
        // detail was set.
        val missing = Robolectric.buildActivity(JiemengDetailActivity::class.java,
            Intent(app, JiemengDetailActivity::class.java).putExtra("keywordId", 999)).setup().get()
        awaitMain { server.count("/jiemeng/detail") == 2 }
        awaitIdle(missing.mViewModel)
        assertNull(missing.mViewModel.mJiemengDetail.value)
    }
}
