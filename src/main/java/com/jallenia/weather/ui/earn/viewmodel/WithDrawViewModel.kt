/*
 * Loads the withdrawal options and the user's point balance through the API and publishes them as
 * LiveData for the UI. Each call goes through launch with a request block and a result callback,
 * and that callback acts only on Result.Success, so failures change nothing here. A successful
 * withdrawal writes the new balance into the shared PointInfoHelper object and then reloads the
 * option list.
 */
package com.jallenia.weather.ui.earn.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.config.PointInfoHelper
import com.jallenia.base.data.bean.PointInfoBean
import com.jallenia.base.data.bean.WithDrawItem
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi
import com.jallenia.base.util.ToastUtil
import com.jallenia.weather.ui.earn.repository.WithDrawRepository

class WithDrawViewModel : BaseViewModel<WithDrawRepository>() {

    val withDrawItemData = MutableLiveData<ArrayList<WithDrawItem>>()
    val pointInfo = MutableLiveData<PointInfoBean>()


    var withdrawMethod: Int = -1

    fun getWithDrawItems() {

        launch({
            execute { getApi().queryWithDrawItem(HashMap()) }
        }, {
            if (it is Result.Success) {
                // A null withdrawList leaves the previously posted list in place.
                it.data.withdrawList?.let { list ->
                    withDrawItemData.postValue(ArrayList(list))
                }
            }
        })

    }

    fun withDraw(uniqueCode: String) {

        launch({
            val map = HashMap<String, String>()
            map["uniqueCode"] = uniqueCode
            execute {
                getApi().withDraw(map)
            }
        }, {
            if (it is Result.Success) {
                // This changes the shared cached object in place, so pointInfo observers are not
                // notified.
                PointInfoHelper.getPointInfo().point = it.data.point
                PointInfoHelper.getPointInfo().money = it.data.money
                ToastUtil.showShort("提现成功")
                // Reloads so the option list reflects the state after the withdrawal.
                getWithDrawItems()
            }
        })

    }

    fun fetchPointInfo() {
        launch({
            execute { getApi().pointInfo(HashMap()) }
        }, {
            if (it is Result.Success) {
                pointInfo.value = it.data
                PointInfoHelper.setPointInfo(it.data)
            }
        })
    }


}
