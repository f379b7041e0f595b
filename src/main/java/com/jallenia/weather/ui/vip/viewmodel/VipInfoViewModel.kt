/*
 * Loads the member's VIP packages, tracks which package is selected, and starts WeChat or Alipay
 * purchases through the shared api and BaseViewModel's launch helper. getMemberInfo publishes the
 * package list to mVipInfo, or a built-in JSON list when the request fails, and then calls
 * updateList. updateList marks the package at mSelectIndex as selected and mirrors it into
 * mCurrentVip, so mSelectIndex must be set before calling it. An Alipay success posts a
 * ZFBResultEvent over EventBus and any other outcome shows a toast, while the WeChat order config
 * is only published to mPayWechatConfig.
 */
package com.jallenia.weather.ui.vip.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alipay.sdk.app.PayTask
import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.bean.VipInfoBean
import com.jallenia.base.data.bean.VipPayWechatBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute
import com.jallenia.base.manager.LoginManager
import com.jallenia.base.util.LoadingUtils
import com.jallenia.base.util.LogUtil
import com.jallenia.base.util.MMKVUtil
import com.jallenia.base.util.ToastUtil
import com.jallenia.weather.event.ZFBResultEvent
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class VipInfoViewModel : BaseViewModel<BaseRepository<*>>() {

    var payMode = false
    val mVipInfo = MutableLiveData<VipInfoBean>()
    val mCurrentVip = MutableLiveData<VipInfoBean.ItemVipPackage>()
    val mPayWechatConfig = MutableLiveData<VipPayWechatBean?>()

    val mIsWechatPay = MutableLiveData<Boolean>()

    // 当前选中的套餐下标
    var mSelectIndex: Int = 0

    // 初始属性设置
    fun initDefaultData() {
        // Only this method writes mIsWechatPay here, so it stays null until initDefaultData is
        // called.
        mIsWechatPay.value = true
    }


    fun getMemberInfo() {


        launch({
            execute { api.getMemberInfo(hashMapOf()) }
        }, {
            if (it is Result.Success) {
                LoadingUtils.closeDialog()
                LoginManager.setMemberInfo(it.data)
                val vipInfo = it.data
                // The list is reversed in place, so a server order of types 1,2,3,4 is shown as
                // 4,3,2,1 and index 0 refers to the last server entry.
                vipInfo.priceList?.reverse()
                if (!LoginManager.isMember && vipInfo.isNewGive == 0) {
                    // 非会员且未赠送过会员时，重置领取会员福利的标记
                    MMKVUtil.save("is_receive_member_benefit", false)
                }
                mVipInfo.value = vipInfo
                updateList()
            } else {

                // 网络异常需要重新拼接数据
                val str = "" +
                        "{\n" +
                        "        \"isMember\": 0,\n" +
                        "        \"memberType\": 0,\n" +
                        "        \"priceList\": [\n" +
                        "            {\n" +
                        "                \"fakePrice\": 8.0,\n" +
                        "                \"price\": 6.0,\n" +
                        "                \"type\": 1,\n" +
                        "                \"notice\": \"体验1个月VIP专属服务\"\n" +
                        "            },\n" +
                        "            {\n" +
                        "                \"fakePrice\": 96.0,\n" +
                        "                \"price\": 50.0,\n" +
                        "                \"type\": 2,\n" +
                        "                \"notice\": \"体验1年VIP专属服务\"\n" +
                        "            },\n" +
                        "            {\n" +
                        "                \"fakePrice\": 6720.0,\n" +
                        "                \"price\": 128.0,\n" +
                        "                \"type\": 3,\n" +
                        "                \"notice\": \"终身享特权纯净体验\"\n" +
                        "            },\n" +
                        "            {\n" +
                        "                \"fakePrice\": 3680.0,\n" +
                        "                \"price\": 12.0,\n" +
                        "                \"type\": 4,\n" +
                        "                \"notice\": \"终身特权仅有开屏广告\"\n" +
                        "            }\n" +
                        "        ]\n" +
                        "    }"

                // The built-in list is reversed exactly like server data so that indexes mean the
                // same thing. Its types 1 to 4 become 4,3,2,1, so the default mSelectIndex of 0
                // selects type 4.
                val vipFake = Gson().fromJson(str, VipInfoBean::class.java)
                vipFake.priceList?.reverse()
                mVipInfo.value = vipFake
                updateList()
                // The loading dialog is closed on both the success and the failure path.
                LoadingUtils.closeDialog()
                ToastUtil.showShort("网络请求失败")
            }
        })
    }

    fun getPayWechatConfig(type: String) {
        launch({
            val map = HashMap<String, String>()
            map["memberType"] = type
            execute {
                api.purchaseMember(map)
            }
        }, {
            // On failure nothing is posted, so observers keep whatever config they last received.
            if (it is Result.Success) {
                mPayWechatConfig.value = it.data
            }
        })
    }

    fun buyVipAli(activity: FragmentActivity, type: String) {
        launch({
            val map = HashMap<String, String>()
            map["memberType"] = type
            execute {
                api.buyVipAli(map)
            }
        }, {
            if (it is Result.Success) {
                // The Alipay call runs in a fresh coroutine, with payV2 on Dispatchers.IO because
                // it blocks until the user leaves the payment screen. The result is awaited back
                // in viewModelScope before the event or toast.
                viewModelScope.launch {
                    val deferred = async(Dispatchers.IO) {
                        val alipay = PayTask(activity)
                        // A null orderString yields a null result, which falls through to the
                        // failure branch with an empty status and an empty toast.
                        val result = it.data.orderString?.let { orderString -> alipay.payV2(orderString, true) }
                        result
                    }
                    val resultMap = deferred.await()
                    LogUtil.d("支付宝支付结果", resultMap.toString())
                    // A missing map or a missing key gives an empty status, which counts as
                    // failure.
                    val status = resultMap?.get("resultStatus") ?: ""

                    // Only a status of exactly 9000 is treated as success.
                    if ("9000" == status) {
                        // 支付成功
                        EventBus.getDefault().post(ZFBResultEvent(1))
                    } else {
                        // 支付失败
                        val message = resultMap?.get("memo") ?: ""
                        ToastUtil.showShort(message)
                    }
                }

            }
        })
    }

    /**
     * The request carries no parameters. Both callbacks default to no-ops, so a caller can supply
     * only the one it needs.
     */
    fun newGiveMember(
        onSuccess: () -> Unit = {},
        onFailed: () -> Unit = {}
    ) {
        launch({
            val params = hashMapOf<String, String>()
            execute {
                api.newGiveMember(params)
            }
        }, { result ->
            if (result is Result.Success) {
                onSuccess.invoke()
            } else {
                onFailed.invoke()
            }
        })
    }

    /**
     * A negative mSelectIndex changes nothing. An index at or past the list size clears every
     * select flag but leaves mCurrentVip at its previous value. For example, with 4 packages and
     * index 1, item 1 is selected and items 0, 2 and 3 are cleared.
     */
    fun updateList() {
        mVipInfo.value?.let { vipInfo ->
            vipInfo.priceList?.let { list ->
                if (mSelectIndex >= 0) {
                    for (i in list.indices) {
                        if (i == mSelectIndex) {
                            list[i].select = true
                            mCurrentVip.value = list[i]
                        } else {
                            list[i].select = false
                        }
                    }
                    // The list and bean are the same objects that were already held. Setting the
                    // value again re-notifies observers so they redraw the new select flags.
                    vipInfo.priceList  = list
                    mVipInfo.value  = vipInfo
                }
            }
        }
    }
}
