/*
 * Shows one dream keyword's interpretation. loadData asks the view model for the keyword, its
 * group and the detail by id, and each result comes back through its own LiveData. When the detail
 * arrives, its keywords field goes to getAlikeKeyword in a coroutine tied to the activity's
 * lifecycle. The resulting list is drawn by showKeywords, which the group and search pages also
 * use to list their keywords.
 */
package com.jallenia.weather.ui.calendar.activity

import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.jallenia.base.data.model.JiemengKeyword
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityJiemengDetailBinding
import com.jallenia.weather.ui.calendar.viewmodel.JiemengDetailViewModel
import kotlinx.coroutines.launch

/**
 * A dream's interpretation ("keywordId", in group "groupId") from the server, with similar
 * keywords from the dictionary; a similar keyword opens its own detail.
 */
class JiemengDetailActivity : AdBaseActivity<JiemengDetailViewModel, ActivityJiemengDetailBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_jiemeng_detail

    override fun initView() {
    }

    override fun initDataObserver() {
        mViewModel.mJiemengGroup.observe(this) { mDataBinding.tvGroup.text = it?.name }
        mViewModel.mJiemengKeyword.observe(this) { mDataBinding.tvTitle.text = it?.keyword }
        mViewModel.mJiemengDetail.observe(this) { detail ->
            mDataBinding.tvContent.text = detail?.content
            // A null detail clears the text and starts no lookup of similar keywords.
            detail?.let { lifecycleScope.launch { mViewModel.getAlikeKeyword(it.keywords) } }
        }
        mViewModel.mAlikeJiemengKeywordList.observe(this) {
            // The heading is set only once a similar list arrives, so until then it stays as the
            // layout has it.
            mDataBinding.tvAlikeTitle.setText(R.string.jiemeng_alike)
            showKeywords(mDataBinding.llAlike, it)
        }
    }

    override fun loadData() {
        // A missing extra gives id 0, and that 0 is still passed to both the keyword and the
        // detail lookups.
        val id = intent.getIntExtra("keywordId", 0)
        mViewModel.findKeywordById(id)
        mViewModel.findGroupById(intent.getIntExtra("groupId", 0))
        mViewModel.jiemengDetail(id)
    }

    companion object {
        /** Lists keywords in [container], each opening its detail. */
        fun showKeywords(container: LinearLayout, keywords: List<JiemengKeyword>) {
            // Clearing first lets the same container be refilled whenever its owner gets a new
            // list.
            container.removeAllViews()
            keywords.forEach { keyword ->
                container.addView(TextView(container.context).apply {
                    text = keyword.keyword
                    setPadding(0, 16, 0, 16)
                    setOnClickListener {
                        // Starts from the container's context, so the helper works from any page
                        // that hosts the container; both ids come from the keyword row itself.
                        context.startActivity(Intent(context, JiemengDetailActivity::class.java)
                            .putExtra("keywordId", keyword.id).putExtra("groupId", keyword.groupId))
                    }
                })
            }
        }
    }
}
