/*
 * Builds the calendar screen's state as LiveData: the selected date, today's date, a three-month
 * grid (previous, current, next), a lunar-mode flag and today-in-history entries. getCurrentLunar
 * and setCurrentLunarByDay look up one day in the repository and set mSelectDate, and
 * getDateListByMonth then loads three month grids through getDateListByM. The middle grid is
 * tagged with holiday work status, and updateDateListBySelectDay flags every date before posting
 * mThreeDataList. Holiday data come from a network call stored in mHolidayData, and a late
 * response posts the grid again. Other methods turn dates into CalendarDate lunar info and call
 * point-task endpoints that update the shared point info.
 */
package com.jallenia.weather.ui.calendar.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.config.PointInfoHelper
import com.jallenia.base.data.bean.HolidayData
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.bean.TaskCenterData.PointDailyTask
import com.jallenia.base.data.bean.TodayInHistoryBean
import com.jallenia.base.data.model.LunarDate
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute
import com.jallenia.weather.config.DateHelper
import com.jallenia.weather.config.TaskCenterDataHelper
import com.jallenia.weather.event.GetPointSuccessEvent
import com.jallenia.weather.ui.calendar.repository.CalendarRepository
import com.jallenia.weather.util.CommonUtil
import com.jallenia.weather.util.LunarDataUtil
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import unnamed.CalendarDate
import java.util.Date
import java.util.HashMap

class CalendarViewModel : BaseViewModel<CalendarRepository>() {
    val mIsLunarMode = MutableLiveData<Boolean>()//日期模式切换
    val mSelectDate = MutableLiveData<LunarDate>()//选中的公历日期
    val mCurrentDate = MutableLiveData<LunarDate>() //当前日期
    val mDateList = MutableLiveData<List<LunarDate>>()
    val mThreeDataList = MutableLiveData<ArrayList<List<LunarDate>>>() //日期集合
    val mShowLoading = MutableLiveData<Boolean>()  //显示加载条


    val mTodayInHistoryData = MutableLiveData<List<TodayInHistoryBean>>()//历史上今天


    /**
     * Maps each of 28 names to one of seven group names, four names per group; any other input
     * gives an empty string.
     */
    fun getStars(stars: String): String {
        return when (stars) {
            "角", "斗", "奎", "井" -> "木"
            "亢", "牛", "娄", "鬼" -> "金"
            "氐", "女", "胃", "柳" -> "土"
            "房", "虚", "昴", "星" -> "日"
            "心", "危", "毕", "张" -> "月"
            "尾", "室", "觜", "翼" -> "火"
            "箕", "壁", "参", "轸" -> "水"
            else -> ""
        }
    }

    // 每日任务状态标记
    var doTaskFlag = false
    // 是否从赚金币进入
    var fromEarn = false
    /**
     * Default instance, so reads before assignment never see null.
     */
    var task: PointDailyTask = PointDailyTask()

    /**
     * 初始化每日任务状态
     */
    fun initDoTaskFlag() {
        // Cleared again at the start of completeDayTask.
        doTaskFlag = true
    }

    fun getCurrentDateId(): Int {
        // Falls back to 0 while no date has been selected.
        return mSelectDate.value?.id ?: 0
    }

    /**
     * 获取节假日和调休数据
     * @param dateList
     */
    private suspend fun getHolidayByYearMonth(dateList: List<LunarDate>): ArrayList<HolidayData> {
        val holidayList = arrayListOf<HolidayData>()
        if (mHolidayData.size > 0) {
            dateList.forEach {
                // Keys drop leading zeros from month and day but keep the year as stored, so year
                // "2024", month "05", day "01" gives "2024-5-1"; the contains check keeps each
                // HolidayData once.
                val datePrefix = "${it.year}-${it.month?.toInt()}-${it.day?.toInt()}"
                if (mHolidayData.containsKey(datePrefix) && !holidayList.contains(mHolidayData[datePrefix]!!)) {
                    holidayList.add(mHolidayData[datePrefix]!!)
                }
            }
        }
        // Index 15 always lies in the requested month, because a grid starts at most six days
        // before the 1st, so entry 15 is day 10 to 16. The grid must therefore have at least 16
        // entries. The key joins year and month with no separator, e.g. "20245".
        val month = "${dateList[15].year?.toInt()}${dateList[15].month?.toInt()}"
        if (!hasRequest.containsKey(month) && holidayList.size == 0) {
            // The request runs in its own coroutine, so this function returns before the response
            // arrives. The answer goes to mHolidayData for later calls, marks this grid's days and
            // posts the grid again.
            launch(block = {
                val params = HashMap<String, String>().apply {
                    // Year and month go out as plain integers, without leading zeros.
                    put("year", dateList[15].year?.toInt().toString())
                    put("month", dateList[15].month?.toInt().toString())
                }
                execute {
                    api.getHoliday(params)
                }
            }, onSuccess = { result ->

                when (result) {
                    is Result.Success -> {
                        val holidayData = result.data
                        if (holidayData.size > 0) {
                            holidayData.forEach {
                                // The first entry stored for a festival key wins; lookups
                                // elsewhere compare this key with the year-month-day string built
                                // from each date.
                                if (!mHolidayData.containsKey(it.festival)) {
                                    mHolidayData[it.festival] = it
                                }
                            }
                            dateList.forEach {
                                val datePrefix = "${it.year}-${it.month?.toInt()}-${it.day?.toInt()}"
                                if (mHolidayData.containsKey(datePrefix) && !holidayList.contains(mHolidayData[datePrefix]!!)) {
                                    holidayList.add(mHolidayData[datePrefix]!!)
                                }
                            }
                            // The return value is ignored because workStatus is set on the same
                            // LunarDate objects that the posted grid holds, so the repost below
                            // shows the new status.
                            getCurMonthHoliday(holidayList, dateList)
                            mThreeDataList.value?.let { updateDateListBySelectDay(it) }
                        }
                    }
                    else -> {
                    }
                }

            })
        }
        return holidayList
    }

    /**
     * 获取指定月份和上下月日期数据
     * @param year
     * @param month
     */
    private fun getDateListByMonth(year: String, month: String) {
        // Month strings are zero-padded so cache keys match, e.g. "2024-03". Month "01" takes
        // December of the previous year, and "12" takes January of the next year.
        viewModelScope.launch {
            //上个月的集合
            val lastDateList = if ((month.toInt() - 1) == 0) {
                getDateListByM((year.toInt() - 1).toString(), "12")
            } else {
                getDateListByM(year, String.format("%02d", month.toInt() - 1))
            }
            // 下个月的集合，13时跳到下一年的01
            val nextDateList = if ((month.toInt() + 1) != 13) {
                getDateListByM(year, String.format("%02d", month.toInt() + 1))
            } else {
                getDateListByM((year.toInt() + 1).toString(), "01")
            }
            val currDateList = getDateListByM(year, month)
            val threeDataList = arrayListOf<List<LunarDate>>()

            // 获取当前月份的数据 和 其假日和调休的数据
            val holidayList = getHolidayByYearMonth(currDateList)
            val dateList = getCurMonthHoliday(holidayList, currDateList)

            threeDataList.apply {
                add(lastDateList)
                add(dateList)
                add(nextDateList)
            }
            if (threeDataList.size > 0) {
                updateDateListBySelectDay(threeDataList)
            }
        }
    }

    /**
     * 获取当前月份的数据 和 其假日和调休的数据
     * @param holidayList 节假日数据
     * @param currDateList 从数据库获取的当前时间所在月份数据
     * @return List<LunarDate> 获取当前月的数据 通过holiday数据 设置当前月日期的节假日和调休状态
     *
     */
    private suspend fun getCurMonthHoliday(
        holidayList: ArrayList<HolidayData>,
        currDateList: List<LunarDate>
    ): List<LunarDate> {
        // With no holidays, the list is returned untouched.
        if (holidayList.size == 0) return currDateList
        holidayList.forEach { holiday ->
            if (holiday.list != null && holiday.list!!.size == 0) return@forEach
            holiday.list?.run {
                currDateList.forEach { date ->
                    forEach { item ->
                        if ("${date.year}-${date.month?.toInt()}-${date.day?.toInt()}" == item.date) {
                            // Every date is compared with every item, so when several items match
                            // one day, the last match sets its status.
                            date.workStatus = item.status
                        }
                    }
                }
            }
        }
        return currDateList
    }

    /**
     * Holiday records keyed by date string, filled from every successful holiday response and kept
     * for the life of the view model.
     */
    private val mHolidayData = HashMap<String, HolidayData>()
    private val hasRequest = HashMap<String, Boolean>()

    // 根据公历年月获取月历显示的日期数据，优先使用缓存
    private suspend fun getDateListByM(year: String, month: String) = viewModelScope.async {
        val linkDate = "$year-$month"
        var dateList: List<LunarDate> = arrayListOf()
        mRepository.getCachedDateListByM(linkDate)?.let {
            return@async it
        }
        val list = mRepository.queryDateByDay(year, month, "01")
        if (list.size > 0) {
            val currentWeekPosition = LunarDataUtil.getWeekIndexByWeek(list[0].week)
            // Row ids are taken as consecutive days, so subtracting the weekday index of the 1st
            // gives the first cell of its week.
            var lastDateId = list[0].id - currentWeekPosition
            // A weekday index up to 4 gives five weeks (35 cells), a larger one six weeks (42).
            // For example, index 5 gives 42 rows starting five days before the 1st.
            dateList = if (currentWeekPosition <= 4) {
                mRepository.queryDateByIdNextArea(lastDateId, 35)
            } else {
                mRepository.queryDateByIdNextArea(lastDateId, 42)
            }
        }
        // An empty result is cached as well, so later calls for that month return it without
        // querying again.
        mRepository.cacheDateListByM(linkDate, dateList)
        dateList
    }.await()

    /**
     * 获取当前时间的农历
     */
    fun getCurrentLunar() {
        // The loading indicator is cleared only in updateDateListBySelectDay, once a grid is
        // posted.
        mShowLoading.value = true
        viewModelScope.launch {
            val currYear = CommonUtil.getCurrentYearStr()  //当前年
            val currMonth = CommonUtil.getCurrentMonthStr()  //当前月
            val currDay = CommonUtil.getCurrentDayStr()  //当前日

            val list = mRepository.queryDateByDay(currYear, currMonth, currDay)
            if (list.size > 0) {
                mSelectDate.value = list[0]  //选中的日期
                mCurrentDate.value = list[0]  //当前日期
                // Launches its own coroutine, so this call returns before the grids are built.
                getDateListByMonth(currYear, currMonth)
            }
        }

    }

    /**
     * 更新日期的状态值 选中 是否是当前月
     * @param threeDataList 3个月的数据
     *
     */
    private fun updateDateListBySelectDay(threeDataList: ArrayList<List<LunarDate>>) {
        // Builds new lists but reuses the same LunarDate objects and sets their flags in place.
        // This is why holiday status written later is still visible.
        val list = arrayListOf<List<LunarDate>>()
        threeDataList.forEach { data ->
            val selectData = mSelectDate.value
            val currentData = mCurrentDate.value
            val dateList = arrayListOf<LunarDate>()
            val size = data.size
            (0 until size).forEach { index ->
                val date: LunarDate = data[index]
                date.isWeekend = LunarDataUtil.isWeekend(date.week)
                date.isSelect = selectData != null && selectData.id == date.id  //是否选中
                date.isCurrentDay = currentData != null && currentData.id == date.id  //是否当前
                // Compares month strings with the selected date, so spill-over days in each grid,
                // and every day of the neighbouring grids, get false.
                date.isCurrentMonth = selectData?.month == date.month
                dateList.add(date)
            }
            list.add(dateList)
        }
        mThreeDataList.value = list
        mShowLoading.value = false
    }

    /**
     * 通过阳历日期 跳转到指定日期
     * @param year
     * @param month
     * @param day
     */
    fun setCurrentLunarByDay(year: String, month: String, day: String) {
        viewModelScope.launch {
            val list = mRepository.queryDateByDay(year, month, day)
            if (list.size > 0) {
                mSelectDate.value = list[0]
                getDateListByMonth(year, month)
            }
        }
    }

    /**
     * 切换当前日期模式
     * @param isLuarMode
     */
    fun switchDateMode(isLuarMode: Boolean) {
        // A null value counts as false; postValue lets this be called from any thread, and nothing
        // is posted when the mode is unchanged.
        val mode = mIsLunarMode.value ?: false
        if (mode != isLuarMode) {
            mIsLunarMode.postValue(isLuarMode)
        }
    }


    /**
     * 切换日期选中的日期
     * @param clickItem
     */
    fun switchSelectDayByDate(clickItem: LunarDate) {
        // A day in the selected month only moves the selection flags; any other day reloads all
        // three grids around that day.
        if (clickItem.isCurrentMonth) {
            mSelectDate.value = clickItem
            mThreeDataList.value?.let { updateDateListBySelectDay(it) }
        } else {
            setCurrentLunarByDay(
                clickItem.year ?: "",
                clickItem.month ?: "",
                clickItem.day ?: ""
            )
        }
    }



    /**
     * 跳转到当前日
     */
    fun switchToCurrentDay() {
        // Only mSelectLunar is updated here; mSelectDate and the grids stay as they are.
        getLunarByDate(Date())
    }

    val mSelectLunar: MutableLiveData<CalendarDate> = MutableLiveData<CalendarDate>()

    /**
     * 从对应的日期获得农历信息
     */
    fun getLunarByDate(date: Date) {
        viewModelScope.launch {
            val lunar = DateHelper.getLunarByDate(date)
            // The value is set inside viewModelScope, so observers receive it on the scope's
            // dispatcher.
            mSelectLunar.value = lunar
        }
    }
    fun getLunarById(id: Int) {
        viewModelScope.launch {
            val lunar = DateHelper.getLunarByDate(LunarDataUtil.getDateById(id))
            mSelectLunar.value = lunar
        }
    }

    /*查询一天的信息 */
    fun nextDay(dayNum: Int) {
        // Does nothing until mSelectLunar holds a value.
        var calendarDate: CalendarDate? = mSelectLunar.value
        //计算出输入天数下的日期
        if (calendarDate != null) {
            calendarDate = calendarDate.next(dayNum)
            // The result of next(dayNum) becomes the selected LunarDate, while mSelectLunar itself
            // keeps its old value.
            mSelectDate.value = LunarDataUtil.lunarToLunarDate(calendarDate)
        }
    }
    // 历史上今天查询
    fun todayInHistory(month: String,day: String) {
        launch(block = {
            val params = HashMap<String, String>().apply {
                put("month", month)
                put("day", day)
            }
            execute {
                api.todayInHistory(params)
            }
        }, onSuccess = { result ->
            when (result) {
                is Result.Success -> {
                    // Any non-success result leaves the previous list in place.
                    mTodayInHistoryData.value = result.data
                }
                else -> {
                }
            }
        })
    }
    fun completeDayTask(dayTask: PointDailyTask, onSuccess: (ReceiveGoldData) -> Unit = {}) {
        // The flag is cleared before the request, so it stays false whether the call succeeds or
        // fails.
        doTaskFlag = false
        launch(block = {
            val params = HashMap<String, String>().apply {
                put("dailyType", dayTask.type.toString())
            }
            execute {
                api.receiveDailyTaskPoint(params)
            }
        }, onSuccess = { result ->
            when (result) {
                is Result.Success -> {
                    // The caller's callback runs before the shared point info is updated.
                    onSuccess(result.data)
                    EventBus.getDefault().post(GetPointSuccessEvent())
                    PointInfoHelper.getPointInfo().money = result.data.money
                    PointInfoHelper.getPointInfo().point = result.data.point
                    PointInfoHelper.getPointInfo().let {
                        // Adds this reward to today's running total instead of replacing it.
                        it.todayPoint = it.todayPoint + result.data.receivePoint
                    }
                    TaskCenterDataHelper.getTaskCenterData()?.pointDailyTaskList?.let {
                        for (i in it.indices) {
                            // Every task of type 6 is incremented, whatever type dayTask had.
                            if (it[i].type == 6) {
                                it[i].completeNumber = it[i].completeNumber + 1
                            }
                        }
                        // Assigns the same list back after the counts were changed in place.
                        TaskCenterDataHelper.getTaskCenterData()?.pointDailyTaskList = it
                    }



                }
                else -> {
                }
            }
        })
    }

    /**
     * Only forwards a successful result to the callback; other results are dropped.
     */
    fun doublePoint(doublePointSecret: String, onSuccess: (ReceiveGoldData) -> Unit) {

        launch(block = {
            val params = HashMap<String, String>().apply {
                put("doublePointSecret", doublePointSecret)
            }
            execute {
                api.receiveDoublePoint(params)
            }
        }, onSuccess = { result ->
            when (result) {
                is Result.Success -> {
                    onSuccess(result.data)
                }
                else -> {
                }
            }
        })
    }
}
