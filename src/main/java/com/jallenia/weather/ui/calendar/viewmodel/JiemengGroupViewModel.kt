/*
 * Loads the dream classes of one group, marks one of them as selected by position, and then loads
 * the keywords of that selected class. After jiemengClassGetListByGroupId publishes the classes,
 * it calls updateJiemengClassList. That method sets the select flags from
 * mJiemengClassSelectIndex, publishes the list again and asks for the selected class's keywords.
 */
package com.jallenia.weather.ui.calendar.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.model.JiemengClass
import com.jallenia.base.data.model.JiemengKeyword
import com.jallenia.weather.ui.calendar.repository.JiemengRepository

class JiemengGroupViewModel:BaseViewModel<JiemengRepository>() {

    val mJiemengClassList = MutableLiveData<List<JiemengClass>>()
    val mJiemengKeywordList = MutableLiveData<List<JiemengKeyword>>()

    /**
     * A negative index skips selection entirely. An index past the end leaves every class
     * unselected and loads no keywords.
     */
    var mJiemengClassSelectIndex = 0

    fun jiemengClassGetListByGroupId(groupId: Int) {
        launch({
            mRepository.jiemengClassGetListByGroupId(groupId)
        }, { list ->
            mJiemengClassList.value = list
            updateJiemengClassList()
        })
    }

    fun jiemengKeywordGetListByClassId(classId: Int) {
        launch({
            mRepository.jiemengKeywordGetListByClassId(classId)
        }, { list ->
            mJiemengKeywordList.value = list
        })
    }

    fun updateJiemengClassList(){
        // Zero means nothing matched, so a class whose id is 0 never triggers a keyword load.
        var jiemengClassId = 0
        mJiemengClassList.value?.let { list ->
            if (mJiemengClassSelectIndex >= 0) {
                list.forEachIndexed { index, jiemengClass ->
                    if (index == mJiemengClassSelectIndex) {
                        list[index].select = true
                        jiemengClassId = jiemengClass.id
                    } else {
                        list[index].select = false
                    }
                }
                // The flags were changed in place, so the same list is assigned again to notify
                // observers.
                mJiemengClassList.value = list
                if (jiemengClassId != 0) {
                    jiemengKeywordGetListByClassId(jiemengClassId)
                }
            }
        }
    }

}
