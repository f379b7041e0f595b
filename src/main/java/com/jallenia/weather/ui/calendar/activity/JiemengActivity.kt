/*
 * Builds the dream dictionary's home list from the view model's group list. Each group gets a bold
 * heading that opens its group page, followed by a line of that group's preview keywords. The
 * search button opens the keyword search.
 */
package com.jallenia.weather.ui.calendar.activity

import android.content.Intent
import android.graphics.Typeface
import android.widget.TextView
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityJiemengBinding
import com.jallenia.weather.ui.calendar.viewmodel.JiemengViewModel

/** The dream home: each group with its preview keywords; a group opens its page. */
class JiemengActivity : AdBaseActivity<JiemengViewModel, ActivityJiemengBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_jiemeng

    override fun initView() {
        mDataBinding.btnSearch.setOnClickListener { startActivity(Intent(this, JiemengSearchActivity::class.java)) }
    }

    override fun initDataObserver() {
        // The container is emptied on every emission, so a new group list replaces the old one
        // instead of being appended after it.
        mViewModel.mJiemengGroupList.observe(this) { groups ->
            mDataBinding.llGroups.removeAllViews()
            groups.forEach { group ->
                mDataBinding.llGroups.addView(TextView(this).apply {
                    text = getString(R.string.jiemeng_group, group.name)
                    setTypeface(null, Typeface.BOLD)
                    setPadding(0, 24, 0, 8)
                    setOnClickListener {
                        // The group page loads by groupId and shows groupName as its title, so
                        // both extras travel together.
                        startActivity(Intent(this@JiemengActivity, JiemengGroupActivity::class.java)
                            .putExtra("groupId", group.id).putExtra("groupName", group.name))
                    }
                })
                mDataBinding.llGroups.addView(TextView(this).apply {
                    // A keyword whose text is null adds an empty entry, so the separators around
                    // it still appear.
                    text = group.keywordList.joinToString("　") { it.keyword ?: "" }
                })
            }
        }
    }

    override fun loadData() {
        mViewModel.jiemengGroupGetAll()
    }
}
