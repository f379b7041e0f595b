/*
 * Holds the login screen state: the agreement toggle and the result of a one-key phone login or a
 * WeChat login. Both login methods follow the same path. They build a request map, send it through
 * launch and execute, and on a Success result store the login info, push device id and push city.
 * They then set ad membership and flag mLoginSuccess. initDefaultData is expected to run first so
 * that mAgree starts as false rather than null.
 */
package com.jallenia.weather.ui.login.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi
import com.jallenia.base.manager.LoginManager
import com.jallenia.weather.event.AdSwitchEvent
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.push.PushManager
import com.jallenia.weather.util.CommonUtil
import com.hncj.android.ad.core.AdManager
import org.greenrobot.eventbus.EventBus

class LoginViewModel : BaseViewModel<BaseRepository<*>>() {

    /**
     * Agreement flag. It stays null until initDefaultData or switchAgree assigns it.
     */
    val mAgree = MutableLiveData<Boolean>()
    /**
     * This class only ever sets it to true, so observers see successful logins and nothing on
     * failure.
     */
    val mLoginSuccess = MutableLiveData<Boolean>()

    fun initDefaultData() {
        mAgree.value = false
    }

    /**
     * 手机一键登录
     * @param accessToken String 一键登录token
     */
    fun loginOneKey(accessToken: String) {
        // The request carries the token, the push registration id and the channel. onSuccess acts
        // only when the result is Result.Success.
        launch(block = {
            val map = HashMap<String, String>()
            map["accessToken"] = accessToken //一键登录token
            map["deviceId"] = PushManager.getRegId()//推送token
            map["realChannel"] = CommonUtil.getRealChannel()//渠道

            execute { getApi().doMobileCodeLogin(map) }
        }, onSuccess = {

            if (it is Result.Success) {
                //登录信息
                LoginManager.setLoginInfo(it.data)
                //保存推送设备id
                PushManager.saveDeviceId()
                //保存推送城市
                LocalPlaceManager.setPushPlace(it.data.chooseCityId)
                //会员关闭广告
                if(LoginManager.isMember) {
                    // Members get an AdSwitchEvent(false) on EventBus before AdManager is marked
                    // as a member. Non-members only get setMember(false).
                    EventBus.getDefault().post(AdSwitchEvent(false))
                    AdManager.instance.setMember(true)
                } else {
                    AdManager.instance.setMember(false)
                }
                // Set only on Result.Success, after login info, the push city and the ad
                // membership are stored, so observers can read them. A failed login posts nothing
                // here.
                mLoginSuccess.value = true

            }
        })
    }

    /**
     * 微信登录
     * @param code string	微信授权code
     */
    fun loginByWeChat(code: String) {
        // Same flow as loginOneKey, but it sends the WeChat authorization code to doBindWechat.
        launch(block = {
            val map = HashMap<String, String>()
            map["code"] = code
            map["deviceId"] = PushManager.getRegId()//推送token
            map["realChannel"] = CommonUtil.getRealChannel()//渠道

            execute { getApi().doBindWechat(map) }
        }, onSuccess = {
            if (it is Result.Success) {
                //登录信息
                LoginManager.setLoginInfo(it.data)
                //保存推送设备id
                PushManager.saveDeviceId()
                //保存推送城市
                LocalPlaceManager.setPushPlace(it.data.chooseCityId)
                //会员关闭广告
                if(LoginManager.isMember) {
                    EventBus.getDefault().post(AdSwitchEvent(false))
                    AdManager.instance.setMember(true)
                } else {
                    AdManager.instance.setMember(false)
                }
                mLoginSuccess.value = true
            }
        })
    }

    /**
     * 切换协议是否同意
     */
    fun switchAgree() {

        // A null value counts as false, so a first call before initDefaultData yields true.
        mAgree.value = !(mAgree.value ?: false)
    }
}
