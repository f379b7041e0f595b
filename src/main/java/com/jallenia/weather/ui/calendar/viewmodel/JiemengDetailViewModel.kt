/*
 * Holds the LiveData for a dream-interpretation detail screen and fills it from a repository and a
 * network API. The group, keyword and detail lookups each go through BaseViewModel's launch and
 * write their result in the onSuccess callback. getAlikeKeyword is a suspend function, so the
 * caller must run it in a coroutine; it gathers at most ten similar keywords before publishing
 * them.
 */
package com.jallenia.weather.ui.calendar.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.bean.JiemengDetailBean
import com.jallenia.base.data.model.JiemengGroup
import com.jallenia.base.data.model.JiemengKeyword
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi
import com.jallenia.weather.ui.calendar.repository.JiemengRepository
import kotlinx.coroutines.withContext
import unnamed.CoroutineDispatchers

class JiemengDetailViewModel : BaseViewModel<JiemengRepository>() {

    val mJiemengDetail = MutableLiveData<JiemengDetailBean?>()
    val mJiemengKeyword = MutableLiveData<JiemengKeyword?>() //解梦详情
    val mJiemengGroup = MutableLiveData<JiemengGroup?>() //分组
    val mAlikeJiemengKeywordList = MutableLiveData<MutableList<JiemengKeyword>>()
    /**
     * Starts false, and nothing in this class changes it.
     */
    var mIsRewardVideoUnlock = MutableLiveData(false)//是否看过激励视频


    /*查询分组*/
    fun findGroupById(id:Int)=
        launch(block = {
            mRepository.findGroupById(id)
        }, onSuccess = {
            mJiemengGroup.value = it
        })

     //* 查询关键词id
    fun findKeywordById(id:Int) = launch(block ={
        mRepository.findKeywordById(id)
    }, onSuccess = {
        mJiemengKeyword.value = it
    })

    suspend fun getAlikeKeyword(keywordNameList: MutableList<String>){
        val keywordList = mutableListOf<JiemengKeyword>()
        // The repository calls run on the background dispatcher; the LiveData write at the end
        // happens after this block, back in the caller's context.
        withContext(viewModelScope.coroutineContext + CoroutineDispatchers.background()) {
            for (item in keywordNameList){
                val temps = mRepository.jiemengKeywordGetListByKeyword(item,10)
                keywordList.addAll(temps)
                // A single batch can overshoot, for example 6 then 8 gives 14, so the list is
                // trimmed to ten below.
                if (keywordList.size >=10){
                    break
                }
            }
        }

        val goodKeywords = if (keywordList.size > 10) {
            // subList is a view of keywordList, so the edits below change the same keyword
            // objects.
            keywordList.subList(0,10)
        } else {
            keywordList
        }

        goodKeywords.forEach {
            if (it.keyword!!.length > 7) {
                // For example, a 10-character keyword becomes its first 7 characters followed by
                // "...".
                it.keyword = it.keyword?.substring(0, 7) + "..."
            }
        }

        mAlikeJiemengKeywordList.value = goodKeywords
    }


    /*解梦详情数据*/
    fun jiemengDetail(id: Int) =
        launch(block = {
            val params = HashMap<String, String>()
            params["id"] = "$id"
            execute { getApi().jiemengDetail(params) }
        }, onSuccess = {
            when (it) {
                is Result.Success ->{
                    // Only a Success result is stored; any other result leaves the previous detail
                    // in place.
                    mJiemengDetail.value = it.data
                }
                else -> {

                }
            }
        })
}
