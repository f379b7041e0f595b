package com.jallenia.weather.ui.calendar

import android.content.Intent
import com.jallenia.weather.awaitMain
import com.jallenia.weather.ui.calendar.activity.JiemengActivity
import com.jallenia.weather.ui.calendar.activity.JiemengDetailActivity
import com.jallenia.weather.ui.calendar.activity.JiemengGroupActivity
import com.jallenia.weather.ui.calendar.activity.JiemengSearchActivity
import com.jallenia.weather.ui.calendar.activity.ShouldAvoidDetailsActivity
import com.jallenia.weather.ui.calendar.activity.SmartLotActivity
import com.jallenia.weather.ui.weather.AgainstServer
import com.jallenia.weather.ui.weather.count
import com.nlf.calendar.Solar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.DayOfWeek
import java.time.LocalDate
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class CalendarToolsTest : AgainstServer() {
    private val app = RuntimeEnvironment.getApplication()

    private fun yiJiRequests() = server.requests.filter { it["path"] == "/calendar/searchYiJi" }

    @Test
    fun yiJiSearchCoversTodayToThreeMonthsOnAndWeekendsOnDemand() {
        val intent = Intent(app, ShouldAvoidDetailsActivity::class.java).putExtra("searchType", "1").putExtra("searchValue", "嫁娶")
        val page = Robolectric.buildActivity(ShouldAvoidDetailsActivity::class.java, intent).setup().get()
        awaitMain { page.mViewModel.mYiJiDetail.value != null }
        val today = LocalDate.now()
        assertEquals(mapOf("startDate" to "$today", "endDate" to "${today.plusMonths(3)}", "justLookWeekend" to "0", "searchValue" to "嫁娶"),
            yiJiRequests()[0].filterKeys { it in setOf("startDate", "endDate", "justLookWeekend", "searchValue") })
        val days = page.mViewModel.mYiJiDetail.value!!.list.map { LocalDate.parse(it.date) }
        val expected = generateSequence(today) { it.plusDays(1) }.takeWhile { !it.isAfter(today.plusMonths(3)) }
            .filter { Solar.fromYmd(it.year, it.monthValue, it.dayOfMonth).lunar.dayYi.contains("嫁娶") }.toList()
        assertEquals(expected, days)

        page.mDataBinding.cbWeekend.performClick()
        val weekends = expected.filter { it.dayOfWeek == DayOfWeek.SATURDAY || it.dayOfWeek == DayOfWeek.SUNDAY }
        awaitMain { page.mViewModel.mYiJiDetail.value!!.list.map { LocalDate.parse(it.date) } == weekends }
        assertEquals("1", yiJiRequests()[1]["justLookWeekend"])
    }

    @Test
    fun refusedYiJiSearchShowsTheServersMessageAndResetsTheDates() {
        val page = Robolectric.buildActivity(ShouldAvoidDetailsActivity::class.java,
            Intent(app, ShouldAvoidDetailsActivity::class.java).putExtra("searchValue", "出行")).setup().get()
        awaitMain { page.mViewModel.mYiJiDetail.value != null }
        page.mViewModel.mStartDate.value = Calendar.getInstance().apply { add(Calendar.YEAR, 1) }
        page.mDataBinding.btnSearch.performClick()
        awaitMain { ShadowToast.getTextOfLatestToast() == "开始日期不能晚于结束日期" }
        awaitMain { page.mDataBinding.tvStart.text == "开始：${LocalDate.now()}" }
        assertEquals("结束：${LocalDate.now().plusMonths(3)}", page.mDataBinding.tvEnd.text)
    }

    @Test
    fun fortuneLotShowsTodaysRowAndALotById() {
        val page = Robolectric.buildActivity(SmartLotActivity::class.java).setup().get()
        val today = LocalDate.now()
        awaitMain { page.mViewModel.mSelectDate.value != null }
        assertEquals("%d-%02d-%02d".format(today.year, today.monthValue, today.dayOfMonth),
            page.mViewModel.mSelectDate.value!!.run { "$year-$month-$day" })
        page.mViewModel.getSign(3)
        awaitMain { page.mViewModel.mCurrentSign.value != null }
        assertEquals(listOf(3), page.mViewModel.mCurrentSign.value!!.map { it.id })
        assertTrue(page.mDataBinding.tvSign.text.startsWith("第三签"))
        var shown = 0
        page.mViewModel.mCurrentSign.observeForever { shown++ }
        page.mDataBinding.btnAgain.performClick()
        assertEquals(2, shown)
        page.mDataBinding.btnDraw.performClick()
        awaitMain { shown == 3 }
        assertTrue(page.mViewModel.mCurrentSign.value!![0].id in 1..6)
    }

    @Test
    fun dreamPagesOpenOneAnotherFromGroupsToClassesToDetail() {
        val home = Robolectric.buildActivity(JiemengActivity::class.java).setup().get()
        awaitMain { home.mViewModel.mJiemengGroupList.value != null }
        val groups = home.mViewModel.mJiemengGroupList.value!!.associateBy { it.name }
        groups.values.forEach {
            val named = it.name == "孕妇解梦" || it.name == "梦的百科"
            assertTrue(it.keywordList.size <= if (named) 6 else 9)
            assertTrue(it.keywordList.all { k -> k.keyword!!.length <= if (named) 13 else 7 })
        }
        assertEquals(List(7) { 1 }, groups["人物"]!!.keywordList.map { it.classId })
        assertEquals(9, groups["动物"]!!.keywordList.size)
        assertTrue(groups["孕妇解梦"]!!.keywordList.any { it.keyword == "孕妇梦见自己在水里游..." })

        home.mDataBinding.llGroups.getChildAt(2).performClick()
        val toGroup = shadowOf(app).nextStartedActivity
        assertEquals(2, toGroup.getIntExtra("groupId", 0))
        val group = Robolectric.buildActivity(JiemengGroupActivity::class.java, toGroup).setup().get()
        awaitMain { group.mViewModel.mJiemengKeywordList.value != null }
        assertEquals(listOf(true, false), group.mViewModel.mJiemengClassList.value!!.map { it.select })
        group.mDataBinding.llClasses.getChildAt(1).performClick()
        awaitMain { group.mViewModel.mJiemengKeywordList.value!!.all { it.classId == 4 } }
        assertEquals(listOf(false, true), group.mViewModel.mJiemengClassList.value!!.map { it.select })

        group.mDataBinding.llKeywords.getChildAt(0).performClick()
        val detail = Robolectric.buildActivity(JiemengDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        awaitMain { detail.mViewModel.mAlikeJiemengKeywordList.value != null }
        assertEquals(listOf("动物", "喜鹊", "梦见喜鹊，预示有喜事临门。"), listOf(detail.mDataBinding.tvGroup, detail.mDataBinding.tvTitle, detail.mDataBinding.tvContent).map { it.text })
        assertEquals(listOf("乌鸦", "凤凰", "孔雀开屏"), detail.mViewModel.mAlikeJiemengKeywordList.value!!.map { it.keyword })
    }

    @Test
    fun dreamSearchFindsKeywordsAndSimilarOnesAreCutToTen() {
        val search = Robolectric.buildActivity(JiemengSearchActivity::class.java).setup().get()
        search.mDataBinding.btnSearch.performClick()
        assertEquals(emptyList<Any>(), search.mViewModel.mJiemengKeywordList.value)
        search.mDataBinding.etKeyword.setText("蛇")
        search.mDataBinding.btnSearch.performClick()
        awaitMain { search.mViewModel.mJiemengKeywordList.value!!.isNotEmpty() }
        assertEquals(listOf("蛇", "孕妇梦见蛇"), search.mViewModel.mJiemengKeywordList.value!!.map { it.keyword })

        search.mDataBinding.llKeywords.getChildAt(1).performClick()
        val detail = Robolectric.buildActivity(JiemengDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        awaitMain { detail.mViewModel.mAlikeJiemengKeywordList.value != null }
        val alike = detail.mViewModel.mAlikeJiemengKeywordList.value!!.map { it.keyword!! }
        assertEquals(10, alike.size)
        assertEquals("孕妇梦见生了个...", alike[0])
        assertTrue(alike.all { it.length <= 10 })

        val missing = Robolectric.buildActivity(JiemengDetailActivity::class.java,
            Intent(app, JiemengDetailActivity::class.java).putExtra("keywordId", 999)).setup().get()
        awaitMain { server.count("/jiemeng/detail") == 2 }
        Thread.sleep(200)
        awaitMain { true }
        assertNull(missing.mViewModel.mJiemengDetail.value)
        assertEquals("", missing.mDataBinding.tvContent.text.toString())
    }
}
