/*
 * Searches dream keywords by the given text and publishes the matches. An empty query clears the
 * results without calling the repository.
 */
package com.jallenia.weather.ui.calendar.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.model.JiemengKeyword
import com.jallenia.weather.ui.calendar.repository.JiemengRepository

class JiemengSearchViewModel : BaseViewModel<JiemengRepository>() {

    val mJiemengKeywordList = MutableLiveData<List<JiemengKeyword>>()

    fun jiemengKeywordGetListByKeyword(keyword: String) {
        if (keyword.isNotEmpty()) {
            launch({
                mRepository.jiemengKeywordGetListByKeyword(keyword)
            }, { list ->
                mJiemengKeywordList.value = list
            })
        } else {
            // Publishing an empty list, rather than keeping the old value, makes observers drop
            // the previous results.
            mJiemengKeywordList.value = ArrayList()
        }

    }

}
