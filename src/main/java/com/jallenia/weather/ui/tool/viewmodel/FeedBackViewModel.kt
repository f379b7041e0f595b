/*
 * Drives a feedback form: it loads question categories, tracks which one is selected and the text
 * typed in, and sends the feedback. Category data flows from initQuestionData into mQuestionData.
 * updateList then flags the selected entry and pushes its quick descriptions into mDescData.
 * submitInfo checks mSelectIndex, mDescString, mPhoneString and mUrlData in a fixed order and
 * shows a toast for the first one that fails. Results come back only through LiveData, and a
 * failed request leaves its LiveData unchanged.
 */
package com.jallenia.weather.ui.tool.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.bean.OSSBean
import com.jallenia.base.data.bean.SuggestionBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi
import com.jallenia.base.util.ToastUtil
import com.jallenia.weather.util.FeedQuestionDataUtil
import com.google.gson.Gson

class FeedBackViewModel : BaseViewModel<BaseRepository<*>>() {
    val mSubmitAction = MutableLiveData<Boolean>()
    val mQuestionData = MutableLiveData<List<SuggestionBean>>()
    val mDescData = MutableLiveData<List<String>>()
    val mUrlData = MutableLiveData<String>()
    val mOssData = MutableLiveData<OSSBean>()

    /**
     * -1 means no category is chosen, and submitInfo rejects any negative value.
     */
    var mSelectIndex = -1
    var mDescString = ""
    var mPhoneString = ""

    /**
     * 获取Oss配置
     */
    fun getOssConfig() {
        launch({
            execute {
                getApi().getOSSParam(HashMap())
            }
        }, { result ->
            if (result is Result.Success<OSSBean>) {
                mOssData.value = result.data!!
            }
        }
        )
    }

    fun initQuestionData() {
        val feedQuestion = FeedQuestionDataUtil.getFeedQuestion()
        mQuestionData.value = feedQuestion
        if (!feedQuestion.isNullOrEmpty()) {
            // Preselects the first category so updateList can flag it and publish its quick
            // descriptions.
            mSelectIndex = 0
            updateList()
        }
    }

    fun submitInfo() {
        if (mSelectIndex < 0) {
            ToastUtil.showShort("请选择问题分类")
            return
        }
        if (mDescString.isEmpty()) {
            ToastUtil.showShort("请输入问题描述")
            return
        }
        // Length counts characters, so a four-character description such as "abcd" is rejected.
        if (mDescString.length < 5) {
            ToastUtil.showShort("请输入不少于5个字的问题描述")
            return
        }
        if (mPhoneString.isEmpty()) {
            ToastUtil.showShort("请输入联系方式")
            return
        }

        // This relies on mQuestionData being loaded and mSelectIndex being within its bounds.
        val suggestionBean = mQuestionData.value!![mSelectIndex]
        val typeList =
            arrayListOf<String?>().apply { add(suggestionBean.type) }
        // The single type becomes a JSON array, for example type A gives ["A"].
        val categoryList = Gson().toJson(typeList)
        val imageUrl = mUrlData.value ?: ""

        // The image is checked last, so toasts about the text fields appear first.
        if (imageUrl.isEmpty()) {
            ToastUtil.showShort("请上传图片")
            return
        }

        launch({
            val map = hashMapOf<String, String>().apply {
                put("categoryList", categoryList)
                put("content", mDescString)
                put("pic", imageUrl)
                put("contact", mPhoneString)
            }
            execute {
                getApi().feedBack(map)
            }
        }, { result ->
            if (result is Result.Success<Any>) {
                mSubmitAction.value = true
            }
        })

    }

    fun updateDesc(bean: SuggestionBean) {
        bean.quickDesc?.let {
            if (it.isNotEmpty()) {
                // A null or empty quickDesc leaves the previous descriptions in place.
                mDescData.value = bean.quickDesc
            }
        }
    }

    fun updateList() {
        val data = mQuestionData.value
        if (data != null) {
            if (mSelectIndex >= 0) {
                for ((index, _) in data.withIndex()) {
                    if (index == mSelectIndex) {
                        data[index].setSelect(true)
                        updateDesc(data[index])
                    } else {
                        data[index].setSelect(false)
                    }
                }
                // The same list is reassigned after its flags change in place, so observers are
                // notified again.
                mQuestionData.value = data
            }
        }
    }

}
