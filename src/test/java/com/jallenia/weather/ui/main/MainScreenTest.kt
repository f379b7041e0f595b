package com.jallenia.weather.ui.main

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import com.jallenia.base.data.bean.TaskCenterData
import com.jallenia.base.data.net.baseUrl
import com.jallenia.weather.R
import com.jallenia.weather.awaitMain
import com.jallenia.weather.entity.CurrentCityEntity
import com.jallenia.weather.manager.AppConfigManager
import com.jallenia.weather.ui.city.activity.AddCityActivity
import com.jallenia.weather.ui.login.activity.LoginWxActivity
import com.jallenia.weather.ui.login.click
import com.jallenia.weather.ui.login.open
import com.jallenia.weather.ui.login.toast
import com.jallenia.weather.ui.login.type
import com.jallenia.weather.ui.share.activity.ShareActivity
import com.jallenia.weather.ui.splash.FrontActivity
import com.jallenia.weather.ui.splash.SplashActivity
import com.jallenia.weather.ui.splash.SplashViewModel
import com.jallenia.weather.ui.tool.activity.FeedbackActivity
import com.jallenia.weather.ui.weather.AgainstServer
import kotlinx.coroutines.launch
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
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainScreenTest : AgainstServer() {
    private val app get() = RuntimeEnvironment.getApplication()
    private fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun signalsReachTheirCollectorsAndChangeTabSwitchesTheMainTab() {
        val main = open(MainActivity::class.java)
        val model = MainShareViewModel()
        val got = mutableListOf<Any>()
        main.launch { model.tabChangeFlow.collect { got += it } }
        main.launch { model.doDailyTaskFlow.collect { got += it } }
        main.launch { model.go2WeatherLinePageFlow.collect { got += "line$it" } }
        main.launch { model.setCurrentCityFlow.collect { got += it } }
        idleFor(0)
        val task = TaskCenterData.PointDailyTask()
        val city = CurrentCityEntity()
        model.changeTab(2)
        model.doDailyTask(task)
        model.go2WeatherLinePage()
        model.setCurrentCity(city)
        idleFor(299)
        assertEquals(listOf(2, task, "line0"), got)
        idleFor(1)
        assertEquals(listOf(2, task, "line0", city), got)

        val last = main.mDataBinding.llTabs.childCount - 1
        ViewModelProvider(main)[MainShareViewModel::class.java].changeTab(last)
        idleFor(0)
        assertTrue(main.mDataBinding.llTabs.getChildAt(last).isSelected)
    }

    @Test
    fun afterTheSplashAppConfigManagerHoldsTheServersConfig() {
        val splash = open(SplashActivity::class.java)
        awaitMain { splash.isFinishing }
        assertEquals(30, AppConfigManager.INSTANCE.nextSplashDelaySeconds)
    }

    @Test
    fun refusedSignInShowsTheFailureDialogAndRetryGoesOn() {
        baseUrl = "http://localhost:1/"
        val splash = open(SplashActivity::class.java)
        awaitMain { ShadowDialog.getLatestDialog()?.isShowing == true }
        baseUrl = server.baseUrl()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_retry).performClick()
        awaitMain { splash.isFinishing }
        assertEquals(AddCityActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun returningAfterTheGapShowsTheHotLaunchSplashUntilItsAdEnds() {
        AppConfigManager.INSTANCE.nextSplashDelaySeconds = 60
        val screen = Robolectric.buildActivity(LoginWxActivity::class.java).setup()
        screen.pause().stop()
        idleFor(59_000)
        screen.restart().resume()
        assertNull(shadowOf(app).nextStartedActivity)
        screen.pause().stop()
        idleFor(60_000)
        screen.restart()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(FrontActivity::class.java.name, intent.component!!.className)
        val front = Robolectric.buildActivity(FrontActivity::class.java, intent).setup().get()
        idleFor(1000)
        assertEquals(10, front.mDataBinding.loading.pbLoading.progress)
        front.onBackPressed()
        assertFalse(front.isFinishing)
        idleFor(2000)
        assertTrue(front.isFinishing)
    }

    @Test
    fun shareStacksTheStripUnderThePictureForWeChat() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        val share = open(ShareActivity::class.java)
        awaitMain { share.mViewModel.shareData.value != null }
        val strip = share.mDataBinding.tvBottom
        for ((button, scene) in listOf(R.id.btn_moments to 1, R.id.btn_wechat to 0)) {
            share.click(button)
            val sent = shadowOf(app).nextStartedActivity
            assertEquals("com.tencent.mm", sent.component!!.packageName)
            assertEquals(scene, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1))
            val image = sent.getByteArrayExtra("_wximageobject_imageData")!!.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            assertEquals(maxOf(360, strip.width) to 480 + strip.height, image.width to image.height)
        }
    }

    @Test
    fun feedbackChecksEachFieldInOrderThenTheServerStoresIt() {
        var signedIn = false
        SplashViewModel().login(onSuccess = { signedIn = true })
        awaitMain { signedIn }
        val form = open(FeedbackActivity::class.java)
        awaitMain { form.mViewModel.mOssData.value != null }
        val categories = form.mDataBinding.llCategories
        assertEquals(5, categories.childCount)
        assertEquals("✓ 天气不准", (categories.getChildAt(0) as Button).text)
        assertEquals(3, form.mDataBinding.llQuickDesc.childCount)
        for ((fill, message) in listOf({} to "请输入问题描述", { form.type(R.id.et_content, "太慢") } to "请输入不少于5个字的问题描述",
            { form.mDataBinding.llQuickDesc.getChildAt(1).performClick() } to "请输入联系方式",
            { form.type(R.id.et_contact, "13800000000") } to "请上传图片")) {
            fill()
            form.click(R.id.btn_submit)
            assertEquals(message, toast())
        }
        form.click(R.id.btn_pic)
        val picture = File.createTempFile("pic", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(form).receiveResult(shadowOf(form).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(Uri.fromFile(picture)))
        awaitMain { form.mViewModel.mUrlData.value != null }
        form.click(R.id.btn_submit)
        awaitMain { form.isFinishing }
        val sent = server.account.feedback.single()
        assertEquals(listOf("[\"1\"]", "降雨预报不准", form.mViewModel.mUrlData.value, "13800000000"),
            listOf(sent["categoryList"], sent["content"], sent["pic"], sent["contact"]))
        assertEquals(3, server.account.uploads.values.single().size)
    }
}
