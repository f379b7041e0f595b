/*
 * Backs the login verification screen with LiveData for agreement, phone, code and the outcomes of
 * sending a code and logging in. Each login method builds a request map, runs it through launch
 * and execute, and handles the Result in the second lambda. On success, every login path does the
 * same four things in the same order: it stores the login info, saves the push device id, applies
 * the returned city id as the push place, and sets the ad member state. It then sets mLoginSuccess
 * to true.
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
import com.hncj.android.ad.core.AdSdk
import org.greenrobot.eventbus.EventBus

class LoginVerifyViewModel : BaseViewModel<BaseRepository<*>>() {

    /**
     * Starts null until initDefaultData sets it to false.
     */
    val mAgree = MutableLiveData<Boolean>()

    val mPhone = MutableLiveData<String>()

    val mCode = MutableLiveData<String>()

    val mSendSuccess = MutableLiveData<Boolean>()

    val mLoginSuccess = MutableLiveData<Boolean>()

    fun initDefaultData() {
        mAgree.value = false
    }

    fun switchAgree() {
        // A null value counts as false, so toggling before initDefaultData yields true.
        mAgree.value = !(mAgree.value ?: false)
    }

    /**
     * Logs in with a phone number and SMS code, sending the push registration id and real channel
     * along with them.
     */
    fun loginByMobile(mobile: String, verifyCode: String) {
        launch({
            execute {
                getApi().doMobileLogin(hashMapOf(
                    "mobile" to mobile,
                    "verifyCode" to verifyCode,
                    "deviceId" to PushManager.getRegId(),
                    "realChannel" to CommonUtil.getRealChannel()
                ))
            }
        }, { result ->
            if (result is Result.Success){
                // The login info is stored before LoginManager.isMember is read in the branch
                // below.
                LoginManager.loginInfo = result.data
                PushManager.saveDeviceId()
                LocalPlaceManager.pushPlace = result.data.chooseCityId
                if (LoginManager.isMember){
                    // 会员关闭广告开关，不展示广告
                    EventBus.getDefault().post(AdSwitchEvent(false))
                    // setMember runs in both branches, so each successful login overwrites
                    // whatever member state the SDK held before.
                    AdSdk.setMember(true)
                }else{
                    AdSdk.setMember(false)
                }
                mLoginSuccess.value = true
            }else{
                // Only the mobile path posts false on failure; the WeChat and one-key paths leave
                // mLoginSuccess unchanged when the result is not Success.
                mLoginSuccess.value = false

            }
        })
    }

    /**
     * Exchanges a WeChat authorization code for login info, with the same success handling as
     * mobile login.
     */
    fun loginByWeChat(code: String) {
        launch({
            execute {
                getApi().doBindWechat(hashMapOf(
                    "code" to code,
                    "deviceId" to PushManager.getRegId(),
                    "realChannel" to CommonUtil.getRealChannel()
                ))
            }
        }, { result ->
            if (result is Result.Success){
                LoginManager.loginInfo = result.data
                PushManager.saveDeviceId()
                LocalPlaceManager.pushPlace = result.data.chooseCityId
                if (LoginManager.isMember){
                    // 会员关闭广告开关，不展示广告
                    EventBus.getDefault().post(AdSwitchEvent(false))
                    AdSdk.setMember(true)
                }else{
                    AdSdk.setMember(false)
                }
                mLoginSuccess.value = true
            }
        })
    }

    /**
     * Logs in with a one-key access token; failures post nothing.
     */
    fun loginOneKey(accessToken: String) {
        launch({
            execute {
                getApi().doMobileCodeLogin(hashMapOf(
                    "accessToken" to accessToken,
                    "deviceId" to PushManager.getRegId(),
                    "realChannel" to CommonUtil.getRealChannel()
                ))
            }
        }, { result ->
            if (result is Result.Success){
                LoginManager.loginInfo = result.data
                PushManager.saveDeviceId()
                LocalPlaceManager.pushPlace = result.data.chooseCityId
                if (LoginManager.isMember){
                    // 会员关闭广告开关，不展示广告
                    EventBus.getDefault().post(AdSwitchEvent(false))
                    AdSdk.setMember(true)
                }else{
                    AdSdk.setMember(false)
                }
                mLoginSuccess.value = true
            }
        })
    }

    /**
     * mSendSuccess is true for Success and false for any other result, posted once per call.
     */
    fun sendMobileCode(mobile: String) {
        launch({
            execute {
                getApi().sendMobileCode(hashMapOf(
                    "mobile" to mobile
                ))
            }
        }, { result ->
            mSendSuccess.value = result is Result.Success
        })
    }

}
