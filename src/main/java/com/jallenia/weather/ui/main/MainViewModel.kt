/*
 * Runs three account requests for the main screen: each builds a string map of parameters, sends
 * it through execute inside launch's first block, then inspects the Result in the second block.
 * Successful results update LoginManager or PushManager state, and only the WeChat login also
 * reacts when the result is not a success.
 */
package com.jallenia.weather.ui.main

import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute
import com.jallenia.base.manager.LoginManager
import com.jallenia.weather.event.LoginSuccessEvent
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.manager.WithdrawalManager
import com.jallenia.weather.push.PushManager
import com.jallenia.weather.util.CommonUtil
import org.greenrobot.eventbus.EventBus

class MainViewModel : BaseViewModel<BaseRepository<*>>() {
    /**
     * 获取用户信息
     */
    fun getMemberInfo() {
        launch({
            // No parameters are added, so the member info request is sent with an empty map.
            val params = HashMap<String, String>()
            execute {
                api.getMemberInfo(params)
            }
        }, {
            if (it is Result.Success) {
                LoginManager.setMemberInfo(it.data)
            }
        })
    }

    /**
     * 登录或注册
     * @param code 微信登录code
     */
    fun loginByWeChat(code: String) {
        launch({
            val params = HashMap<String, String>()
            params["code"] = code
            // The push registration id is sent as the device id, together with the channel, just
            // as upgradeDeviceId sends them.
            params["deviceId"] = PushManager.getRegId()
            params["realChannel"] = CommonUtil.getRealChannel()
            execute {
                api.doBindWechat(params)
            }
        }, {
            // Any result that is not Success, including errors, ends in the else branch and hides
            // the income withdrawal dialog.
            if (it is Result.Success) {
                LoginManager.setLoginInfo(it.data)
                // 登录成功，保存 deviceId
                PushManager.saveDeviceId()
                //同步天气定位城市
                LocalPlaceManager.setPushPlace(it.data.chooseCityId)
                //登录成功的时候发送数据
                EventBus.getDefault().post(LoginSuccessEvent(0))
            } else {
                //处理弹窗逻辑
                WithdrawalManager.hideIncomeWithdrawalDialog()
            }
        })
    }

    /**
     * 上报 deviceId 与渠道
     */
    fun upgradeDeviceId() {
        launch({
            val params = HashMap<String, String>()
            params["deviceId"] = PushManager.getRegId()
            params["realChannel"] = CommonUtil.getRealChannel()
            execute {
                api.upgradeDeviceId(params)
            }
        }, {
            // Failures are ignored, and saveDeviceId runs only after the server accepted the id.
            if (it is Result.Success) {
                // 保存 device_id
                PushManager.saveDeviceId()
            }
        })
    }
}
