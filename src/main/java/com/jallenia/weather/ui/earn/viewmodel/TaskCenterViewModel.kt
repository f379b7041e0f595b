/*
 * Holds the task center's state and runs its network actions: loading the task center data,
 * sign-in, daily task rewards, double points, binding rewards, life index details and point info.
 * Each public method passes `launch` a request block and a result block, and the result block
 * hands the result to a matching handler or publishes it to LiveData. The task center data sits in
 * an immutable `ViewState` inside `_viewState`, and it is replaced through `copy` so observers see
 * every change. Callers usually pass an `onSuccess` callback to react once a reward has been
 * granted.
 */
package com.jallenia.weather.ui.earn.viewmodel

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.config.PointInfoHelper
import com.jallenia.base.data.bean.LifeIndexDetailBean
import com.jallenia.base.data.bean.LoginInfoBean
import com.jallenia.base.data.bean.PointInfoBean
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.bean.TaskCenterData
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute
import kotlin.jvm.internal.Ref

class TaskCenterViewModel : BaseViewModel<BaseRepository<*>>() {

    val mUserInfo: MutableLiveData<LoginInfoBean> = MutableLiveData()
    val mShowLoading = MutableLiveData<Boolean>()

    data class ViewState(
        val mTaskCenterData: TaskCenterData? = null,
    )

    val _viewState = MutableLiveData(ViewState())
    val viewState: LiveData<ViewState> = _viewState

     /**
      * The `!!` holds as long as nothing sets `_viewState` to null, since it starts out as an
      * empty `ViewState`.
      */
     val currentState: ViewState
        get() = _viewState.value!!


    var pointInfo= MutableLiveData<PointInfoBean>()

    fun checkTuiANum(dayTask: TaskCenterData.PointDailyTask) {
        //查询推啊游戏完成次数
        launch(
            {
                execute {
                    val map: HashMap<String, String> = HashMap()
                    api.queryTuiaGameNumber(map)
                }
            },
            {
                it.onSuccess {
                    // `dayTask` is changed in place, so the new count is visible only through the
                    // object that is already stored in the current state.
                    dayTask.completeNumber = gameCounts
                    // The copy keeps the same data, but assigning a new value makes LiveData
                    // notify observers of the in-place change.
                    _viewState.value = currentState.copy(mTaskCenterData = currentState.mTaskCenterData)
                    // Once the count reaches the task total (for example 3 games against a total
                    // of 3), the count is overwritten with 3 and the reward is claimed right away
                    // with a no-op callback.
                    if (gameCounts >= dayTask.total) {
                        //任务完成 领取对应奖励
                        dayTask.completeNumber = 3
                        completeDayTask(dayTask)
                    }
                }
            }
        )
    }

    /**
     * 每日任务完成
     */
    fun completeDayTask(dayTask: TaskCenterData.PointDailyTask, onSuccess: (ReceiveGoldData) -> Unit = {}) {
        launch(
            {
                val map: HashMap<String, String> = HashMap()
                // The task type is sent as its string form, so type 2 goes out as "2".
                map["dailyType"] = dayTask.type.toString()
                execute {
                    api.receiveDailyTaskPoint(map)
                }
            },
            {
                completeDayTaskSuccess(it, onSuccess, dayTask)
            }
        )

    }

    fun doSign(onSuccess: (Any?) -> Unit){
        launch(
            {
                doSignRequest()
            },
            { result ->
                doSignSuccess(result, onSuccess)
            }
        )
    }

    /**
     * The secret is used only by the request, and `doublePointType` is used only by the success
     * handler.
     */
    fun doublePoint(doublePointSecret: String,doublePointType:Int,onSuccess: (Any?) -> Unit){
        launch(
            {
                doublePointRequest(doublePointSecret)
            },
            { result ->
                doublePointSuccess(result, onSuccess, doublePointType)
            }
        )
    }

    fun getTaskCenterData(mTvSignDays: View?) {
        // The loading flag is set before the request starts, so the UI shows progress at once.
        mShowLoading.value = true
        // Hides the loading flag after 5 seconds even if the request is still pending. The timer
        // runs only when a view is given; otherwise the update or the error block clears it.
        mTvSignDays?.postDelayed({
            mShowLoading.value = false
        }, 5000)
        // This reference is shared by the request block and the result block, so the value the
        // loader stores can be read when the data is published.
        val tuiANumData = Ref.ObjectRef<Any?>()
        launch(
            {
                loadTaskCenterData(tuiANumData)
            },
            {
                //更新数据到liveData
                updateTaskCenterData(it, tuiANumData, this)
            },
            {
                // The third block clears the loading flag when the request does not produce a
                // result.
                mShowLoading.value = false
            }
        )
    }

    fun lifeIndexDetail(cityId: String, lon: String, lat: String, lifeIndexType: String) {
        launch(
            {
                loadLifeIndexDetail(cityId, lon, lat, lifeIndexType)
            },
            {
                updateLifeIndexDetail(it, lifeIndexType, this)
            }
        )
    }

    /**
     * 绑定微信领取积分
     */
    fun receiveBindWechatPoint(onSuccess: (Any?) -> Unit) {
        launch(
            {
                receiveBindWechatPoint()
            },
            { result ->
                receiveBindWechatPointSuccess(result, onSuccess)
            }
        )
    }

    /**
     * 绑定手机号领取积分
     */
    fun receiveBindMobilePoint(onSuccess: (Any?) -> Unit) {
        launch(
            {
                receiveBindMobilePoint()
            },
            { result ->
                receiveBindMobilePointSuccess(result, onSuccess)
            }
        )
    }

    /**
     * 双倍奖励积分
     */
    fun receiveDoubleSignPoint(doublePointSecret:String,onSuccess: (Any?) -> Unit) {
        launch(
            {
                receiveDoubleSignPoint(doublePointSecret)
            },
            { result ->
                receiveDoubleSignPointSuccess(result, onSuccess)
            }
        )
    }

    /**
     * There is one nullable holder for each life index detail, so each can be observed separately.
     */
    val lifeDetailDressingData = MutableLiveData<LifeIndexDetailBean?>()

    val lifeDetailUvData = MutableLiveData<LifeIndexDetailBean?>()

    val lifeDetailUmbrellaData = MutableLiveData<LifeIndexDetailBean?>()
    fun fetchPointInfo() {
        launch(
            {
                pointInfoRequest()
            },
            { result ->
                if (result is Result.Success) {
                    pointInfo.value = result.data
                    PointInfoHelper.setPointInfo(result.data)
                }
            }
        )
    }
}
