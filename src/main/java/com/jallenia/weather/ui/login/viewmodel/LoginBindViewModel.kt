/*
 * Drives a phone-number login screen, holding the agreement toggle, phone and code inputs as
 * LiveData and posting success flags for the view to observe. Each request passes two lambdas to
 * launch: one builds the parameter map and calls the API through execute, and the other receives
 * the resulting Result. A successful login stores the login info, saves the push device id and
 * sets the push place from the returned chosen city before mLoginSuccess is set to true.
 */
package com.jallenia.weather.ui.login.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.bean.LoginInfoBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi
import com.jallenia.base.manager.LoginManager
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.push.PushManager
import com.jallenia.weather.util.CommonUtil

class LoginBindViewModel : BaseViewModel<BaseRepository<*>>() {

    val mAgree = MutableLiveData<Boolean>() // 是否同意协议
    var hasSend: Boolean = false
    val mPhone = MutableLiveData<String>()
    val mCode = MutableLiveData<String>()

    val mSendSuccess = MutableLiveData<Boolean>()
    val mLoginSuccess = MutableLiveData<Boolean>()

    fun initDefaultData() {
        mAgree.value = true
    }

    fun loginByMobile(mobile: String, verifyCode: String) {
        launch({
            val params = HashMap<String, String>()
            params["mobile"] = mobile
            params["verifyCode"] = verifyCode
            // The push registration id is sent as deviceId together with the real channel.
            params["deviceId"] = PushManager.regId
            params["realChannel"] = CommonUtil.getRealChannel()

            execute {
                getApi().doMobileLogin(params)
            }
        }, {
            when (it) {
                is Result.Success<LoginInfoBean> -> {
                    LoginManager.setLoginInfo(it.data)
                    PushManager.saveDeviceId()
                    LocalPlaceManager.setPushPlace(it.data.chooseCityId)
                    mLoginSuccess.value = true
                }

                else -> mLoginSuccess.value = false
            }
        })
    }

    fun sendMobileCode(mobile: String) {
        launch({
            val params = HashMap<String, String>()
            params["mobile"] = mobile

            execute {
                getApi().sendMobileCode(params)
            }
        }, {
            // Only Result.Success posts true; any other result posts false.
            mSendSuccess.value = it is Result.Success
        })
    }

    fun switchAgree() {
        // A null value counts as false, so toggling before initDefaultData yields true.
        mAgree.value = !(mAgree.value ?: false)
    }
}
