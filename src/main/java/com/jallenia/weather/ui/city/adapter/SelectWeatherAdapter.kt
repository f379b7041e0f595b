/*
 * Binds a two-type list of ItemAddressEntity rows for the city screen. Type 0 rows show a city's
 * name, temperature range, weather icon and description, and push-notice state, all taken from
 * entity.bean. Type 1 rows host a feed ad that the activity starts. For city rows, convert applies
 * settings in layers: edit-mode visibility first, then the shared text and icon bindings, then
 * styling chosen by the app-variant checks, and last the overrides for the area with id 0. Each
 * later step can therefore undo an earlier one. The edit flag set by changeEditStatus is read only
 * during convert.
 */
package com.jallenia.weather.ui.city.adapter

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.entity.ItemAddressEntity
import com.jallenia.weather.extension.isMelancholicWeather
import com.jallenia.weather.extension.isPrecisionWeather
import com.jallenia.weather.extension.isTheForecaster
import com.jallenia.weather.extension.isWeatherforecastking
import com.jallenia.weather.extension.isWhxmweather
import com.jallenia.weather.util.WeatherStatusUtil
import unnamed.ItemAdapterInterface

class SelectWeatherAdapter : BaseMultiItemQuickAdapter<ItemAddressEntity,BaseViewHolder>(),ItemAdapterInterface{

    /**
     * Read on every bind. Rows already on screen keep their old look after changeEditStatus until
     * they are bound again.
     */
    private var isEdit = false

    init {
        // These type values must match ItemAddressEntity.itemType. Type 0 binds the city layout
        // and type 1 the ad layout, and convert switches on the same two values.
        addItemType(0, R.layout.item_edit_weather)
        addItemType(1, R.layout.item_tools_ad)
    }

    fun changeEditStatus(isEdit: Boolean){
        this.isEdit = isEdit
    }

    override fun convert(holder: BaseViewHolder, entity: ItemAddressEntity) {
        when(entity.itemType){
            0->{
                entity.let {
                    val areaBean = entity.bean
                    // In edit mode the delete icon and the notice toggle show and the status
                    // description hides. The temperature block and the weather icon show only when
                    // isWeatherforecastking() is true.
                    if(isEdit){
                        holder.setVisible(R.id.iv_del_city,true)
                        holder.setVisible(R.id.ll_temperature, isWeatherforecastking())
                        holder.setVisible(R.id.tv_notice,true)
                        holder.setVisible(R.id.iv_status, isWeatherforecastking())
                        holder.setVisible(R.id.tv_status_des,false)

                        if (isWhxmweather()){
                            holder.setVisible(R.id.iv_unit,true)
                        }
                    } else {
                        holder.setGone(R.id.iv_del_city,true)
                        holder.setVisible(R.id.ll_temperature,true)
                        holder.setVisible(R.id.tv_notice,false)
                        holder.setVisible(R.id.iv_status,true)
                        holder.setVisible(R.id.tv_status_des,true)
                        if (isWhxmweather()){
                            holder.setVisible(R.id.iv_unit,true)
                        }
                    }

                    holder.setText(R.id.tv_city,areaBean.areaName)
                    // Built as min then max, so minTemp 12 and maxTemp 20 give "12°~20°".
                    holder.setText(R.id.tv_temperature,areaBean.minTemp.toString() + "°~" + areaBean.maxTemp.toString() + "°")
                    holder.setVisible(R.id.tv_temperature,true)

                    val ivStatus = holder.getView<ImageView>(R.id.iv_status)
                    with(WeatherStatusUtil) {
                        setIconImageByStatus(ivStatus, areaBean.skycon)
                        holder.setText(R.id.tv_status_des,getStringEntityByDescNew(areaBean.skycon))
                    }

                    val tvNotice = holder.getView<TextView>(R.id.tv_notice)
                    val tvPush = holder.getView<TextView>(R.id.tv_push)
                    // Any non-zero defaultPush counts as pushed: the notice view is selected and
                    // gets the set label, and tv_push shows. Zero unselects the notice view and
                    // removes tv_push from the layout.
                    tvNotice.isSelected = areaBean.defaultPush != 0
                    tvNotice.text = if(tvNotice.isSelected) "已设为特别提醒" else "设为特别提醒"
                    tvPush.visibility = if(areaBean.defaultPush == 0) View.GONE else View.VISIBLE


                    // Only the first matching variant check applies. Its branch may hide views
                    // made visible above, or recolor the row according to areaBean.isSelect.
                    when {
                        isTheForecaster()||isWhxmweather() -> {} //原来的就行
                        isMelancholicWeather() -> {
                            holder.setGone(R.id.tv_push,true)
                            holder.setGone(R.id.iv_status,true)
                            if (areaBean.isSelect){
                                holder.setBackgroundResource(R.id.cl_edit_bg,R.drawable.shape_city_item_select)
                                holder.setTextColor(R.id.tv_city,Color.parseColor("#333333"))
                            } else {
                                holder.setBackgroundResource(R.id.cl_edit_bg,R.drawable.shape_city_item_default)
                                holder.setTextColor(R.id.tv_city,Color.parseColor("#666666"))
                            }
                        }
                        isPrecisionWeather() -> {
                            if (areaBean.isSelect){
                                holder.setBackgroundResource(R.id.cl_edit_bg,R.drawable.shape_city_item_select)
                                holder.setTextColor(R.id.tv_city,Color.parseColor("#ffffff"))
                                holder.setTextColor(R.id.tv_push,Color.parseColor("#ffffff"))
                                holder.setTextColor(R.id.tv_temperature,Color.parseColor("#ffffff"))
                            }else {
                                holder.setBackgroundResource(R.id.cl_edit_bg,R.drawable.shape_city_item_default)
                                holder.setTextColor(R.id.tv_city,Color.parseColor("#303030"))
                                holder.setTextColor(R.id.tv_push,Color.parseColor("#999999"))
                                holder.setTextColor(R.id.tv_temperature,Color.parseColor("#303030"))
                            }
                            // Hides the description even when the edit or normal branch above
                            // showed it.
                            holder.setGone(R.id.tv_status_des,true)
                        }
                        else -> {
                            if (areaBean.isSelect){
                                holder.setBackgroundResource(R.id.cl_edit_bg,R.drawable.shape_city_item_select)
                                holder.setTextColor(R.id.tv_city,Color.parseColor("#ffffff"))
                                holder.setTextColor(R.id.tv_push,Color.parseColor("#ffffff"))
                                holder.setTextColor(R.id.tv_temperature,Color.parseColor("#ffffff"))
                            }else {
                                holder.setBackgroundResource(R.id.cl_edit_bg,R.drawable.shape_city_item_default)
                                holder.setTextColor(R.id.tv_city,Color.parseColor("#303030"))
                                holder.setTextColor(R.id.tv_push,Color.parseColor("#999999"))
                                holder.setTextColor(R.id.tv_temperature,Color.parseColor("#303030"))
                            }
                        }
                    }

                    // Reset before the id check because holders are recycled. Without it, a row
                    // reused from the id-0 entry would keep the position icon.
                    holder.setGone(R.id.iv_current_position, true)
                    // Runs last, so it overrides the edit and variant settings. The id-0 row drops
                    // the temperature, notice and delete controls and shows the position icon
                    // instead.
                    if (areaBean.areaId == 0){
                        //定位城市
                        holder.setText(R.id.tv_city,"立即定位")
                        holder.setVisible(R.id.ll_temperature, false)
                        holder.setVisible(R.id.tv_notice,false)
                        holder.setVisible(R.id.iv_current_position,true)
                        holder.setVisible(R.id.iv_del_city,false)
                        if (isWhxmweather()){
                            holder.setVisible(R.id.iv_unit,false)
                        }
                    }
                }
            }
            1->{
                entity.let {
                    val llAdContent = holder.getView<ViewGroup>(R.id.ll_ad_content)
                    // A recycled ad holder whose container already has a child keeps its ad, so a
                    // new feed is requested only for an empty container. The cast requires the
                    // adapter's context to be an AdBaseActivity.
                    if (llAdContent.childCount == 0){
                        (context as AdBaseActivity<*, *>).adStartFeed(llAdContent)
                    }
                }
            }
        }
    }

}
