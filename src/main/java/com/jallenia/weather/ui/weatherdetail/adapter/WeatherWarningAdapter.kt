/*
 * Binds weather warning items into list rows, taking each row's icon, background and title from
 * the item's code through WeatherStatusUtil; on the very first bind it also asks the hosting
 * activity for a feed ad.
 */
package com.jallenia.weather.ui.weatherdetail.adapter

import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.base.data.bean.WeatherWarningBean
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.util.WeatherStatusUtil

class WeatherWarningAdapter(layoutResId: Int, data: MutableList<WeatherWarningBean.ItemWeatherWarning>) :
    BaseQuickAdapter<WeatherWarningBean.ItemWeatherWarning, BaseViewHolder>(layoutResId, data) {
    /**
     * Counts binds over the adapter's life and is never reset, so rebinding rows never requests a
     * second ad.
     */
    private var convertCount = 0

    override fun convert(holder: BaseViewHolder, item: WeatherWarningBean.ItemWeatherWarning) {
        // The feed ad is only requested for the first bound item
        if (convertCount == 0) {
            (context as AdBaseActivity<*, *>).adStartFeed(holder.getView<LinearLayout>(R.id.ll_ad_content), onLoaded = { _, _, _ ->
                holder.setVisible(R.id.ll_ad_content, true)
            })
        }
        holder.setImageResource(R.id.iv_status, WeatherStatusUtil.getWarningWeatherIcon(item.code))
        holder.setBackgroundResource(R.id.iv_status, WeatherStatusUtil.getWarningWeatherBackground(item.code))
        holder.setText(
            R.id.tv_title,
            "${WeatherStatusUtil.getWarningWeatherDesc(item.code)}${WeatherStatusUtil.getWarningWeatherLevel(item.code)}预警"
        )
        holder.setText(R.id.tv_desc, item.description)
        convertCount++
    }

}
