package com.jallenia.weather.ui.login

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.hncj.android.ad.core.AdManager
import com.jallenia.base.manager.LoginManager
import com.jallenia.weather.R
import com.jallenia.weather.awaitMain
import com.jallenia.weather.event.AdSwitchEvent
import com.jallenia.weather.event.LoginSuccessEvent
import com.jallenia.weather.event.ZFBResultEvent
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.push.PushManager
import com.jallenia.weather.ui.login.activity.LoginBindActivity
import com.jallenia.weather.ui.login.activity.LoginVerifyActivity
import com.jallenia.weather.ui.login.activity.LoginWxActivity
import com.jallenia.weather.ui.main.MainActivity
import com.jallenia.weather.ui.splash.SplashViewModel
import com.jallenia.weather.ui.vip.activity.VipInfoActivity
import com.jallenia.weather.ui.weather.AgainstServer
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import signin.OneTapSignIn
import signin.WeChatSignIn

fun <T : Activity> open(cls: Class<T>): T = Robolectric.buildActivity(cls).setup().get()
fun Activity.click(id: Int) = findViewById<View>(id).performClick()
fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
fun toast(): String? = ShadowToast.getTextOfLatestToast()

@RunWith(RobolectricTestRunner::class)
class AccountTest : AgainstServer() {
    private val accounts get() = server.account
    private val events = mutableListOf<Any>()
    private val subscriber = object {
        @Subscribe fun on(e: AdSwitchEvent) = events.add(e)
        @Subscribe fun on(e: LoginSuccessEvent) = events.add(e)
        @Subscribe fun on(e: ZFBResultEvent) = events.add(e)
    }

    private fun signInTourist() {
        var done = false
        SplashViewModel().login(onSuccess = { done = true })
        awaitMain { done }
    }

    private fun userId(key: String, value: String) = accounts.accounts.single { it[key] == value }["userId"]

    @Test
    fun phoneLoginWithTheIssuedCodeStoresTheAccountAndAWrongCodeNothing() {
        server.user.chooseCityId = 101
        for ((screen, phone) in listOf(LoginBindActivity::class.java to "13900000001", LoginVerifyActivity::class.java to "13900000002")) {
            LoginManager.setLoginInfo(null)
            val login = open(screen)
            if (screen == LoginVerifyActivity::class.java) login.click(R.id.cb_agree)
            login.type(R.id.et_phone, phone)
            login.click(R.id.btn_send_code)
            awaitMain { accounts.smsCodes[phone] != null && toast() == "验证码已发送" }
            login.type(R.id.et_code, accounts.smsCodes[phone] + "0")
            login.click(R.id.btn_login)
            awaitMain { toast() == "登录失败" }
            assertNull(LoginManager.loginInfo)
            login.type(R.id.et_code, accounts.smsCodes[phone]!!)
            login.click(R.id.btn_login)
            awaitMain { login.isFinishing }
            assertEquals(userId("mobile", phone), LoginManager.loginInfo!!.userId)
            assertEquals(101, LocalPlaceManager.getPushPlace())
        }
    }

    @Test
    fun weChatAndOneTapStoreTheServersAccountAndAMembersTurnsAdsOff() {
        EventBus.getDefault().register(subscriber)
        accounts.accounts.add(mutableMapOf("userId" to "vip", "openId" to "vip-wx"))
        accounts.members.add("vip")
        WeChatSignIn.account = "vip-wx"
        open(LoginWxActivity::class.java).apply { click(R.id.cb_agree); click(R.id.btn_wechat); awaitMain { isFinishing } }
        assertEquals("vip", LoginManager.loginInfo!!.userId)
        assertTrue(LoginManager.isMember && AdManager.instance.memberMode)
        assertFalse((events.single() as AdSwitchEvent).isShowAd)

        WeChatSignIn.account = "plain-wx"
        open(LoginVerifyActivity::class.java).apply { click(R.id.cb_agree); click(R.id.btn_wechat); awaitMain { isFinishing } }
        assertEquals(userId("openId", "plain-wx"), LoginManager.loginInfo!!.userId)
        assertFalse(LoginManager.isMember || AdManager.instance.memberMode)

        OneTapSignIn.phoneNumber = "13700000000"
        open(LoginWxActivity::class.java).apply { click(R.id.cb_agree); click(R.id.btn_one_key); awaitMain { isFinishing } }
        assertEquals(userId("mobile", "13700000000"), LoginManager.loginInfo!!.userId)

        WeChatSignIn.account = "vip-wx"
        val main = open(MainActivity::class.java)
        WeChatSignIn.authorize { main.mViewModel.loginByWeChat(it) }
        awaitMain { events.any { it is LoginSuccessEvent && it.type == 0 } }
        assertEquals("vip", LoginManager.loginInfo!!.userId)
        EventBus.getDefault().unregister(subscriber)
    }

    @Test
    fun memberInfoIsStoredAndTheVipPageListsPackagesReversedWithOneSelected() {
        signInTourist()
        open(MainActivity::class.java)
        awaitMain { LoginManager.memberInfo != null }
        val vip = open(VipInfoActivity::class.java)
        awaitMain { vip.mViewModel.mVipInfo.value != null }
        assertEquals(listOf(4, 3, 2, 1), vip.mViewModel.mVipInfo.value!!.priceList!!.map { it.type })
        vip.mDataBinding.llPackages.getChildAt(2).performClick()
        assertEquals(listOf(false, false, true, false), vip.mViewModel.mVipInfo.value!!.priceList!!.map { it.select })
        assertEquals(2, vip.mViewModel.mCurrentVip.value!!.type)

        server.stop()
        val offline = open(VipInfoActivity::class.java)
        awaitMain { toast() == "网络请求失败" }
        assertEquals(listOf(4, 3, 2, 1), offline.mViewModel.mVipInfo.value!!.priceList!!.map { it.type })
        assertEquals(1, offline.mViewModel.mVipInfo.value!!.priceList!!.count { it.select })
    }

    @Test
    fun buyingStaysUnpaidAndTheGiftIsClaimedOnce() {
        EventBus.getDefault().register(subscriber)
        signInTourist()
        val vip = open(VipInfoActivity::class.java)
        awaitMain { vip.mViewModel.mCurrentVip.value != null }
        vip.click(R.id.btn_pay_wechat)
        awaitMain { vip.mViewModel.mPayWechatConfig.value != null }
        assertEquals("wx" + accounts.orders.keys.single(), vip.mViewModel.mPayWechatConfig.value!!.prepayId)
        vip.click(R.id.btn_pay_ali)
        awaitMain { toast() == "支付未完成" }
        assertTrue(events.isEmpty() && accounts.orders.values.none { it["paid"] == true } && !LoginManager.isMember)
        vip.click(R.id.btn_new_gift)
        awaitMain { toast() == "领取成功" }
        vip.click(R.id.btn_new_gift)
        awaitMain { toast() == "领取失败" }
        EventBus.getDefault().unregister(subscriber)
    }

    @Test
    fun mainScreenReportsTheDeviceIdAfterSignIn() {
        signInTourist()
        open(MainActivity::class.java)
        val regId = PushManager.getRegId()
        awaitMain { accounts.devices[regId] != null }
        assertEquals(accounts.current["userId"], accounts.devices[regId])
        assertEquals(regId, MMKV.defaultMMKV().decodeString("device_id"))
    }
}
