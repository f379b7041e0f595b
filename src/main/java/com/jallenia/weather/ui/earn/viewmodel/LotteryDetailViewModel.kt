/*
 * Loads a lottery's detail and the ongoing lottery list, joins a lottery and claims doubled points
 * through the shared API, and publishes each successful response into LiveData for the UI to
 * observe. Each method builds a string parameter map, runs the request inside launch/execute, and
 * handles the result in the second lambda. Only a Result.Success changes any state. Any other
 * result leaves the LiveData, counters and ticket codes as they were. Joining also updates the
 * shared PointInfoHelper balances.
 */
package com.jallenia.weather.ui.earn.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.config.PointInfoHelper
import com.jallenia.base.data.bean.LotteryData
import com.jallenia.base.data.bean.LotteryDetailBean
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi

/**
 * 开奖详情
 */
class LotteryDetailViewModel : BaseViewModel<BaseRepository<*>>() {

    var welfareData = MutableLiveData<LotteryData>()

    /**
     * 详情信息
     */
    val mDetailInfo = MutableLiveData<LotteryDetailBean>()

    /**
     * 领取金币
     */
    val mGetGoldData = MutableLiveData<ReceiveGoldData>()

    /**
     * 翻倍金币
     */
    val mGetDoubleGoldData = MutableLiveData<ReceiveGoldData>()

    /**
     * Videos counted so far, copied from videoCounts in the detail response. It stays 0 until
     * getLotteryDetail succeeds.
     */
    var currentCount: Int = 0

    /**
     * Target video count, copied from accessVideoNumber in the same detail response.
     */
    var totalCount: Int = 0

    var joinTicketCode = ""

    var doubleTicketCode = ""

    /**
     * Sends the secret under the key "doublePointSecret", then publishes the returned gold data
     * and keeps its ticket code.
     */
    fun doublePoint(doublePointSecret: String) {
        launch({
            val paramsMap: HashMap<String, String> = HashMap()
            paramsMap["doublePointSecret"] = doublePointSecret
            execute { getApi().receiveDoublePoint(paramsMap) }
        }, {
            if (it is Result.Success) {
                mGetDoubleGoldData.value = it.data
                doubleTicketCode = it.data.ticketCode
            }
        })
    }

    /**
     * onSuccess runs only after mDetailInfo and both counters are set, so the callback can read
     * currentCount and totalCount.
     */
    fun getLotteryDetail(id: String, onSuccess: () -> Unit = {}) {
        launch({
            val paramsMap: HashMap<String, String> = HashMap()
            paramsMap["lotteryId"] = id
            execute { getApi().lotteryDetail(paramsMap) }
        }, {
            if (it is Result.Success) {
                mDetailInfo.value = it.data
                currentCount = it.data.videoCounts
                totalCount = it.data.accessVideoNumber
                onSuccess()
            }
        })
    }

    /**
     * 参与抽奖
     */
    fun joinLottery(id: String) {
        launch({
            val paramsMap: HashMap<String, String> = HashMap()
            paramsMap["lotteryId"] = id
            execute { getApi().joinLottery(paramsMap) }
        }, {
            if (it is Result.Success) {
                mGetGoldData.value = it.data
                // money and point are replaced outright, while todayPoint accumulates. For
                // example, a todayPoint of 30 plus a receivePoint of 20 gives 50.
                PointInfoHelper.apply {
                    this.pointInfo.money = it.data.money
                    this.pointInfo.point = it.data.point
                    this.pointInfo.todayPoint =
                        this.pointInfo.todayPoint + it.data.receivePoint
                }
                // joinTicketCode holds the ticket from joining and doubleTicketCode the ticket from
                // doubling. Each is set only on success.
                joinTicketCode = it.data.ticketCode
            }
        })
    }

    /**
     * 当前进行中的抽奖
     */
    fun getWelfareData() {
        launch({
            execute {
                // The ongoing list request sends an empty parameter map.
                val paramsMap: HashMap<String, String> = HashMap()
                getApi().ongoingLotteryList(paramsMap)
            }
        }, {
            if (it is Result.Success) {
                welfareData.value = it.data
            }
        })
    }
}
