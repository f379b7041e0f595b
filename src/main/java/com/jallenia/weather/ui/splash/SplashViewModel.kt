/*
 * Drives the splash screen: it loads the app configuration once, reports an oaid value, registers
 * a tourist login and moves on to the next screen. Each network call runs its request through
 * launch with execute and handles the Result in an onSuccess callback. The config result is
 * published through appConfigData for observers, while the login result is passed back through the
 * caller's callbacks. The two navigation helpers start the next activity and then finish the one
 * they were given.
 */
package com.jallenia.weather.ui.splash

import android.app.Activity
import android.content.Intent
import android.os.Build
import androidx.lifecycle.MutableLiveData
import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.bean.AppConfigBean
import com.jallenia.base.data.bean.LoginInfoBean
import com.jallenia.base.data.bean.MyAddressBean
import com.jallenia.base.data.bean.ReportIpBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute
import com.jallenia.base.manager.LoginManager
import com.jallenia.base.util.MMKVUtil
import com.jallenia.weather.ui.city.activity.AddCityActivity
import com.jallenia.weather.ui.main.MainActivity
import com.jallenia.weather.util.CommonUtil
import java.util.UUID

class SplashViewModel : BaseViewModel<BaseRepository<*>>() {

    val appConfigData = MutableLiveData<AppConfigBean>()

    val loginAction = MutableLiveData<Boolean>()

    var isAppConfigLoaded = false

    fun getAppConfig() {
        // The flag is set before the request starts, so later calls return at once, even if this
        // request fails, and the config is requested at most once per view model.
        if (isAppConfigLoaded) return
        isAppConfigLoaded = true
        launch(
            block = {
                execute { api.getAppConfig(HashMap()) }
            },
            onSuccess = { result: Result<AppConfigBean> ->
                if (result is Result.Success) {
                    appConfigData.value = result.data
                } else {
                    // Any non-success result still publishes a config: a default bean with
                    // advertising set to 1, so observers get a value either way.
                    val defaultBean = AppConfigBean()
                    defaultBean.advertising = 1
                    appConfigData.value = defaultBean
                }
            }
        )
    }

    fun getReportIp(oaid: String) {
        launch(
            block = {
                val params = HashMap<String, String>()
                params["oaid"] = oaid
                execute {
                    api.getReportIp(map = params)
                }
            },
            onSuccess = { result: Result<ReportIpBean> ->
                if (result is Result.Success) {
                    // A null businessId is saved as an empty string, and non-success results save
                    // nothing.
                    MMKVUtil.save("businessId", result.data.businessId ?: "")
                }
            }
        )
    }

    fun goToAddCityActivity(activity: Activity) {
        val intent = Intent(activity, AddCityActivity::class.java)
        // An empty list and a default item are passed as extras, along with is_from_splash set to
        // true.
        intent.putExtra("listBean", ArrayList<MyAddressBean.ItemAddressBean>())
        intent.putExtra("positionBean", MyAddressBean.ItemAddressBean())
        intent.putExtra("is_from_splash", true)
        activity.startActivity(intent)
        activity.finish()
    }

    fun goToMainActivity(activity: Activity) {
        val intent = Intent(activity, MainActivity::class.java)
        activity.startActivity(intent)
        activity.finish()
        // The fade animations are set right after finish, in place of the default transition.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    fun login(onSuccess: () -> Unit = {}, onFail: () -> Unit = {}) {
        launch(
            block = {
                val params = HashMap<String, String>()
                params["deviceId"] = UUID.randomUUID().toString()
                params["model"] = Build.MODEL
                params["realChannel"] = CommonUtil.getRealChannel()
                execute {
                    api.doRegisterTourist(map = params)
                }
            },
            onSuccess = { result: Result<LoginInfoBean> ->
                if (result is Result.Success) {
                    // The login info is stored before onSuccess runs, so the callback can use it.
                    LoginManager.setLoginInfo(result.data)
                    onSuccess()
                } else {
                    // onFail runs both for a non-success result here and from onError below.
                    onFail()
                }
            },
            onError = {
                onFail()
            }
        )
    }
}
