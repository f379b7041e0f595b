/*
 * Robolectric tests of the screens reached from a city page, of MainActivity's 15-day tab, and of
 * the tool and reminder screens, all against the AgainstServer server. Fragments are hosted in
 * StubActivity, whose intent names the fragment class under clazz and carries the extras. Screens
 * opened by a click are taken from the application's queue of started activities, then either
 * hosted or built with Robolectric. PointEvents counts GetPointSuccessEvent posts on the default
 * EventBus, and the points test registers it only for its own run.
 */
package com.jallenia.weather.ui.weather

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.View.MeasureSpec
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.jallenia.base.config.PointInfoHelper
import com.jallenia.base.data.bean.PointInfoBean
import com.jallenia.base.data.bean.TaskCenterData
import com.jallenia.weather.R
import com.jallenia.weather.awaitIdle
import com.jallenia.weather.awaitMain
import com.jallenia.weather.config.TaskCenterDataHelper
import com.jallenia.weather.event.GetPointSuccessEvent
import com.jallenia.weather.ui.StubActivity
import com.jallenia.weather.ui.main.MainActivity
import com.jallenia.weather.ui.tool.fragment.ToolFragment
import com.jallenia.weather.ui.weather.activity.AddRemindActivity
import com.jallenia.weather.ui.weather.activity.TemperatureReminderActivity
import com.jallenia.weather.ui.weather.fragment.ListenWeatherFragment
import com.jallenia.weather.ui.weather.fragment.NewWeatherFragment
import com.jallenia.weather.ui.weather.fragment.RemindFragment
import com.jallenia.weather.ui.weather.fragment.ReminderDayFragment
import com.jallenia.weather.ui.weather.fragment.ReminderHFragment
import com.jallenia.weather.ui.weather.fragment.WeatherLineFragment
import com.jallenia.weather.ui.weather.viewmodel.ReminderViewModel
import com.jallenia.weather.ui.weatherdetail.activity.FortyWeatherActivity
import com.jallenia.weather.ui.weatherdetail.activity.LifeDetailActivity
import com.jallenia.weather.ui.weatherdetail.activity.WeatherDetailActivity
import com.jallenia.weather.ui.weatherdetail.activity.WeatherWarningActivity
import com.jallenia.weather.util.LunarDataUtil
import com.jallenia.weather.util.WeatherStatusUtil
import com.nlf.calendar.Solar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import unnamed.CalendarDate
import java.time.LocalDate
import java.util.Base64
import java.util.Date

/** Counts the point events posted on the bus. */
class PointEvents {
    var count = 0

    /**
     * Found by EventBus on register, and called once for each GetPointSuccessEvent posted while
     * this object is registered.
     */
    @Subscribe
    fun on(event: GetPointSuccessEvent) {
        count++
    }
}

@RunWith(RobolectricTestRunner::class)
class WeatherToolsTest : AgainstServer() {
    /**
     * A getter, so each access returns the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The extras go onto the same intent as the fragment's class name.
     */
    private fun stubIntent(fragment: Class<*>, extras: Bundle = Bundle()) =
        Intent(app, StubActivity::class.java).putExtra("clazz", fragment.name).putExtras(extras)

    /** A city's home page once its weather has loaded. */
    private fun page(id: Int): NewWeatherFragment =
        hosted<NewWeatherFragment>(stubIntent(NewWeatherFragment::class.java, bundleOf("item" to city(id)))).also { page ->
            awaitMain { page.mViewModel.totalWeatherData.value?.selectPlace?.lon?.isNotEmpty() == true }
        }

    @Test
    fun detailOpenedFromHomeShowsCurrentWeatherAndMinuteRain() {
        page(110100).mDataBinding.btnDetail.performClick()
        val detail = next(WeatherDetailActivity::class.java)
        val views = detail.mDataBinding
        awaitMain { views.tvCurrent.text.isNotEmpty() && views.tvMinuteRain.text.isNotEmpty() }
        val now = server.now(110100)
        assertEquals(detail.getString(R.string.current_weather, now["temperature"].asDouble, now["humidity"].asInt,
            now["aqi"].asInt, now["aqiDesc"].asString), views.tvCurrent.text)
        // The rain samples are dry at index 24 and wet at index 25, which matches the summary's 25
        // minutes; index 70 is dry again.
        assertEquals("25分钟后开始下雨", views.tvMinuteRain.text)
        val rain = detail.mViewModel.mMinuteRainData.value!!.precipitation2h
        assertEquals(listOf(0.0, 0.8, 0.0), listOf(rain[24], rain[25], rain[70]))
        // The minute-rain request names the city by its id as a string.
        assertEquals("110100", server.last("/weather/minuteRain")["cityId"])
    }

    @Test
    fun lifeIndexOfItsTypeIsShownAndAnUnknownTypeChangesNothing() {
        page(110100).mDataBinding.btnLife.performClick()
        val life = next(LifeDetailActivity::class.java)
        awaitMain { life.mViewModel.lifeDetailData.value != null }
        // The expected text comes from the server's own weather model for 110100 and the dressing
        // type.
        val index = server.weather.lifeIndex(server.weather.place("110100"), "dressing")
        assertEquals(life.getString(R.string.life_detail, "dressing", index["level"].asString, index["desc"].asString),
            life.mDataBinding.tvLifeDetail.text)

        // A request for an unknown type still reaches the server, but the shown detail stays
        // dressing once the view model is idle.
        val asked = server.count("/weather/lifeIndex")
        life.mViewModel.lifeIndexDetail("110100", "116.405285", "39.904989", "pollen")
        awaitMain { server.count("/weather/lifeIndex") > asked }
        awaitIdle(life.mViewModel)
        assertEquals("dressing", life.mViewModel.lifeDetailData.value!!.lifeIndexType)
    }

    @Test
    fun warningsAreListedWithIconBackgroundAndTitleAndNoneWhereNoneIsInForce() {
        page(110100).mDataBinding.btnWarning.performClick()
        val warnings = next(WeatherWarningActivity::class.java)
        val list = warnings.mDataBinding.rvWarning
        // The city page for 110100 leads to two warnings.
        awaitMain { list.adapter!!.itemCount == 2 }
        // A RecyclerView creates its rows only during layout, so it is measured and laid out at a
        // fixed size before getChildAt can return rows.
        list.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(3000, MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 3000)
        val first = list.getChildAt(0)
        assertEquals("大风黄色预警", first.findViewById<TextView>(R.id.tv_title).text)
        assertTrue(first.findViewById<TextView>(R.id.tv_desc).text.startsWith("北京市气象台发布大风黄色预警"))
        val icon = first.findViewById<ImageView>(R.id.iv_status)
        // Both the icon and its background are chosen from resources according to the warning; the
        // first row's are checked here.
        assertEquals(R.drawable.ic_warning_05, shadowOf(icon.drawable).createdFromResId)
        assertEquals(R.drawable.bg_warning_02, shadowOf(icon.background).createdFromResId)
        assertEquals("大雾橙色预警", list.getChildAt(1).findViewById<TextView>(R.id.tv_title).text)
        val ads = (0..1).map { list.getChildAt(it).findViewById<ViewGroup>(R.id.ll_ad_content) }
        // Only the first row carries an ad: its ad container has one child and is visible, while
        // the second row's is empty and gone.
        assertEquals(listOf(1 to View.VISIBLE, 0 to View.GONE), ads.map { it.childCount to it.visibility })

        // 310100 has no warning in force, so the data arrives but the list stays empty.
        val none = Robolectric.buildActivity(WeatherWarningActivity::class.java,
            Intent(app, WeatherWarningActivity::class.java).putExtra("code", 310100)).setup().get()
        awaitMain { none.mViewModel.mCurrentWarningData.value != null }
        assertEquals(0, none.mDataBinding.rvWarning.adapter!!.itemCount)
    }

    @Test
    fun fortyDaysShowsTheTrendOfTheCityItWasOpenedFor() {
        page(310100).mDataBinding.btnForty.performClick()
        val forty = next(FortyWeatherActivity::class.java)
        awaitMain { forty.mDataBinding.tvTrend.text.isNotEmpty() }
        val trend = server.weather.forty(server.weather.place("310100"))
        assertEquals(forty.getString(R.string.forty_trend, trend["trendDesc"], trend["rainDays"]), forty.mDataBinding.tvTrend.text)
        // Both /weather/forty requests, the home page's and the 40-day screen's, name 310100, so
        // the screen uses the city it was opened for.
        assertEquals(listOf("310100", "310100"), server.requests.filter { it["path"] == "/weather/forty" }.map { it["cityId"] })
    }

    /** MainActivity with its 15-day tab opened as go2WeatherLinePage does, the first day loaded. */
    private fun weatherLine(): WeatherLineFragment {
        saveCities(110100)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Clicking the tab opens the 15-day fragment, which is then found under the tag tab1.
        main.findViewById<View>(R.id.tv_tab_weather_line).performClick()
        val line = main.supportFragmentManager.findFragmentByTag("tab1") as WeatherLineFragment
        awaitMain { line.mViewModel.selectDayData.value != null && line.mViewModel.realtimeData.value != null }
        return line
    }

    @Test
    fun fifteenDayTabLoadsEachSelectedDayOnceWithBoundsLunarRowAndWeatherNow() {
        val line = weatherLine()
        val model = line.mViewModel
        val days = model.weatherDailyBean.value!!.weatherDailyList
        // Expected lunar ids are computed independently: the day's date goes through Solar and
        // CalendarDate into LunarDataUtil.
        fun lunarId(day: Int) = LocalDate.parse(days[day].date).let {
            LunarDataUtil.lunarToLunarDate(CalendarDate(Solar.fromYmd(it.year, it.monthValue, it.dayOfMonth))).id
        }
        assertEquals(15, line.mDataBinding.llDays.childCount)
        // Today, at index 1 of the 15 days, is the only day selected at start.
        assertEquals(listOf(1), days.indices.filter { days[it].select })
        assertEquals(LocalDate.now().toString(), days[1].date)
        // The selected day has 24 hourly entries and bounds padded by 2 degrees from its own high
        // and low.
        assertEquals(listOf(24, days[1].maxTemperature + 2, days[1].minTemperature - 2),
            listOf(days[1].futureWeatherList.size, days[1].maxTop, days[1].minTop))
        assertEquals(lunarId(1), model.mLunarDate.value!!.id)
        val now = server.now(110100)
        assertEquals(line.getString(R.string.realtime_weather, WeatherStatusUtil.getWeatherStatusByNum(now["skyconNum"].asInt),
            now["temperature"].asDouble), line.mDataBinding.tvRealtime.text)

        line.mDataBinding.llDays.getChildAt(3).performClick()
        // days is the list object the model updates, so its select flags can be polled directly.
        awaitMain { days[3].select }
        assertEquals(listOf(3), days.indices.filter { days[it].select })
        assertEquals(listOf(days[3].maxTemperature + 2, days[3].minTemperature - 2), listOf(days[3].maxTop, days[3].minTop))
        val row = model.mLunarDate.value!!
        assertEquals(lunarId(3), row.id)
        assertEquals(line.getString(R.string.lunar_date, row.lunarMonth, row.lunarDay, row.festival.orEmpty()), line.mDataBinding.tvLunar.text)

        // Clicking the already selected day 3 again, then day 1, sends no new request, because
        // both days were already loaded.
        line.mDataBinding.llDays.getChildAt(3).performClick()
        line.mDataBinding.llDays.getChildAt(1).performClick()
        assertEquals(listOf(1), days.indices.filter { days[it].select })
        assertEquals(lunarId(1), model.mLunarDate.value!!.id)
        // The daily parameter is the index plus 1, so only two requests were made: 2 for today and
        // 4 for day 3.
        assertEquals(listOf("2", "4"), server.requests.filter { it["path"] == "/weather/daily" }.map { it["daily"] })
    }

    @Test
    fun fifteenDayTaskAndDoublePointsUpdateTotalsAndPostPointEvents() {
        // Today's points start at 10, both locally and on the server, so the totals after the task
        // show what was added.
        PointInfoHelper.pointInfo = PointInfoBean().apply { todayPoint = 10 }
        server.user.todayPoint = 10
        // There are two tasks, types 4 and 3; only type 4 should be completed by the tab's task.
        val tasks = listOf(4, 3).map { TaskCenterData.PointDailyTask().apply { type = it } }
        TaskCenterDataHelper.taskCenterData = TaskCenterData().apply { pointDailyTaskList = tasks }
        val events = PointEvents().also { EventBus.getDefault().register(it) }
        try {
            val line = weatherLine()
            line.mDataBinding.btnTask.performClick()
            awaitMain { line.mDataBinding.btnDouble.isEnabled }
            // The task grants 50: the total is 50, today's points are 10 + 50 = 60, and one point
            // event is posted.
            assertEquals(listOf(50, 60, 1), listOf(PointInfoHelper.pointInfo.point, PointInfoHelper.pointInfo.todayPoint, events.count))
            assertTrue(line.mDataBinding.tvPoints.text.startsWith("积分50 今日60 "))
            assertEquals(listOf(1, 0), tasks.map { t -> TaskCenterDataHelper.taskCenterData!!.pointDailyTaskList.first { it.type == t.type }.completeNumber })

            line.mDataBinding.btnDouble.performClick()
            awaitMain { !line.mDataBinding.btnDouble.isEnabled }
            // Doubling adds another 50: the total is 100, today's points 110, a second event is
            // posted, and the button ends disabled.
            assertEquals(listOf(100, 110, 2), listOf(PointInfoHelper.pointInfo.point, PointInfoHelper.pointInfo.todayPoint, events.count))
            assertEquals(100, server.user.point)
            assertEquals(0.01, PointInfoHelper.pointInfo.money, 1e-9)
        } finally {
            // Unregistering stops this subscriber from receiving events posted on the default bus
            // in later tests.
            EventBus.getDefault().unregister(events)
        }
    }

    @Test
    fun listeningShowsTheReportAndTheDaysAndPlaysTheReportWithoutItsHeader() {
        page(110100).mDataBinding.btnListen.performClick()
        val listen = hosted<ListenWeatherFragment>(shadowOf(app).nextStartedActivity)
        val views = listen.mDataBinding
        awaitMain { views.tvListen.text.isNotEmpty() && views.tvHome.text.isNotEmpty() }
        val report = views.tvListen.text.toString()
        val today = server.day(110100)
        assertTrue(report.startsWith("今天气温${today["minTemperature"]}到${today["maxTemperature"]}度"))
        // tvHome lists one line per day, 15 in all.
        assertEquals(15, views.tvHome.text.lines().size)

        views.btnPlay.performClick()
        awaitMain { views.tvAudio.text.isNotEmpty() }
        // tvAudio holds the synthesized WAV encoded as Base64.
        val wav = Base64.getDecoder().decode(views.tvAudio.text.toString())
        assertEquals("RIFF", String(wav, 0, 4))
        // The size is a 44-byte WAV header plus 1600 bytes per character of the report, so a
        // 10-character report gives 16,044 bytes.
        assertEquals(44 + 1600 * report.length, wav.size)
        // While audio plays, the button offers stop.
        assertEquals(listen.getString(R.string.stop), views.btnPlay.text)
    }

    @Test
    fun remindersAreAddedEditedAndDeletedInTheirTableTheListFollowing() {
        hosted<ToolFragment>(stubIntent(ToolFragment::class.java)).mDataBinding.btnRemind.performClick()
        val remind = hosted<RemindFragment>(shadowOf(app).nextStartedActivity)
        val stub = shadowOf(remind.requireActivity())
        val rows = remind.mDataBinding.llReminders
        val model = ViewModelProvider(remind)[ReminderViewModel::class.java]
        // Flattens the grouped reminders into (id, title) pairs, read fresh on each call.
        val table = { model.getGroupedReminders().value!!.values.flatten().map { it.id to it.title } }
        // Opens the form through the given control, fills it in, saves it and hands its result
        // back to the stub activity.
        fun fill(control: View, title: String) {
            control.performClick()
            var started: ShadowActivity.IntentForResult? = null
            awaitMain {
                // Takes queued results until none is left, keeping the last AddRemindActivity
                // start and skipping the others.
                generateSequence { stub.nextStartedActivityForResult }
                    .filter { it.intent.component?.className == AddRemindActivity::class.java.name }.forEach { started = it }
                started != null
            }
            val request = started!!.intent
            val form = Robolectric.buildActivity(AddRemindActivity::class.java, request).setup().get()
            form.mDataBinding.etTitle.setText(title)
            form.mDataBinding.etMessage.setText("带伞")
            form.mDataBinding.etDate.setText("2026-12-20")
            form.mDataBinding.etTime.setText("08:00")
            form.mDataBinding.btnSave.performClick()
            // Robolectric does not deliver activity results by itself, so the form's result code
            // and data are passed back by hand.
            stub.receiveResult(request, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        }

        fill(remind.mDataBinding.btnAdd, "出门")
        // One reminder gives two rows: a date header and the reminder row beneath it.
        awaitMain { rows.childCount == 2 }
        assertEquals("2026-12-20", (rows.getChildAt(0) as TextView).text)
        assertEquals(remind.getString(R.string.reminder_item, "08:00", "出门", "带伞"),
            rows.getChildAt(1).findViewById<TextView>(R.id.tv_reminder).text)
        val id = table().single().first

        // Editing through the row's button keeps the reminder's id and changes only its title.
        fill(rows.getChildAt(1).findViewById(R.id.btn_edit), "上班")
        awaitMain { rows.getChildAt(1)?.findViewById<TextView>(R.id.tv_reminder)?.text?.contains("上班") == true }
        assertEquals(listOf(id to "上班"), table())

        // Updating an id that does not exist adds no row; the delete that follows leaves the list
        // empty.
        model.updateReminder(id + 1, "无", "无", Date(), "09:00")
        rows.getChildAt(1).findViewById<View>(R.id.btn_delete).performClick()
        awaitMain { rows.childCount == 0 }
        // A reminder with an empty message and the epoch as its date still shows up as a header
        // row plus its own row.
        model.insertReminder("晚饭", "", Date(0), "18:00")
        awaitMain { rows.childCount == 2 }
        assertEquals(listOf("晚饭"), table().map { it.second })
    }

    @Test
    fun reminderDayHourAndTemperatureViewsLoadTheCurrentPlacesForecasts() {
        saveCities(110100)
        val remind = hosted<RemindFragment>(stubIntent(RemindFragment::class.java))
        remind.mDataBinding.btnDay.performClick()
        val day = hosted<ReminderDayFragment>(shadowOf(app).nextStartedActivity)
        awaitMain { day.mDataBinding.tvWeather.text.isNotEmpty() }
        // The day view lists one line per day, 15 in all.
        assertEquals(15, day.mDataBinding.tvWeather.text.lines().size)

        remind.mDataBinding.btnHour.performClick()
        val hour = hosted<ReminderHFragment>(shadowOf(app).nextStartedActivity)
        awaitMain { hour.mViewModel.m24hWeatherLiveData.value != null }
        assertEquals(24, hour.mViewModel.m24hWeatherLiveData.value!!.futureWeatherList.size)
        val asked = server.last("/weather/daily")
        // The hourly view asks for the saved city's daily weather and shows today's 24 hours.
        assertEquals(listOf("110100", LocalDate.now().toString()), listOf(asked["cityId"], hour.mViewModel.m24hWeatherLiveData.value!!.date))

        remind.mDataBinding.btnTemperature.performClick()
        val temperature = next(TemperatureReminderActivity::class.java)
        awaitMain { temperature.mDataBinding.tvWeather.text.isNotEmpty() }
        assertTrue(temperature.mDataBinding.tvWeather.text.startsWith("今天气温"))
        // Opening the temperature reminder sends a /weather/hear request for 110100.
        assertFalse(server.requests.none { it["path"] == "/weather/hear" && it["cityId"] == "110100" })
    }
}
