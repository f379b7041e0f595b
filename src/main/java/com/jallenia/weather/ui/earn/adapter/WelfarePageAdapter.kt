/*
 * Shows groups of lottery items as pager pages, with one RecyclerView page and one LotteryAdapter
 * per inner list. setList supplies the lists. instantiateItem builds a page and records its
 * adapter, and destroyItem cancels that adapter's timers and forgets it. cancel() stops the timers
 * of every page still alive, and tapping an item opens PrizeDetailActivity with that item's id.
 */
package com.jallenia.weather.ui.earn.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter

import com.jallenia.base.data.bean.LotteryData
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.ui.earn.activity.PrizeDetailActivity

import java.util.ArrayList

class WelfarePageAdapter : PagerAdapter() {

    private var dataList = ArrayList<ArrayList<LotteryData.LotteryItem>>()
    /**
     * Every adapter made in instantiateItem is added here until its page is destroyed, so cancel()
     * reaches each live page's timers.
     */
    private var lotteryAdapters: MutableList<LotteryAdapter>? = mutableListOf()


    /**
     * The elvis return only covers a null list; this loop cancels timers but keeps the adapters
     * registered.
     */
    fun cancel() {
        val listSize: Int = lotteryAdapters?.size ?: return
        for (i in 0 until listSize) {
            lotteryAdapters!![i].cancelAllTimers()
        }
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // instantiateItem returns the page View itself as the key, so identity with the view is
        // the match.
        return view == obj
    }

    override fun getCount(): Int {
        return dataList.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The view is inflated with no parent and added to the container by hand below.
        val view = LayoutInflater.from(container.context).inflate(R.layout.page_welfare, null)
        val recyclerView: RecyclerView = view.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(container.context)
        val adapter = LotteryAdapter(R.layout.item_welfare, dataList[position])
        adapter.setOnItemClickListener { _, _, i ->
            val id = dataList[position][i].id?:""
            val intent = Intent(container.context, PrizeDetailActivity::class.java).apply {
                putExtra("id", id)
            }
            (container.context as AdBaseActivity<*, *>).startActivity(intent)
        }
        recyclerView.adapter = adapter
        container.addView(view)
        lotteryAdapters?.add(adapter)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
        // The adapter is read back from the page view, so it is the same instance that
        // instantiateItem added.
        val adapter = obj.findViewById<RecyclerView>(R.id.recyclerView).adapter as LotteryAdapter
        adapter.cancelAllTimers()
        lotteryAdapters?.remove(adapter)
    }

    /**
     * This only swaps the reference; the pager sees the new page count after notifyDataSetChanged.
     */
    fun setList(dataList: ArrayList<ArrayList<LotteryData.LotteryItem>>) {
        this.dataList = dataList
    }


}
