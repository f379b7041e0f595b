/*
 * Builds a yi-ji search from a date range, a weekend flag and a search type and value, and
 * publishes the result through LiveData. initDefaultData should run first: it stores the search
 * type and value and sets a range from today to three months ahead. getYiJiDetail reads all of
 * this state when it is called, formats both dates as yyyy-MM-dd and sends the request through the
 * base launch helper. switchWeek changes the weekend flag and queries again.
 */
package com.jallenia.weather.ui.calendar.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.bean.YiJiDetailBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi
import com.jallenia.base.util.ToastUtil
import com.jallenia.weather.ui.calendar.repository.CalendarRepository
import java.text.SimpleDateFormat
import java.util.Calendar

class ShouldAvoidViewModel : BaseViewModel<CalendarRepository>() {
    val mStartDate: MutableLiveData<Calendar> = MutableLiveData()
    val mEndDate: MutableLiveData<Calendar> = MutableLiveData()
    val mYiJiDetail:MutableLiveData<YiJiDetailBean> = MutableLiveData()


    var isWeekend = false
    var searchType = ""
    var searchValue = ""

    /**
     * 查询宜忌
     */

    fun getYiJiDetail(resetDate:()->Unit = {}) {
        // If a date is unset, it falls back to the current day, so a query made before
        // initDefaultData searches from today to today.
        val startDate = mStartDate.value ?: Calendar.getInstance()
        val endDate = mEndDate.value ?: Calendar.getInstance()
        val formatter = SimpleDateFormat("yyyy-MM-dd")
        val startTime = formatter.format(startDate.time)
        val endTime = formatter.format(endDate.time)
        // The weekend flag goes into the request as the string "1" or "0".
        val weekend = if(isWeekend) "1" else "0"
        launch(
            block = {
                val map = hashMapOf<String, String>(
                    "searchType" to searchType,
                    "searchValue" to searchValue,
                    "startDate" to startTime,
                    "endDate" to endTime,
                    "justLookWeekend" to weekend
                )
                execute { getApi().searchYiJi(map = map) }
            },
            onSuccess = {
                when(it) {
                    is Result.Success -> {
                        // Only a Success result updates mYiJiDetail, so a failed query leaves the
                        // previous detail visible.
                        mYiJiDetail.value = it.data
                    }
                    is Result.Failure -> {
                        ToastUtil.showLong(it.errorMsg)
                        // resetDate runs both for a Failure result and for an error raised in
                        // onError, so the caller can respond to either kind of failure.
                        resetDate()
                    }
                    else -> {}
                }
            },
            onError = {
                resetDate()
            }
        )
    }

    /**
     * 设置默认的数据
     */
    fun initDefaultData(searchType:String,searchValue:String) {
        this.searchType = searchType
        this.searchValue = searchValue
        mStartDate.value = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        // Calendar clamps the day when the target month is shorter, so a start on 30 November
        // gives an end of 28 or 29 February.
        endDate.add(Calendar.MONTH, 3)
        mEndDate.value = endDate
    }

    /**
     * 设置查询周末模式
     */
    fun switchWeek(isWeekend:Boolean) {
        this.isWeekend = isWeekend
        // The query runs again with the default no-op resetDate, so a failure here only shows the
        // toast.
        getYiJiDetail()
    }
}
