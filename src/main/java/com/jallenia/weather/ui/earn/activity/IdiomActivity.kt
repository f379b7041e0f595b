/*
 * Runs the idiom quiz from the view model's LiveData. loadData fetches the puzzle and the
 * extra-reward status. The observers rebuild the option buttons and the reward strip, and every
 * submitted answer refreshes the remaining count and the reward status. An option tap goes through
 * answer: it refuses once the day's limit is reached, submits directly when canAnswer holds, and
 * otherwise shows an interstitial ad before submitting.
 */
package com.jallenia.weather.ui.earn.activity

import android.widget.Button
import com.hncj.android.ad.core.AdManager
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.util.ToastUtil
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityIdiomBinding
import com.jallenia.weather.ui.earn.viewmodel.IdiomViewModel

/**
 * The idiom quiz: a puzzle to answer by picking the missing character, the answers left today, the
 * extra rewards for correct answers and the double of the last reward.
 */
class IdiomActivity : AdBaseActivity<IdiomViewModel, ActivityIdiomBinding>() {

    /**
     * Set only by a successful extra-reward claim. It is null until then, so the double button
     * does nothing before a claim.
     */
    private var reward: ReceiveGoldData? = null

    override fun getLayoutId(): Int = R.layout.activity_idiom

    override fun initView() {
        mDataBinding.btnExtra.setOnClickListener {
            // Only the first reward with status 1, shown as 可领取, is claimed. If there is none, a
            // toast is shown and no request is sent.
            val item = mViewModel.idiomExtraRewardBeanData.value?.rewardList?.firstOrNull { it.status == 1 }
                ?: return@setOnClickListener ToastUtil.showShort("暂无可领取的奖励")
            mViewModel.receiveExtraRewardPoint(item.number, {
                reward = it
                mDataBinding.tvResult.text = "获得额外奖励${it.receivePoint}积分"
                // The status is fetched again after a claim, so the strip shows the new state of
                // the claimed reward.
                mViewModel.idiomExtraRewardStatus()
            }, { ToastUtil.showShort("领取失败") })
        }
        mDataBinding.btnDouble.setOnClickListener {
            // A missing secret is sent as an empty string, together with the reward's points.
            reward?.let { mViewModel.doublePoint(it.doublePointSecret ?: "", it.receivePoint) }
        }
    }

    override fun initDataObserver() {
        mViewModel.idiomGuessDetailData.observe(this) { detail ->
            mDataBinding.tvQuestion.text = detail.question
            mDataBinding.llOptions.removeAllViews()
            // Each option becomes a button that submits its own word.
            detail.options.forEach { word ->
                mDataBinding.llOptions.addView(Button(this).apply {
                    text = word
                    setOnClickListener { answer(word) }
                })
            }
            showRemaining()
        }
        mViewModel.submitAnswerData.observe(this) {
            // success 1 means correct. Any other value shows the right answer taken from the
            // response.
            mDataBinding.tvResult.text = if (it.success == 1) "回答正确" else "回答错误，答案是${it.answer}"
            showRemaining()
            // The reward status is refreshed after every submission, whether the answer was right
            // or wrong.
            mViewModel.idiomExtraRewardStatus()
        }
        mViewModel.answerFail.observe(this) { mDataBinding.tvResult.text = "提交失败" }
        mViewModel.idiomExtraRewardBeanData.observe(this) { bean ->
            mDataBinding.tvExtra.text = "今日答对${bean.correctNum}题  " + bean.rewardList.joinToString("  ") {
                "${it.number}题${it.point}积分" + when (it.status) { 2 -> "已领取"; 1 -> "可领取"; else -> "" }
            }
        }
        mViewModel.mGetGoldData.observe(this) { mDataBinding.tvResult.text = "翻倍获得${it.receivePoint}积分" }
    }

    override fun loadData() {
        mViewModel.idiomGuessDetail()
        mViewModel.idiomExtraRewardStatus()
    }

    /** Each batch of answers of the daily limit is opened by a video ad, up to the day's cap. */
    private fun answer(word: String) {
        when {
            // The limit is checked before canAnswer, so a used-up day never submits, with or
            // without an ad.
            mViewModel.completeNumThanEighty() -> ToastUtil.showShort("今日答题次数已用完")
            mViewModel.canAnswer() -> mViewModel.submitAnswer(word)
            else -> AdManager.instance.showInterstitial(this) { mViewModel.submitAnswer(word) }
        }
    }

    private fun showRemaining() {
        mDataBinding.tvRemaining.text = "剩余答题机会 ${mViewModel.remainingAnswerNum()}"
    }
}
