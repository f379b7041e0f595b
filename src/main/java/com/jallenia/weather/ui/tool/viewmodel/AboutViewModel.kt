/*
 * Handles two account actions, cancelLogin and logout, which each call a different API endpoint
 * and share one success path. That path stores the returned login info, saves the push device id,
 * sets the push place from chooseCityId, then requests member info. Only after member info is
 * stored does mLoginSuccess become true.
 */
package com.jallenia.weather.ui.tool.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi
import com.jallenia.base.manager.LoginManager
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.push.PushManager

class AboutViewModel : BaseViewModel<BaseRepository<*>>() {

    /**
     * Set to true only when the member-info request succeeds; a failure leaves it unchanged.
     */
    val mLoginSuccess = MutableLiveData<Boolean>()

    /**
     * Called only at the end of the cancelLogin and logout success paths.
     */
    private fun getMemberInfo() {
        launch({
            val params = HashMap<String, String>()
            // The request carries an empty parameter map.
            execute { getApi().getMemberInfo(params) }
        }, onSuccess = {
            if (it is Result.Success) {
                LoginManager.setMemberInfo(it.data)
                mLoginSuccess.value = true
            }

        })
    }


    fun cancelLogin() {
        launch({
            execute {
                val params = HashMap<String, String>()
                getApi().cancelLogin(params)
            }

        }, onSuccess = {

            if (it is Result.Success) {
                LoginManager.setLoginInfo(it.data)
                PushManager.saveDeviceId()
                LocalPlaceManager.setPushPlace(it.data.chooseCityId)
                // Runs last, after the new login info has been saved.
                getMemberInfo()
            }
        })
    }

    // Logging out signs the device back in as a tourist account
    fun logout() {
        launch({
            execute {
                val params = HashMap<String, String>()
                getApi().doRegisterTourist(params)
            }

        }, onSuccess = {

            if (it is Result.Success) {
                LoginManager.setLoginInfo(it.data)
                PushManager.saveDeviceId()
                LocalPlaceManager.setPushPlace(it.data.chooseCityId)
                getMemberInfo()
            }

        })
    }

}
