/*
 * Loads all dream groups and gives each one a short list of preview keywords before publishing.
 * Two groups, matched by name, get 6 keywords and the rest get 9. One named group is filled by
 * class id 1 and the others by their own group id. Keyword text longer than 10 characters for
 * those two groups, or 4 for the rest, is cut and marked with "...".
 */
package com.jallenia.weather.ui.calendar.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.model.JiemengGroup
import com.jallenia.base.data.model.JiemengKeyword
import com.jallenia.weather.ui.calendar.repository.JiemengRepository
import kotlinx.coroutines.withContext
import unnamed.CoroutineDispatchers

class JiemengViewModel : BaseViewModel<JiemengRepository>() {

    val mJiemengGroupList = MutableLiveData<List<JiemengGroup>>()

    fun jiemengGroupGetAll() {
        launch({
            mRepository.jiemengGroupGetAll()
        }, {  list ->
            list.run {
                withContext(viewModelScope.coroutineContext + CoroutineDispatchers.background()) {
                    list.forEachIndexed { index, jiemengGroup ->
                        //孕妇解梦和梦的百科显示6个，其它显示 9个
                        var keywordNums = if (jiemengGroup.name == "孕妇解梦"
                            || jiemengGroup.name == "梦的百科") 6 else 9

                        var keywordList: List<JiemengKeyword> = ArrayList<JiemengKeyword>()
                        if (jiemengGroup.name == "人物") {//人物特殊处理
                            keywordList = mRepository.jiemengKeywordGetListByClassId(1, keywordNums)
                        } else {
                            keywordList = mRepository.jiemengKeywordGetListByGroupId(jiemengGroup.id,keywordNums)
                        }
                        jiemengGroup.keywordList = keywordList

                        jiemengGroup.keywordList.forEachIndexed { index, jiemengKeyword ->
                            //控制关键词截取位置，孕妇解梦和梦的百科取10个字，其它取4个字
                            val sublength = if (jiemengGroup.name=="孕妇解梦"
                                || jiemengGroup.name=="梦的百科") 10 else 4
                            var keyword = jiemengKeyword.keyword
                            // With sublength 4, a 6-character keyword keeps its first 4 characters
                            // plus "...", giving 7 characters in all. A keyword of 4 characters is
                            // left unchanged.
                            if (keyword?.length!! > sublength){
                                keyword = jiemengKeyword.keyword?.substring(0,sublength)
                                jiemengKeyword.keyword = keyword  + "..."
                            }
                        }

                    }
                }
                mJiemengGroupList.value = list
            }
        })
    }

}
