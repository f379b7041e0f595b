/*
 * Shows a dream group's classes as tappable labels, with the keywords of the selected class below
 * them. A tap stores the tapped index in the view model and asks it to rebuild the class list. The
 * observer then redraws every label from each class's select flag. The keywords come from the view
 * model's keyword list through JiemengDetailActivity's shared helper.
 */
package com.jallenia.weather.ui.calendar.activity

import android.graphics.Color
import android.widget.TextView
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityJiemengGroupBinding
import com.jallenia.weather.ui.calendar.viewmodel.JiemengGroupViewModel

/** A dream group ("groupId"): its classes, one selected, and the selected class's keywords. */
class JiemengGroupActivity : AdBaseActivity<JiemengGroupViewModel, ActivityJiemengGroupBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_jiemeng_group

    override fun initView() {
        mDataBinding.tvTitle.text = intent.getStringExtra("groupName")
    }

    override fun initDataObserver() {
        mViewModel.mJiemengClassList.observe(this) { classes ->
            mDataBinding.llClasses.removeAllViews()
            classes.forEachIndexed { index, jiemengClass ->
                mDataBinding.llClasses.addView(TextView(this).apply {
                    text = jiemengClass.name
                    setPadding(16, 16, 16, 16)
                    // The select flag alone sets the look: white text on orange when selected,
                    // black on a transparent background otherwise.
                    setTextColor(if (jiemengClass.select) Color.WHITE else Color.BLACK)
                    setBackgroundColor(if (jiemengClass.select) Color.rgb(230, 126, 34) else Color.TRANSPARENT)
                    setOnClickListener {
                        // The index is the class's position in the list as last drawn.
                        mViewModel.mJiemengClassSelectIndex = index
                        mViewModel.updateJiemengClassList()
                    }
                })
            }
        }
        mViewModel.mJiemengKeywordList.observe(this) { JiemengDetailActivity.showKeywords(mDataBinding.llKeywords, it) }
    }

    override fun loadData() {
        // A missing groupId extra loads group 0.
        mViewModel.jiemengClassGetListByGroupId(intent.getIntExtra("groupId", 0))
    }
}
