package com.jallenia.weather.ui.tool.fragment

import com.jallenia.base.base.BaseLazyFragment
import com.jallenia.base.base.BaseViewModel
import com.jallenia.weather.R
import com.jallenia.weather.databinding.FragmentToolBinding

/**
 * The tools tab: a column of buttons, one for each screen that no other screen opens.
 */
class ToolFragment : BaseLazyFragment<BaseViewModel<*>, FragmentToolBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_tool

    override fun initView() {
    }

    override fun initDataObserver() {
    }

    override fun lazyLoadData() {
    }
}
