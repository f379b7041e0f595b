/*
 * Exercises the account, membership, main-screen, task, sharing, feedback and splash flows end to
 * end, through real screens under Robolectric, against the API server from AgainstServer. Each
 * test reads back the server's account, user, order and request records to check what the app
 * sent. Screens are opened with open and driven by clicks and typed text. Each asynchronous step
 * is awaited with awaitMain on a condition, and only idleFor moves the main looper clock by a set
 * time. A catch-all subscriber collects events posted on the default EventBus into events; a test
 * must register and unregister it itself.
 */
package com.jallenia.weather.ui.main

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.hncj.android.ad.core.AdManager
import com.jallenia.base.data.net.baseUrl
import com.jallenia.base.manager.LoginManager
import com.jallenia.weather.R
import com.jallenia.weather.awaitMain
import com.jallenia.weather.ui.earn.fragment.TaskCenterFragment
import com.jallenia.weather.ui.weather.fragment.WeatherLineFragment
import com.jallenia.weather.event.AdSwitchEvent
import com.jallenia.weather.event.LoginSuccessEvent
import com.jallenia.weather.manager.AppConfigManager
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.push.PushManager
import com.jallenia.weather.ui.city.activity.AddCityActivity
import com.jallenia.weather.ui.login.activity.LoginBindActivity
import com.jallenia.weather.ui.login.activity.LoginVerifyActivity
import com.jallenia.weather.ui.login.activity.LoginWxActivity
import com.jallenia.weather.ui.share.activity.ShareActivity
import com.jallenia.weather.ui.splash.FrontActivity
import com.jallenia.weather.ui.splash.SplashActivity
import com.jallenia.weather.ui.splash.SplashViewModel
import com.jallenia.weather.ui.tool.activity.FeedbackActivity
import com.jallenia.weather.ui.vip.activity.VipInfoActivity
import com.jallenia.weather.ui.weather.AgainstServer
import com.jallenia.weather.ui.weather.city
import com.jallenia.weather.ui.weather.count
import com.jallenia.weather.ui.weather.fragment.HomeContainerFragment
import com.jallenia.weather.ui.weather.fragment.NewWeatherFragment
import com.jallenia.weather.ui.weather.saveCities
import com.jallenia.weather.ui.weather.startHome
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import signin.OneTapSignIn
import signin.WeChatSignIn
import java.io.File
import java.time.Duration

/** The account, membership, main-screen, sharing, feedback and splash jobs, each from its screen. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest : AgainstServer() {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The server's account records: accounts, members, SMS codes, orders, packages, devices,
     * uploads and feedback.
     */
    private val accounts get() = server.account
    private val events = mutableListOf<Any>()
    /**
     * Takes an Any parameter, so while it is registered every event posted to the default bus
     * lands in events.
     */
    private val subscriber = object {
        @Subscribe fun on(e: Any) = events.add(e)
    }

    private fun <T : Activity> open(cls: Class<T>): T = Robolectric.buildActivity(cls).setup().get()
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun toast() = ShadowToast.getTextOfLatestToast()
    /**
     * Advances the main looper's clock by the given time, running any delayed work that falls due
     * in it.
     */
    private fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    /**
     * single throws unless exactly one server account has that value under key, so it also checks
     * that sign-in created no duplicates.
     */
    private fun userId(key: String, value: String) = accounts.accounts.single { it[key] == value }["userId"]
    /**
     * Ticks the agreement box before pressing the sign-in button, then waits for the screen to
     * close itself, which marks a finished sign-in.
     */
    private fun signIn(screen: Class<out Activity>, button: Int) =
        open(screen).apply { click(R.id.cb_agree); click(button); awaitMain { isFinishing } }

    /**
     * Signs in through the splash view model directly. The flag is set in its success callback,
     * and the wait ends only once that callback has run.
     */
    private fun signInTourist() {
        var done = false
        SplashViewModel().login(onSuccess = { done = true })
        awaitMain { done }
    }

    @Test
    fun phoneLoginWithTheIssuedCodeStoresTheAccountAndAWrongCodeNothing() {
        // The server reports city 101 as the user's chosen city; each round checks it becomes the
        // local push place after login.
        server.user.chooseCityId = 101
        for ((screen, phone) in listOf(LoginBindActivity::class.java to "13900000001", LoginVerifyActivity::class.java to "13900000002")) {
            // Clears any stored login, so the null check after the wrong code sees only this
            // round's result.
            LoginManager.setLoginInfo(null)
            val login = open(screen)
            // Only the verify screen needs the agreement box ticked before sending a code.
            if (screen == LoginVerifyActivity::class.java) login.click(R.id.cb_agree)
            login.type(R.id.et_phone, phone)
            login.click(R.id.btn_send_code)
            awaitMain { accounts.smsCodes[phone] != null && toast() == "验证码已发送" }
            // Appending "0" always makes the code wrong, for example "123456" becomes "1234560".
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
        // A member account tied to a WeChat openId. Signing in with that openId must return this
        // account, not create a new one.
        accounts.accounts.add(mutableMapOf("userId" to "vip", "openId" to "vip-wx"))
        accounts.members.add("vip")
        WeChatSignIn.account = "vip-wx"
        signIn(LoginWxActivity::class.java, R.id.btn_wechat)
        assertTrue(LoginManager.loginInfo!!.userId == "vip" && LoginManager.isMember && AdManager.instance.memberMode)
        // single also proves that exactly one event was posted by now: the ad switch with ads
        // hidden.
        assertFalse((events.single() as AdSwitchEvent).isShowAd)
        // An openId with no account. The userId lookup below needs the server to have created
        // exactly one account for it.
        WeChatSignIn.account = "plain-wx"
        signIn(LoginVerifyActivity::class.java, R.id.btn_wechat)
        assertEquals(userId("openId", "plain-wx"), LoginManager.loginInfo!!.userId)
        // A later non-member sign-in must turn member mode off again.
        assertFalse(LoginManager.isMember || AdManager.instance.memberMode)
        accounts.accounts.add(mutableMapOf("userId" to "vip-phone", "mobile" to "13600000000"))
        accounts.members.add("vip-phone")
        OneTapSignIn.phoneNumber = "13600000000"
        signIn(LoginWxActivity::class.java, R.id.btn_one_key)
        assertTrue(LoginManager.loginInfo!!.userId == "vip-phone" && AdManager.instance.memberMode)
        OneTapSignIn.phoneNumber = "13700000000"
        signIn(LoginVerifyActivity::class.java, R.id.btn_one_key)
        assertEquals(userId("mobile", "13700000000"), LoginManager.loginInfo!!.userId)
        assertFalse(LoginManager.isMember || AdManager.instance.memberMode)

        WeChatSignIn.account = "vip-wx"
        val main = open(MainActivity::class.java)
        // Signs in through the main screen's view model rather than a login screen; success is
        // seen as a type 0 LoginSuccessEvent.
        WeChatSignIn.authorize { main.mViewModel.loginByWeChat(it) }
        awaitMain { events.any { it is LoginSuccessEvent && it.type == 0 } }
        assertEquals("vip", LoginManager.loginInfo!!.userId)
        EventBus.getDefault().unregister(subscriber)
    }

    @Test
    fun memberInfoIsStoredAndTheVipPageListsPackagesReversedWithOneSelected() {
        // Member info is only requested once the app holds a login, so the tourist signs in first.
        signInTourist()
        open(MainActivity::class.java)
        awaitMain { LoginManager.memberInfo != null }
        val vip = open(VipInfoActivity::class.java)
        awaitMain { vip.mViewModel.mVipInfo.value != null }
        val list = vip.mViewModel.mVipInfo.value!!.priceList!!
        // The page lists the server's packages in reverse, so types run 4, 3, 2, 1.
        assertEquals(listOf(4, 3, 2, 1), list.map { it.type })
        // Clicks the third row. Only its entry becomes selected, and it becomes the current
        // package, which here is type 2.
        vip.mDataBinding.llPackages.getChildAt(2).performClick()
        assertEquals(listOf(false, false, true, false), list.map { it.select })
        assertEquals(2, vip.mViewModel.mCurrentVip.value!!.type)

        // Drops packages from the front until one is left. The page then shows one row and makes
        // it current, which here is type 4.
        while (accounts.packages.size() > 1) accounts.packages.remove(0)
        val single = open(VipInfoActivity::class.java)
        awaitMain { single.mDataBinding.llPackages.childCount == 1 }
        assertEquals(4, single.mViewModel.mCurrentVip.value!!.type)

        server.stop()
        val offline = open(VipInfoActivity::class.java)
        // With the server stopped, loading fails with a toast. The checks below show the page
        // still holds a four-entry list with the first entry selected.
        awaitMain { toast() == "网络请求失败" }
        assertEquals(listOf(true, false, false, false), offline.mViewModel.mVipInfo.value!!.priceList!!.map { it.select })
    }

    @Test
    fun buyingStaysUnpaidAndTheGiftIsClaimedOnce() {
        EventBus.getDefault().register(subscriber)
        signInTourist()
        val vip = open(VipInfoActivity::class.java)
        awaitMain { vip.mViewModel.mCurrentVip.value != null }
        vip.click(R.id.btn_pay_wechat)
        awaitMain { vip.mViewModel.mPayWechatConfig.value != null }
        // The WeChat pay config carries a prepay id of "wx" plus the key of the one order the
        // server recorded.
        assertEquals("wx" + accounts.orders.keys.single(), vip.mViewModel.mPayWechatConfig.value!!.prepayId)
        vip.click(R.id.btn_pay_ali)
        awaitMain { toast() == "支付未完成" }
        // After the unpaid toast, nothing was posted on the bus, no order is marked paid, and the
        // user is not a member.
        assertTrue(events.isEmpty() && accounts.orders.values.none { it["paid"] == true } && !LoginManager.isMember)
        vip.click(R.id.btn_new_gift)
        awaitMain { toast() == "领取成功" }
        // Claiming the gift a second time must fail, so the server grants it only once per user.
        vip.click(R.id.btn_new_gift)
        awaitMain { toast() == "领取失败" }
        EventBus.getDefault().unregister(subscriber)
    }

    @Test
    fun mainScreenReportsTheDeviceIdAfterSignIn() {
        signInTourist()
        open(MainActivity::class.java)
        val regId = PushManager.getRegId()
        // Waits for both the server to record the push registration id and the local store to hold
        // it under "device_id".
        awaitMain { accounts.devices[regId] != null && MMKV.defaultMMKV().decodeString("device_id") != null }
        // The device is recorded under the signed-in account's userId.
        assertEquals(accounts.current["userId"], accounts.devices[regId])
        assertEquals(regId, MMKV.defaultMMKV().decodeString("device_id"))
    }

    /** The main screen's weather tab once its first page is made. */
    private fun startPage(): Pair<HomeContainerFragment, NewWeatherFragment> {
        val home = startHome()
        // The first page of the city pager is the weather page of the first saved city.
        val page = home.mViewModel.fragmentList[0] as NewWeatherFragment
        awaitMain { page.isResumed }
        return home to page
    }

    /**
     * Main tabs are tagged "tab" plus their index. The result is null for a tab that was never
     * shown.
     */
    private fun FragmentActivity.tab(index: Int) = supportFragmentManager.findFragmentByTag("tab$index")

    @Test
    fun pageTasksOfTheTaskCentreOpenTheirTabsWhoseTaskButtonsClaimThem() {
        saveCities(310100)
        val (home, page) = startPage()
        val main = home.requireActivity()
        // Opens the task tab (index 4), waits for its daily task buttons, and clicks the first
        // whose text starts with title. first throws if none matches.
        fun tapTask(title: String) {
            main.click(R.id.tv_tab_tasks)
            val tasks = (main.tab(4) as TaskCenterFragment).mDataBinding.llDailyTask
            awaitMain { tasks.childCount > 0 }
            tasks.children.first { (it as Button).text.startsWith(title) }.performClick()
        }
        tapTask("查看15日天气")
        // The fifteen-day tab must be shown and must know it was opened from the task centre
        // (fromEarn).
        awaitMain { main.tab(1)?.isVisible == true && (main.tab(1) as WeatherLineFragment).mViewModel.fromEarn }
        val line = main.tab(1) as WeatherLineFragment
        // The first tap claims the task and enables the double button. The second tap sends a
        // second dailyTask request.
        line.mDataBinding.btnTask.performClick()
        awaitMain { line.mDataBinding.btnDouble.isEnabled }
        line.mDataBinding.btnTask.performClick()
        awaitMain { server.count("/point/dailyTask") == 2 }
        // Both requests carry dailyType "4", and the user ends with 50 points.
        assertEquals(listOf("4", "4"), server.requests.filter { it["path"] == "/point/dailyTask" }.map { it["dailyType"] })
        assertEquals(50, server.user.point)

        tapTask("查看天气详情")
        awaitMain { home.isVisible && page.mViewModel.fromEarn }
        page.mDataBinding.btnTask.performClick()
        awaitMain { page.mDataBinding.tvReward.text == page.getString(R.string.points_received, 50, 100) }
        // Compared with 5.0 because the stored type is a Double, so an Int 5 would not match. The
        // type 5 task was completed once.
        assertEquals(1, server.user.dailyTasks.single { it["type"] == 5.0 }["completeNumber"])
    }

    @Test
    fun theDailyForecastOpensTheFifteenDaysWhichShowTheCitySwipedTo() {
        // Two saved cities with names, so the fifteen-day tab's city label can be checked against
        // each page.
        LocalPlaceManager.setAddressList(Gson().toJson(listOf(city(310100).apply { areaName = "上海市" },
            city(440100).apply { areaName = "广州市" })))
        val (home, page) = startPage()
        val main = home.requireActivity()
        page.mDataBinding.tvDaily.performClick()
        awaitMain { main.tab(1)?.isVisible == true }
        val line = main.tab(1) as WeatherLineFragment
        assertEquals("上海市", line.mDataBinding.tvCity.text)
        main.click(R.id.tv_tab_weather)
        // As a swipe ends: the pager rests on the second page.
        home.mDataBinding.vpCity.setCurrentItem(1, false)
        idleFor(300)
        awaitMain { line.mDataBinding.tvCity.text == "广州市" }
    }

    @Test
    fun afterTheSplashAppConfigManagerHoldsTheServersConfig() {
        val splash = open(SplashActivity::class.java)
        awaitMain { splash.isFinishing }
        // 30 is the delay the server's config sends, replacing any default.
        assertEquals(30, AppConfigManager.INSTANCE.nextSplashDelaySeconds)
    }

    @Test
    fun refusedSignInShowsTheFailureDialogAndRetryGoesOn() {
        // Nothing listens on port 1, so the splash sign-in fails and the failure dialog appears.
        baseUrl = "http://localhost:1/"
        val splash = open(SplashActivity::class.java)
        awaitMain { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The address is switched back before Retry, so the retried sign-in reaches the server.
        baseUrl = server.baseUrl()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_retry).performClick()
        awaitMain { splash.isFinishing }
        // No city is saved, so a successful retry leads to the add-city screen.
        assertEquals(AddCityActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun returningAfterTheGapShowsTheHotLaunchSplashUntilItsAdEnds() {
        // The splash comes back only after 60 seconds or more in the background.
        AppConfigManager.INSTANCE.nextSplashDelaySeconds = 60
        val screen = Robolectric.buildActivity(LoginWxActivity::class.java).setup()
        screen.pause().stop()
        // 59 seconds is under the gap, so restarting starts no other screen.
        idleFor(59_000)
        screen.restart().resume()
        assertNull(shadowOf(app).nextStartedActivity)
        screen.pause().stop()
        idleFor(60_000)
        screen.restart()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(FrontActivity::class.java.name, intent.component!!.className)
        // FrontActivity is started with the intent the app sent, so it sees the same extras.
        val front = Robolectric.buildActivity(FrontActivity::class.java, intent).setup().get()
        idleFor(1000)
        // After one second the loading bar stands at 10.
        assertEquals(10, front.mDataBinding.loading.pbLoading.progress)
        // Back is ignored while the splash runs. Two more seconds later the screen closes on its
        // own.
        front.onBackPressed()
        assertFalse(front.isFinishing)
        idleFor(2000)
        assertTrue(front.isFinishing)
    }

    @Test
    fun shareStacksTheStripUnderThePictureForWeChat() {
        // Registers the WeChat package as installed, so the share screen sends to it instead of
        // refusing.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        val share = open(ShareActivity::class.java)
        awaitMain { share.mViewModel.shareData.value != null }
        val strip = share.mDataBinding.tvBottom
        // Moments must be sent with scene 1 and a chat with scene 0, both read from the WeChat
        // request's extras.
        for ((button, scene) in listOf(R.id.btn_moments to 1, R.id.btn_wechat to 0)) {
            share.click(button)
            val sent = shadowOf(app).nextStartedActivity
            assertEquals("com.tencent.mm", sent.component!!.packageName)
            assertEquals(scene, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1))
            val image = sent.getByteArrayExtra("_wximageobject_imageData")!!.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            // The picture is 360 by 480 with the bottom strip stacked below it. A 320 by 100
            // strip, for example, gives 360 by 580.
            assertEquals(maxOf(360, strip.width) to 480 + strip.height, image.width to image.height)
        }
    }

    @Test
    fun feedbackChecksEachFieldInOrderThenTheServerStoresIt() {
        signInTourist()
        val form = open(FeedbackActivity::class.java)
        awaitMain { form.mViewModel.mOssData.value != null }
        // Five categories, the first one preselected and shown with a tick; the sent list below
        // holds its id "1".
        assertEquals(5, form.mDataBinding.llCategories.childCount)
        assertEquals("✓ 天气不准", (form.mDataBinding.llCategories.getChildAt(0) as Button).text)
        assertEquals(3, form.mDataBinding.llQuickDesc.childCount)
        // Each step fills one more field, then submits. The toast must name the next unmet check,
        // so the checks run in this order.
        for ((fill, message) in listOf({} to "请输入问题描述", { form.type(R.id.et_content, "太慢") } to "请输入不少于5个字的问题描述",
            { form.mDataBinding.llQuickDesc.getChildAt(1).performClick() } to "请输入联系方式",
            { form.type(R.id.et_contact, "13800000000") } to "请上传图片")) {
            fill()
            form.click(R.id.btn_submit)
            assertEquals(message, toast())
        }
        form.click(R.id.btn_pic)
        val picture = File.createTempFile("pic", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // Answers the picture picker that btn_pic started with a three-byte file. The view model
        // then uploads it and stores its URL.
        shadowOf(form).receiveResult(shadowOf(form).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(Uri.fromFile(picture)))
        awaitMain { form.mViewModel.mUrlData.value != null }
        form.click(R.id.btn_submit)
        awaitMain { form.isFinishing }
        val sent = accounts.feedback.single()
        assertEquals(listOf("[\"1\"]", "降雨预报不准", form.mViewModel.mUrlData.value, "13800000000"),
            listOf(sent["categoryList"], sent["content"], sent["pic"], sent["contact"]))
        // The server's one upload holds the file's three bytes.
        assertEquals(3, accounts.uploads.values.single().size)
    }
}
