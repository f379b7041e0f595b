/*
 * Fills one grid cell with a knowledge entry's text only, using the layout id given to the
 * constructor.
 */
package com.jallenia.weather.melancholic.ui

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.weather.R
import com.jallenia.weather.melancholic.entity.ServiceKnowledgeEntity

/**
 * 知识adapter
 */
class KnowledgeAdapter(layoutId: Int) :
    BaseQuickAdapter<ServiceKnowledgeEntity, BaseViewHolder>(layoutId) {

    /**
     * Click handling is attached by ServiceFragment, not here.
     */
    override fun convert(holder: BaseViewHolder, item: ServiceKnowledgeEntity) {
        holder.setText(R.id.tv_content, item.content)
    }
}
