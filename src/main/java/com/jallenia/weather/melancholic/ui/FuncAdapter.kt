/*
 * Fills one grid cell with a service function entry's icon and text, using the layout id given to
 * the constructor.
 */
package com.jallenia.weather.melancholic.ui

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.weather.R
import com.jallenia.weather.melancholic.entity.ServiceFuncEntity

/**
 * 功能adapter
 */
class FuncAdapter(layoutId: Int) :
    BaseQuickAdapter<ServiceFuncEntity, BaseViewHolder>(layoutId) {

    /**
     * item.icon is passed as a drawable resource id, so it must name a real drawable.
     */
    override fun convert(holder: BaseViewHolder, item: ServiceFuncEntity) {
        holder.setImageResource(R.id.iv_icon, item.icon)
        holder.setText(R.id.tv_content, item.content)
    }
}
