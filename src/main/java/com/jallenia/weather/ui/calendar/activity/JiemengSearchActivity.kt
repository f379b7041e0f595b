/*
 * Searches on the trimmed text of the field each time the button is pressed and lists the results
 * through the shared showKeywords helper, where each result opens its detail page.
 */
package com.jallenia.weather.ui.calendar.activity

import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityJiemengSearchBinding
import com.jallenia.weather.ui.calendar.viewmodel.JiemengSearchViewModel

/** Searches the dream keywords for a word; a result opens its detail. */
class JiemengSearchActivity : AdBaseActivity<JiemengSearchViewModel, ActivityJiemengSearchBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_jiemeng_search

    override fun initView() {
        mDataBinding.btnSearch.setOnClickListener {
            // An empty field still runs a search, with an empty string.
            mViewModel.jiemengKeywordGetListByKeyword(mDataBinding.etKeyword.text.toString().trim())
        }
    }

    override fun initDataObserver() {
        mViewModel.mJiemengKeywordList.observe(this) { JiemengDetailActivity.showKeywords(mDataBinding.llKeywords, it) }
    }
}
