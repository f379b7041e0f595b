/*
 * Holds the lunar date chosen for the compass screen in LiveData, filled from a Date or from an id
 * that LunarDataUtil first turns into a Date, both ending in the same DateHelper lookup.
 */
package com.jallenia.weather.ui.calendar.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jallenia.base.base.BaseViewModel
import com.jallenia.weather.config.DateHelper
import com.jallenia.weather.ui.calendar.repository.CalendarRepository
import com.jallenia.weather.util.LunarDataUtil
import kotlinx.coroutines.launch
import unnamed.CalendarDate
import java.util.Date

class CompassViewModel : BaseViewModel<CalendarRepository>() {
    val mSelectLunar = MutableLiveData<CalendarDate>()
    var godStatus = 0

    fun getLunarByDate(date: Date) {
        viewModelScope.launch {
            // viewModelScope runs on the main thread, which setValue requires.
            mSelectLunar.setValue(DateHelper.getLunarByDate(date))
        }
    }

    fun getLunarById(id: Int) {
        viewModelScope.launch {
            val date: Date = LunarDataUtil.getDateById(id)
            mSelectLunar.setValue(DateHelper.getLunarByDate(date))
        }
    }
}
