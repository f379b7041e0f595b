/*
 * Robolectric tests for the points screens: the task centre with its sign strip and daily and
 * newbie tasks, and IdiomActivity, LuckyActivity, RemoveRedActivity, WelfareCenterActivity with
 * PrizeDetailActivity, WithdrawActivity and SettingActivity. Each test seeds server.user and its
 * earn record (player), opens a screen, clicks bound views and waits with awaitMain for the view
 * model or the server to reach the next state. Clicks and waits therefore alternate. Points are
 * checked on three sides: the server's user.point, PointInfoHelper.pointInfo, and the shown text.
 * resetSettings restores the divination switch and the idiom daily limit that some tests change.
 */
package com.jallenia.weather.ui.earn

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.jallenia.base.config.PointInfoHelper
import com.jallenia.base.manager.LoginManager
import com.jallenia.base.util.MMKVUtil
import com.jallenia.weather.ProjectConfig
import com.jallenia.weather.R
import com.jallenia.weather.awaitMain
import com.jallenia.weather.event.AdSwitchEvent
import com.jallenia.weather.event.LoginSuccessEvent
import com.jallenia.weather.manager.AppConfigManager
import com.jallenia.weather.ui.StubActivity
import com.jallenia.weather.ui.earn.activity.IdiomActivity
import com.jallenia.weather.ui.earn.activity.LuckyActivity
import com.jallenia.weather.ui.earn.activity.PrizeDetailActivity
import com.jallenia.weather.ui.earn.activity.RemoveRedActivity
import com.jallenia.weather.ui.earn.activity.SettingActivity
import com.jallenia.weather.ui.earn.activity.WelfareCenterActivity
import com.jallenia.weather.ui.earn.activity.WithdrawActivity
import com.jallenia.weather.ui.earn.fragment.TaskCenterFragment
import com.jallenia.weather.ui.weather.AgainstServer
import com.jallenia.weather.ui.weather.hosted
import com.jallenia.weather.ui.weather.last
import com.jallenia.weather.ui.weather.next
import com.jallenia.weather.util.IdiomUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class EarnTest : AgainstServer() {
    /**
     * A getter, so each use reads the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter over server.user.earn, so it follows whatever record the server holds when it is
     * read.
     */
    private val player get() = server.user.earn

    @After
    fun resetSettings() {
        ProjectConfig.config.isShowDivination = true
        AppConfigManager.INSTANCE.idiomDailyLimit = 20
    }

    private fun centre(): TaskCenterFragment {
        // StubActivity.go is given the fragment's class name, and the intent it starts is passed
        // to hosted, which returns the fragment.
        StubActivity.go(app, TaskCenterFragment::class.java.name)
        val centre = hosted<TaskCenterFragment>(shadowOf(app).nextStartedActivity)
        // Points and tasks are read only after loading has finished and the point info has
        // arrived.
        awaitMain { centre.mViewModel.mShowLoading.value == false && centre.mViewModel.pointInfo.value != null }
        return centre
    }

    /**
     * Throws if the view state or its task data is missing, so use it only after centre has
     * returned.
     */
    private val TaskCenterFragment.data get() = mViewModel.viewState.value!!.mTaskCenterData!!

    /**
     * The daily-task rows follow pointDailyTaskList in order, so the child index is the index of
     * the first task of the given type.
     */
    private fun TaskCenterFragment.clickTask(type: Int) =
        mDataBinding.llDailyTask.getChildAt(data.pointDailyTaskList.indexOfFirst { it.type == type }).performClick()

    /**
     * The "id" extra defaults to an empty string.
     */
    private inline fun <reified A : Activity> start(id: String = ""): A =
        Robolectric.buildActivity(A::class.java, Intent(app, A::class.java).putExtra("id", id)).setup().get()

    private fun text(view: TextView) = view.text.toString()

    @Test
    fun taskCentreLoadShowsServerTasksWithGameCountAndWithoutAlmanacWhenDivinationIsOff() {
        player.gameCounts = 2
        // With divination off the list is exactly types 2 to 5, and the game task at index 1 shows
        // 2 of 3 games played.
        ProjectConfig.config.isShowDivination = false
        val data = centre().data
        assertEquals(listOf(2, 3, 4, 5), data.pointDailyTaskList.map { it.type })
        val game = data.pointDailyTaskList[1]
        assertEquals(2 to 3, game.completeNumber to game.total)
    }

    @Test
    fun signInAddsToStreakStoresSecretAndDoublesSignAndAnyReward() {
        // Signing yesterday makes a streak of 1, and signing today raises it to 2.
        server.user.signDays.add(LocalDate.now().minusDays(1))
        val centre = centre()
        assertEquals(1, centre.data.continuityDays)
        centre.mDataBinding.btnSign.performClick()
        awaitMain { centre.data.signed == 1 }
        assertEquals(2, centre.data.continuityDays)
        // The sign secret returned by the server is kept in MMKV under "double_point_secret" and
        // in the task data.
        assertEquals(player.signSecret, MMKVUtil.get("double_point_secret", ""))
        assertEquals(player.signSecret, centre.data.doubleSignedSecret)
        // Sign 100, doubled sign +100 = 200, task 2 +50 = 250, its double +50 = 300, and all of it
        // counts as today's points.
        assertEquals(100 to 100, PointInfoHelper.pointInfo.point to PointInfoHelper.pointInfo.todayPoint)

        centre.mDataBinding.btnDoubleSign.performClick()
        awaitMain { centre.data.doubleSigned == 1 }
        assertEquals(200, centre.data.point)

        centre.clickTask(2)
        awaitMain { PointInfoHelper.pointInfo.point == 250 }
        centre.mDataBinding.btnDouble.performClick()
        awaitMain { PointInfoHelper.pointInfo.point == 300 }
        assertEquals(300, server.user.point)
        assertEquals(300, PointInfoHelper.pointInfo.todayPoint)
    }

    @Test
    fun dailyTaskAndMiniGameClaimOnceAndBindingRewardsMarkNewbieTasksDone() {
        player.gameCounts = 1
        server.account.current = mutableMapOf("userId" to "u1", "mobile" to "13800000000", "openId" to "wx1")
        val centre = centre()
        // Task 2 pays 50 points once.
        centre.clickTask(2)
        awaitMain { centre.data.pointDailyTaskList[0].completeNumber == 1 }
        player.gameCounts = 2
        // At 2 of 3 games the click only refreshes the count: points stay at 50, and only one
        // request ever carries dailyType "3".
        centre.clickTask(3)
        awaitMain { centre.data.pointDailyTaskList[1].completeNumber == 2 }
        assertEquals(50, server.user.point)
        player.gameCounts = 3
        // At 3 of 3 games the claim pays 100, bringing the server total to 150.
        centre.clickTask(3)
        awaitMain { server.user.point == 150 }
        assertEquals(1, server.requests.count { it["dailyType"] == "3" })
        assertEquals(3, centre.data.pointDailyTaskList[1].completeNumber)

        for (i in 0..1) {
            // The account has both a mobile and an openId, so both newbie tasks can be claimed;
            // 150 + 1000 = 1150 is the total after them.
            centre.mDataBinding.llNewbieTask.getChildAt(i).performClick()
            awaitMain { centre.data.newbieTaskList[i].complete == -1 }
        }
        assertEquals(1150, PointInfoHelper.pointInfo.point)
    }

    @Test
    fun pointBalanceIsKeptInPointInfoHelperAndShownOnTaskCentre() {
        server.user.point = 12345
        val centre = centre()
        assertEquals(12345, PointInfoHelper.pointInfo.point)
        // 12345 points are shown as 1.2345元, so the balance has four decimal places of the point
        // count.
        assertTrue(text(centre.mDataBinding.tvPoint).startsWith("积分 12345  余额 1.2345元"))
    }

    @Test
    fun signStripShowsSignedDaysTodayFutureDaysAndLastDay() {
        (0..2L).forEach { server.user.signDays.add(LocalDate.now().minusDays(it)) }
        player.signSecret = "sign"
        server.user.doubleSecrets["sign"] = 100
        val items = centre().mDataBinding.llSign.children.toList()
        fun item(i: Int, id: Int) = items[i].findViewById<View>(id)
        fun icon(i: Int) = shadowOf((item(i, R.id.iv_seize_gold_icon) as android.widget.ImageView).drawable).createdFromResId
        val descriptions = items.indices.map { text(item(it, R.id.tv_seize_gold_des) as TextView) }
        // Items 0 and 1 read as signed, item 2 (today) offers cash, and the remaining items name
        // their day up to the seventh.
        assertEquals(listOf("已签到", "已签到", "领现金", "4天", "5天", "6天", "7天"), descriptions)
        assertEquals(listOf(R.drawable.icon_sign_gold_gray, R.drawable.icon_sign_gold_double_video,
            R.drawable.icon_sign_gold_light, R.drawable.icon_sign_gold_wallet), listOf(1, 2, 3, 6).map(::icon))
        // Today's item shows its suspension tag, and it hides the number like the last item.
        assertEquals(View.VISIBLE, item(2, R.id.tv_suspension).visibility)
        assertEquals(listOf(View.GONE, View.GONE), listOf(2, 6).map { item(it, R.id.tv_seize_gold_num).visibility })
        assertEquals("100", text(item(0, R.id.tv_seize_gold_num) as TextView))
    }

    @Test
    fun idiomQuizCountsAnswersLoadsNextPuzzleAndPaysDoubledExtraReward() {
        val quiz = start<IdiomActivity>()
        val model = quiz.mViewModel
        awaitMain { model.idiomGuessDetailData.value != null }
        // The first puzzle shows the idiom with its gap as "_".
        assertEquals("一_二鸟", text(quiz.mDataBinding.tvQuestion))
        // Option 0 is the right answer; it loads the next puzzle (id 1) and raises each counter to
        // 1, and the next detail request sends number "1".
        quiz.mDataBinding.llOptions.getChildAt(0).performClick()
        awaitMain { model.idiomGuessDetailData.value!!.id == 1 }
        assertEquals(1, model.submitAnswerData.value!!.success)
        assertEquals(listOf(1, 1, 1), listOf(IdiomUtil.getTodayCompleteNum(""), IdiomUtil.getTodayCorrectNum(""), IdiomUtil.getTotalCompleteNum()))
        assertEquals("1", server.last("/idiom/detail")["number"])
        AppConfigManager.INSTANCE.idiomDailyLimit = 5
        // Remaining answers are the daily limit less today's completed ones, 5 − 1 = 4.
        assertEquals("4", model.remainingAnswerNum())

        // Five correct answers on the server unlock the extra reward of 100 points, which the
        // double click raises to 200.
        player.idiomCorrect = 5
        model.idiomExtraRewardStatus()
        awaitMain { model.idiomExtraRewardBeanData.value!!.correctNum == 5 }
        quiz.mDataBinding.btnExtra.performClick()
        awaitMain { text(quiz.mDataBinding.tvResult) == "获得额外奖励100积分" }
        quiz.mDataBinding.btnDouble.performClick()
        awaitMain { model.mGetGoldData.value != null }
        assertEquals(200 to 200, server.user.point to PointInfoHelper.pointInfo.point)
    }

    @Test
    fun luckyWheelDrawsUntilNoDrawsAreLeftThenCallsBack() {
        val wheel = start<LuckyActivity>()
        awaitMain { wheel.mViewModel.mLuckBean.value?.drawNum == 5 }
        wheel.mDataBinding.btnDraw.performClick()
        awaitMain { wheel.mViewModel.mLuckBean.value?.drawNum == 4 }
        assertEquals(server.user.point, wheel.mViewModel.mGetLuckBean.value!!.point)
        // The wheel started at 5 draws and dropped to 4 after one; with wheelDraws at 5 on the
        // server the next draw fails.
        player.wheelDraws = 5
        wheel.mDataBinding.btnDraw.performClick()
        awaitMain { text(wheel.mDataBinding.tvResult) == "抽奖失败" }
    }

    @Test
    fun redPacketLevelRewardIsDoubledAndProgressAndWheelShown() {
        val game = start<RemoveRedActivity>()
        awaitMain { game.mViewModel.mLuckBean.value != null && game.mViewModel.stormBeanData.value != null }
        game.mDataBinding.btnBarrier.performClick()
        awaitMain { game.mViewModel.stormBeanData.value!!.level == 1 }
        // One level pays 50 points and doubling it gives 100, with progress at 1 of 10 levels.
        game.mDataBinding.btnDouble.performClick()
        awaitMain { server.user.point == 100 }
        assertEquals("已闯1/10关，每关50积分", text(game.mDataBinding.tvProgress))
    }

    @Test
    fun lotteriesShowInPagesAndARowOpensItsDetailWhereJoiningAndDoublingGiveTickets() {
        val welfare = start<WelfareCenterActivity>()
        awaitMain { welfare.mViewModel.welfareData.value != null }
        val pager = welfare.mDataBinding.viewPager
        assertEquals(2, pager.adapter!!.count)
        // The first page's RecyclerView only has children after an explicit measure and layout.
        val list = (pager.adapter!!.instantiateItem(pager, 0) as View).findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        list.getChildAt(3).performClick()
        val detail = next(PrizeDetailActivity::class.java)
        awaitMain { detail.mViewModel.mDetailInfo.value != null }
        assertEquals("电动牙刷一支", text(detail.mDataBinding.tvTitle))
        // Joining shows the first ticket stored under key "4", doubling adds the second, and
        // joining again adds a third, with the video count at 2/2.
        detail.mDataBinding.btnJoin.performClick()
        awaitMain { text(detail.mDataBinding.tvVideoCount) == "已观看视频 1/2" }
        assertEquals("抽奖码 " + player.tickets["4"]!![0], text(detail.mDataBinding.tvCode1))
        detail.mDataBinding.btnDouble.performClick()
        awaitMain { detail.mViewModel.mGetDoubleGoldData.value != null }
        assertEquals("翻倍抽奖码 " + player.tickets["4"]!![1], text(detail.mDataBinding.tvCode2))
        detail.mDataBinding.btnJoin.performClick()
        awaitMain { text(detail.mDataBinding.tvVideoCount) == "已观看视频 2/2" }
        assertEquals(3, player.tickets["4"]!!.size)
    }

    @Test
    fun withdrawalShowsBalanceAndItemsThenPaysOutAndReloadsItems() {
        server.user.point = 100000
        // A certified player can withdraw at once; the first item costs 3000 points and leaves the
        // list with two items.
        player.certified = true
        val page = start<WithdrawActivity>()
        awaitMain { page.mDataBinding.llItems.childCount == 3 && page.mViewModel.pointInfo.value != null }
        assertTrue(text(page.mDataBinding.tvPoint).startsWith("积分 100000"))
        page.mDataBinding.llItems.getChildAt(0).performClick()
        awaitMain { page.mDataBinding.llItems.childCount == 2 }
        assertEquals(97000, PointInfoHelper.pointInfo.point)
        assertTrue(text(page.mDataBinding.tvPoint).startsWith("积分 97000"))
    }

    @Test
    fun identityDialogChecksFieldsInOrderShowsServerErrorSubmitsAmendsAndOpensAgreement() {
        server.user.point = 100000
        val page = start<WithdrawActivity>()
        awaitMain { page.mDataBinding.llItems.childCount == 3 }
        fun dialog(tag: String = "certification"): View {
            // The uncertified player's second item opens the "certification" dialog; other tags
            // are only waited for.
            if (tag == "certification") page.mDataBinding.llItems.getChildAt(1).performClick()
            awaitMain { page.supportFragmentManager.findFragmentByTag(tag)?.view != null }
            return page.supportFragmentManager.findFragmentByTag(tag)!!.requireView()
        }
        var form = dialog()
        fun submit(field: Int = 0, value: String = ""): String? {
            if (field != 0) form.findViewById<EditText>(field).setText(value)
            // One second of main-looper time passes before the click and pending work runs after
            // it, so the latest toast is read only once this submit has been handled.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            form.findViewById<View>(R.id.but_submit_certification).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return ShadowToast.getTextOfLatestToast()
        }
        // Each submit fills one more field, and the toast names the next check in order: mobile,
        // name, ID card, agreement box.
        assertEquals(listOf("请正确输入手机号", "请输入姓名", "请正确输入身份证", "请勾选《灵活就业合作伙伴协议》"),
            listOf(0 to "", R.id.edit_certification_mobile to "13800000000", R.id.edit_certification_name to "张三",
                R.id.edit_certification_card to "123").map { (field, value) -> submit(field, value) })
        form.findViewById<View>(R.id.iv_selector).performClick()
        // Card "123" passes the local checks once the box is ticked, so the format error comes
        // back from the server into the error view.
        submit()
        awaitMain { text(form.findViewById(R.id.tv_certification_error)) == "身份证号格式不正确" }
        val tips = form.findViewById<TextView>(R.id.tv_tips).text as Spanned
        // The tips text holds exactly one clickable span, which opens the agreement page under the
        // server's base URL.
        tips.getSpans(0, tips.length, ClickableSpan::class.java).single().onClick(form)
        awaitMain { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(server.baseUrl() + "withdraw/agreement.html", shadowOf(app).nextStartedActivity.getStringExtra("url"))
        // A valid card opens the success dialog and pays out 10000 points, leaving 90000.
        submit(R.id.edit_certification_card, "110101199001011234")
        dialog("certification_success")
        awaitMain { PointInfoHelper.pointInfo.point == 90000 }

        player.certified = false
        // Marks the first application as failed, so the dialog opens in its retry form with the
        // "认证失败" title.
        player.applications[0].putAll(mapOf("withdrawStatus" to 2, "retryStatus" to 2, "applyFailReason" to "姓名与身份证不符"))
        form = dialog()
        assertEquals("认证失败", text(form.findViewById(R.id.tv_certification_title)))
        form.findViewById<View>(R.id.iv_selector).performClick()
        submit(R.id.edit_certification_card, "123")
        awaitMain { text(form.findViewById(R.id.tv_certification_error)) == "身份证号格式不正确" }
        submit(R.id.edit_certification_card, "110101199001011234")
        // A valid retry sets retryStatus to 1 and makes the player certified.
        awaitMain { player.applications[0]["retryStatus"] == 1 && player.certified }
    }

    /**
     * Records login and ad-switch events as text, in the order they are posted.
     */
    class Recorder {
        val events = mutableListOf<String>()

        @Subscribe
        fun on(event: LoginSuccessEvent) {
            events += "login ${event.type}"
        }

        @Subscribe
        fun on(event: AdSwitchEvent) {
            events += "ads ${event.isShowAd}"
        }
    }

    @Test
    fun logoutAndDeletingTheAccountSignInAgainRefreshMemberInfoPostEventsAndClose() {
        val recorder = Recorder().also { EventBus.getDefault().register(it) }
        val settings = start<SettingActivity>()
        // Logging out posts a login of type -1 and then ads on, and signs in as the newest tourist
        // the server created.
        settings.mDataBinding.tvLogout.performClick()
        awaitMain { settings.isFinishing }
        assertEquals(listOf("login -1", "ads true"), recorder.events)
        assertEquals(server.tourists.values.last()["userId"], LoginManager.loginInfo!!.userId)

        server.user.point = 500
        val again = start<SettingActivity>()
        again.mDataBinding.tvCancel.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitMain { again.isFinishing }
        EventBus.getDefault().unregister(recorder)
        assertEquals(listOf("/user/cancel", "/member/info"), server.requests.takeLast(2).map { it["path"] })
        assertEquals(0, server.user.point)
        assertEquals(4, recorder.events.size)
    }
}
