package com.jallenia.weather.ui.earn.adapter

import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jallenia.base.data.bean.LotteryData
import com.jallenia.weather.R

/**
 * The lotteries of a page, each with the time left to its draw, counted down every second.
 */
class LotteryAdapter(private val layoutResId: Int, private val data: ArrayList<LotteryData.LotteryItem>) :
    RecyclerView.Adapter<LotteryAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        var timer: CountDownTimer? = null
    }

    private val timers = mutableListOf<CountDownTimer>()
    private var onItemClick: ((LotteryAdapter, View, Int) -> Unit)? = null

    fun setOnItemClickListener(listener: (LotteryAdapter, View, Int) -> Unit) {
        onItemClick = listener
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(layoutResId, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = item.title
        val countdown = holder.itemView.findViewById<TextView>(R.id.tv_countdown)
        holder.timer?.let { it.cancel(); timers.remove(it) }
        holder.timer = object : CountDownTimer(item.drawTime - System.currentTimeMillis(), 1000) {
            override fun onTick(left: Long) {
                val seconds = left / 1000
                countdown.text = String.format("距开奖 %02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
            }

            override fun onFinish() {
                countdown.text = "已开奖"
            }
        }.start().also { timers += it }
        holder.itemView.setOnClickListener { onItemClick?.invoke(this, it, holder.bindingAdapterPosition) }
    }

    fun cancelAllTimers() {
        timers.forEach { it.cancel() }
        timers.clear()
    }
}
