/*
 * Loads lunar dates and sign lists from CalendarRepository in viewModelScope coroutines and
 * publishes them through LiveData. When a query returns an empty list, the previous value stays as
 * it was.
 */
package com.jallenia.weather.ui.calendar.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.model.LunarDate
import com.jallenia.base.data.model.Sign
import com.jallenia.weather.ui.calendar.repository.CalendarRepository
import kotlinx.coroutines.launch

class SmartLotModel : BaseViewModel<CalendarRepository>() {


    val mSelectDate: MutableLiveData<LunarDate> = MutableLiveData()

    val mCurrentDate: MutableLiveData<LunarDate> = MutableLiveData()

    val mCurrentSign: MutableLiveData<List<Sign>> = MutableLiveData()


    fun getIndexSign() {
        // Setting the list to its own value makes observers receive it again; if nothing has been
        // loaded yet, nothing happens.
        if(mCurrentSign.value != null) {
            mCurrentSign.value = mCurrentSign.value
        }
    }


    fun getLunar(year: String, month: String, day: String) {
        viewModelScope.launch {
            val list = mRepository.queryDateByDay(year, month, day)
            if (list.isNotEmpty()) {
                // Only the first matching record is published, even when the query returns
                // several.
                mSelectDate.value = list[0]
            }
        }
    }

    fun getSign(id:Int){
        viewModelScope.launch {
            val list = mRepository.querySignById(id)
            if (list.isNotEmpty()) {
                mCurrentSign.value = list
            }
        }
    }






}
