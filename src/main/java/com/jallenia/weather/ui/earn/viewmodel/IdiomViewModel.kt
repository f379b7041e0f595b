/*
 * Runs an idiom-guessing quiz: it limits answering by a per-user count of today's answers against
 * a configured daily limit, loads the current puzzle, submits answers and claims gold rewards. The
 * puzzle from idiomGuessDetail is kept in idiomGuessDetailData, and submitAnswer reads its id, so
 * a puzzle must have loaded before an answer is sent. A successful submit bumps the local counters
 * in IdiomUtil and then reloads the puzzle, so the next request carries the advanced count.
 * Results reach the UI either through the LiveData fields or through callbacks passed to the
 * reward methods.
 */
package com.jallenia.weather.ui.earn.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.config.PointInfoHelper
import com.jallenia.base.data.bean.IdiomExtraRewardBean
import com.jallenia.base.data.bean.IdiomGuessDetail
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.bean.SubmitAnswer
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute
import com.jallenia.base.manager.LoginManager
import com.jallenia.weather.manager.AppConfigManager
import com.jallenia.weather.ui.earn.repository.IdiomRepository
import com.jallenia.weather.util.IdiomUtil

class IdiomViewModel : BaseViewModel<IdiomRepository>() {
    /**
     * Filled only by doublePoint, with the server's result of claiming the doubled gold.
     */
    val mGetGoldData = MutableLiveData<ReceiveGoldData>()


    fun canAnswer(): Boolean {
        val todayAnswer = IdiomUtil.getTodayCompleteNum(LoginManager.userInfo?.id ?: "")
        // True before any answer today and whenever today's count is not a multiple of the daily
        // limit; with a limit of 20, 0 or 21 allow answering while 20 or 40 do not.
        return (todayAnswer % AppConfigManager.INSTANCE.idiomDailyLimit != 0) || todayAnswer == 0

    }

    /**
     * Uses integer division against the daily limit; with a limit of 20, 79 answers give 3 and
     * return false, while 80 answers give 4 and return true.
     */
    fun completeNumThanEighty(): Boolean {
        val todayAnswer = IdiomUtil.getTodayCompleteNum(LoginManager.userInfo?.id ?: "")
        return todayAnswer / AppConfigManager.INSTANCE.idiomDailyLimit > 3
    }


    /**
     * submitAnswer sends this value's id as the puzzle being answered, so it has to hold the
     * puzzle currently on screen.
     */
    var idiomGuessDetailData = MutableLiveData<IdiomGuessDetail>()
    var submitAnswerData = MutableLiveData<SubmitAnswer>()
    var idiomExtraRewardBeanData = MutableLiveData<IdiomExtraRewardBean>()


    /**
     * Set to true by every failed, errored or thrown submit; nothing in this class sets it back.
     */
    var answerFail = MutableLiveData<Boolean>()
    var idiomExtraRewardStatusFail = MutableLiveData<Boolean>()


    /**
     * 获取剩余答题机会
     */
    fun remainingAnswerNum(): String {
        val todayAnswer =
            IdiomUtil.getTodayCompleteNum(LoginManager.userInfo?.id ?: "")
        // With a limit of 20: 0 gives "20"; 27 gives 27 % 20 = 7, then 20 - 7 = "13"; 40 gives "0"
        // because it is an exact multiple; 85 gives "0" because 85 / 20 = 4 is above 3.
        return if (todayAnswer == 0) {
            AppConfigManager.INSTANCE.idiomDailyLimit.toString()
        } else {
            if (todayAnswer % AppConfigManager.INSTANCE.idiomDailyLimit == 0) {
                "0"
            } else {
                if (completeNumThanEighty()){
                    "0"
                } else {
                    (AppConfigManager.INSTANCE.idiomDailyLimit - todayAnswer % AppConfigManager.INSTANCE.idiomDailyLimit).toString()
                }

            }
        }
    }

    /**
     * 获取成语猜详情
     */
    fun idiomGuessDetail() {
        // Sends the total completed count as "number", so the puzzle that is returned depends on
        // how many have been answered overall.
        launch(
            block = {
                val params = HashMap<String, String>()
                params["number"] = IdiomUtil.getTotalCompleteNum().toString()
                execute { api.idiomGuessDetail(params) }
            },
            onSuccess = {
                when (it) {
                    is Result.Success -> {
                        idiomGuessDetailData.value = it.data
                    }
                    is Result.Failure -> {
                    }
                    is Result.Error -> {
                    }
                }
            }
        )
    }

    /**
     * 提交答案
     */
    fun submitAnswer(word: String) {
        launch(
            block = {
                val params = HashMap<String, String>()
                params["idiomGuessId"] = idiomGuessDetailData.value?.id.toString()
                params["answer"] = word
                execute { api.submitAnswer(params) }
            },
            onSuccess = {
                when (it) {
                    is Result.Success -> {
                        // A success value of 1 adds to today's correct count, but the completed
                        // counters below advance whether or not the answer was right.
                        if (it.data.success == 1) {
                            IdiomUtil.addTodayCorrectNum(LoginManager.userInfo?.id ?: "")
                        }
                        IdiomUtil.addTodayCompleteNum(LoginManager.userInfo?.id ?: "")
                        // The total is raised before idiomGuessDetail is called, so the reload
                        // asks for the next number and not the one just answered.
                        IdiomUtil.addTotalCompleteNum()

                        idiomGuessDetail()
                        // Observers get the submit result here, and the new puzzle arrives
                        // separately through idiomGuessDetailData.
                        submitAnswerData.value = it.data

                    }
                    is Result.Failure -> {
                        answerFail.value = true
                    }
                    is Result.Error -> {
                        answerFail.value = true
                    }
                }
            },
            onError = {
                answerFail.value = true
            }

        )
    }


    /**
     * 领取翻倍金币
     */
    fun doublePoint(doublePointSecret: String,num: Int) {
        // On success it updates the shared PointInfoHelper.pointInfo as well as mGetGoldData; the
        // num argument is not read.
        launch(
            block = {
                val params = HashMap<String, String>()
                params["doublePointSecret"] = doublePointSecret
                execute { api.receiveDoublePoint(params) }
            },
            onSuccess = {
                when (it) {
                    is Result.Success -> {
                        mGetGoldData.value = it.data
                        // Money and point are replaced by the totals the server returns rather
                        // than added to.
                        PointInfoHelper.pointInfo.money = it.data.money
                        PointInfoHelper.pointInfo.point = it.data.point
                        // Today's points grow by the amount received; for example, 100 plus a
                        // receivePoint of 30 gives 130.
                        PointInfoHelper.pointInfo.todayPoint =
                            PointInfoHelper.pointInfo.todayPoint + it.data.receivePoint
                    }
                    is Result.Failure -> {
                    }
                    is Result.Error -> {

                    }
                }
            },
        )
    }

    /**
     * 获取额外奖励状态
     */
    fun idiomExtraRewardStatus() {
        // Sends an empty parameter map, so the request carries no query values.
        launch(
            block = {
                val params = HashMap<String, String>()
                execute { api.idiomExtraRewardStatus(params) }
            },
            onSuccess = {
                when (it) {
                    is Result.Success -> {
                        idiomExtraRewardBeanData.value = it.data
                    }
                    is Result.Failure -> {
                        // A Failure, an Error or a thrown error all set this flag, so observers
                        // see the same signal in every case.
                        idiomExtraRewardStatusFail.value = true
                    }
                    is Result.Error -> {
                        idiomExtraRewardStatusFail.value = true
                    }
                }
            },
            onError = {
                idiomExtraRewardStatusFail.value = true
            }
        )
    }

    /**
     * Reports through callbacks instead of LiveData; onFail runs for Failure, for Error and for a
     * thrown error, and number is sent as text.
     */
    fun receiveExtraRewardPoint(number: Int,onSuccess: (ReceiveGoldData) -> Unit,onFail: () -> Unit){
        launch(
            block = {
                val params = HashMap<String, String>()
                params["number"] = number.toString()
                execute { api.receiveExtraRewardPoint(params) }
            },
            onSuccess = {
                when (it) {
                    is Result.Success -> {
                        onSuccess(it.data)
                    }
                    is Result.Failure -> {
                        onFail()
                    }
                    is Result.Error ->{
                        onFail()
                    }
                }
            },
            onError = {
                onFail()
            }
        )
    }

    /**
     * 领取翻倍金币
     */
    fun receiveDoublePoint(doublePointSecret: String,onSuccess: (ReceiveGoldData) -> Unit) {
        // Uses the same endpoint as doublePoint, but hands the result only to the callback and
        // leaves PointInfoHelper unchanged; no callback runs on Failure or Error.
        launch(
            block = {
                val params = HashMap<String, String>()
                params["doublePointSecret"] = doublePointSecret
                execute { api.receiveDoublePoint(params) }
            },
            onSuccess = {
                when (it) {
                    is Result.Success -> {
                        onSuccess(it.data)
                    }
                    is Result.Failure -> {
                    }
                    is Result.Error -> {

                    }
                }
            },
        )
    }
}
