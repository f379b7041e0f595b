/*
 * Builds the task tab from TaskCenterViewModel. lazyLoadData fetches the task-center data and the
 * point info. Each viewState that carries task data rebuilds the sign strip, the daily and newbie
 * task buttons and the balance, and is stored in TaskCenterDataHelper. Every reward callback goes
 * through onReward, which keeps the reward and its type so the double button can later send them.
 * Daily tasks tied to a page switch the main tab through the activity-scoped MainShareViewModel
 * and hand the task over. All other tasks are completed here.
 */
package com.jallenia.weather.ui.earn.fragment

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.view.children
import androidx.fragment.app.activityViewModels
import com.jallenia.base.base.BaseLazyFragment
import com.jallenia.base.config.PointInfoHelper
import com.jallenia.base.data.bean.PointInfoBean
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.bean.TaskCenterData
import com.jallenia.weather.R
import com.jallenia.weather.config.TaskCenterDataHelper
import com.jallenia.weather.databinding.FragmentTaskCenterBinding
import com.jallenia.weather.module.earn.view.render.SignLayoutRenderer
import com.jallenia.weather.ui.earn.activity.IdiomActivity
import com.jallenia.weather.ui.earn.activity.LuckyActivity
import com.jallenia.weather.ui.earn.activity.RemoveRedActivity
import com.jallenia.weather.ui.earn.activity.WelfareCenterActivity
import com.jallenia.weather.ui.earn.activity.WithdrawActivity
import com.jallenia.weather.ui.earn.viewmodel.TaskCenterViewModel
import com.jallenia.weather.ui.login.activity.LoginBindActivity
import com.jallenia.weather.ui.login.activity.LoginWxActivity
import com.jallenia.weather.ui.main.MainActivity.Companion.TAB_CALENDAR
import com.jallenia.weather.ui.main.MainActivity.Companion.TAB_WEATHER
import com.jallenia.weather.ui.main.MainActivity.Companion.TAB_WEATHER_LINE
import com.jallenia.weather.ui.main.MainShareViewModel
import com.jallenia.weather.util.DialogHelper

/**
 * The tasks tab: the balance, the sign strip with sign-in and its double, the daily and binding
 * tasks with their rewards, and the doors to the games, the lotteries and the withdrawal.
 */
class TaskCenterFragment : BaseLazyFragment<TaskCenterViewModel, FragmentTaskCenterBinding>() {

    /**
     * Scoped to the host activity, so the tab change and the handed-over task reach every user of
     * that same instance.
     */
    private val mainShareViewModel: MainShareViewModel by activityViewModels()

    /** The last reward, which the double button doubles by its secret. */
    private var lastReward: ReceiveGoldData? = null
    /**
     * The type sent with a double request: the SIGN ordinal after a sign-in, and -1 after any
     * other reward.
     */
    private var lastRewardType = -1

    override fun getLayoutId(): Int = R.layout.fragment_task_center

    override fun initView() {
        // Seven item_sign views are inflated once into llSign. show passes them to
        // SignLayoutRenderer each time the data changes.
        repeat(7) { layoutInflater.inflate(R.layout.item_sign, mDataBinding.llSign) }
        mDataBinding.btnSign.setOnClickListener {
            // The callback value is cast to ReceiveGoldData, and the reward is stored with the
            // SIGN ordinal as its type.
            mViewModel.doSign { onReward(it as ReceiveGoldData, DialogHelper.DialogDesType.SIGN.ordinal) }
        }
        mDataBinding.btnDoubleSign.setOnClickListener {
            // Acts only when the current task data holds a doubleSignedSecret.
            mViewModel.currentState.mTaskCenterData?.doubleSignedSecret?.let { secret ->
                mViewModel.receiveDoubleSignPoint(secret) { onReward(it as ReceiveGoldData, -1) }
            }
        }
        mDataBinding.btnDouble.setOnClickListener {
            // Does nothing until a reward with a secret has been stored.
            lastReward?.doublePointSecret?.let { secret ->
                mViewModel.doublePoint(secret, lastRewardType) { onReward(it as ReceiveGoldData, -1) }
            }
        }
        mDataBinding.btnIdiom.setOnClickListener { open(IdiomActivity::class.java) }
        mDataBinding.btnLucky.setOnClickListener { open(LuckyActivity::class.java) }
        mDataBinding.btnRemoveRed.setOnClickListener { open(RemoveRedActivity::class.java) }
        mDataBinding.btnWelfare.setOnClickListener { open(WelfareCenterActivity::class.java) }
        mDataBinding.btnWithdraw.setOnClickListener { open(WithdrawActivity::class.java) }
    }

    override fun initDataObserver() {
        mViewModel.mShowLoading.observe(viewLifecycleOwner) {
            mDataBinding.pbLoading.visibility = if (it) View.VISIBLE else View.GONE
        }
        mViewModel.pointInfo.observe(viewLifecycleOwner) { showBalance(it) }
        mViewModel.viewState.observe(viewLifecycleOwner) { state ->
            state.mTaskCenterData?.let { show(it) }
        }
    }

    override fun lazyLoadData() {
        // tvSignDays is passed to the view model along with the request.
        mViewModel.getTaskCenterData(mDataBinding.tvSignDays)
        mViewModel.fetchPointInfo()
    }

    private fun show(data: TaskCenterData) {
        TaskCenterDataHelper.taskCenterData = data
        mDataBinding.tvSignDays.text = "已连续签到${data.continuityDays}天"
        // With signed 1 the sign button is disabled and the double button is enabled, until
        // doubleSigned also becomes 1.
        mDataBinding.btnSign.isEnabled = data.signed != 1
        mDataBinding.btnDoubleSign.isEnabled = data.signed == 1 && data.doubleSigned != 1
        // The seven rows inflated in initView are passed in child order.
        SignLayoutRenderer.INSTANCE.renderSignItems(mDataBinding.llSign.children.toList(), data)
        mDataBinding.llDailyTask.removeAllViews()
        // Example: a task with completeNumber 2 and total 5 shows "<title> 2/5".
        data.pointDailyTaskList.forEach { task ->
            addButton(mDataBinding.llDailyTask, "${task.title} ${task.completeNumber}/${task.total}") { claim(task) }
        }
        mDataBinding.llNewbieTask.removeAllViews()
        data.newbieTaskList.forEach { task ->
            val name = if (task.type == 1) "绑定手机号" else "绑定微信"
            // complete -1 shows as claimed, 1 as claimable, and any other value as still to bind.
            val status = when (task.complete) { -1 -> "已领取"; 1 -> "领取奖励"; else -> "去绑定" }
            addButton(mDataBinding.llNewbieTask, "$name $status") {
                // Only complete 0 opens a binding page: the phone page for type 1, WeChat
                // otherwise. complete 1 claims the matching reward, and any other value does
                // nothing.
                when {
                    task.complete == 0 -> open(if (task.type == 1) LoginBindActivity::class.java else LoginWxActivity::class.java)
                    task.complete != 1 -> {}
                    task.type == 1 -> mViewModel.receiveBindMobilePoint { onReward(it as ReceiveGoldData, -1) }
                    else -> mViewModel.receiveBindWechatPoint { onReward(it as ReceiveGoldData, -1) }
                }
            }
        }
        showBalance()
    }

    /**
     * Claims a daily task; the mini-game task claims once its game count reaches the total. A task
     * done on a page opens that page's tab and hands the page the task, whose task button claims it.
     */
    private fun claim(task: TaskCenterData.PointDailyTask) {
        // Types 4, 5 and 6 map to a page tab. Every other type gives null.
        val tab = PAGE_TABS[task.type]
        when {
            tab != null -> {
                mainShareViewModel.changeTab(tab)
                // The flow keeps no value, so the task follows the tab change, which makes the page.
                mDataBinding.root.post { mainShareViewModel.doDailyTask(task) }
            }
            // Type 3 is passed to checkTuiANum instead of being completed here.
            task.type == 3 -> mViewModel.checkTuiANum(task)
            else -> mViewModel.completeDayTask(task) { onReward(it, -1) }
        }
    }

    private fun onReward(reward: ReceiveGoldData, type: Int) {
        // Overwrites the previous reward, so only the latest reward can be doubled.
        lastReward = reward
        lastRewardType = type
    }

    /** The observed point info is published before PointInfoHelper holds it. */
    private fun showBalance(info: PointInfoBean = PointInfoHelper.pointInfo) {
        mDataBinding.tvPoint.text = "积分 ${info.point}  余额 ${info.money}元  今日 ${info.todayPoint}"
    }

    private fun addButton(parent: ViewGroup, text: String, onClick: () -> Unit) {
        parent.addView(Button(requireContext()).apply {
            this.text = text
            setOnClickListener { onClick() }
        })
    }

    private fun open(activity: Class<*>) {
        startActivity(Intent(requireContext(), activity))
    }

    companion object {
        /** The tab of each page whose view model counts a daily task type: 15 days, weather, calendar. */
        private val PAGE_TABS = mapOf(4 to TAB_WEATHER_LINE, 5 to TAB_WEATHER, 6 to TAB_CALENDAR)
    }
}
