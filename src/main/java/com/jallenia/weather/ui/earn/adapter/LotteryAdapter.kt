/*
 * Binds each row's title and starts a CountDownTimer that ticks once a second until the item's
 * drawTime. The timers are keyed by view holder, so a reused holder's old timer is cancelled
 * before its new one starts. cancelAllTimers stops and forgets every timer; otherwise the timers
 * keep running until they finish.
 */
package com.jallenia.weather.ui.earn.adapter

import android.os.CountDownTimer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.base.data.bean.LotteryData
import com.jallenia.weather.R

/**
 * The lotteries of a page, each with the time left to its draw, counted down every second.
 */
class LotteryAdapter(layoutResId: Int, data: ArrayList<LotteryData.LotteryItem>) :
    BaseQuickAdapter<LotteryData.LotteryItem, BaseViewHolder>(layoutResId, data) {

    /** Each row's running countdown, by its view holder. */
    private val timers = HashMap<BaseViewHolder, CountDownTimer>()

    override fun convert(holder: BaseViewHolder, item: LotteryData.LotteryItem) {
        holder.setText(R.id.tv_title, item.title)
        timers.remove(holder)?.cancel()
        // If drawTime has already passed, the span is zero or negative and the timer goes straight
        // to onFinish, which shows 已开奖.
        timers[holder] = object : CountDownTimer(item.drawTime - System.currentTimeMillis(), 1000) {
            override fun onTick(left: Long) {
                val seconds = left / 1000
                // Example: 3,725,000 ms left is 3725 s, which is shown as 01:02:05.
                holder.setText(R.id.tv_countdown, String.format("距开奖 %02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60))
            }

            override fun onFinish() {
                holder.setText(R.id.tv_countdown, "已开奖")
            }
        }.start()
    }

    fun cancelAllTimers() {
        timers.values.forEach { it.cancel() }
        timers.clear()
    }
}
