/*
 * Tools tab whose buttons each start one screen with an Intent from this fragment's context. The
 * reminder screen is a fragment, so it opens through StubActivity by its class name.
 */
package com.jallenia.weather.ui.tool.fragment

import android.content.Intent
import com.jallenia.base.base.BaseLazyFragment
import com.jallenia.base.base.BaseViewModel
import com.jallenia.weather.R
import com.jallenia.weather.databinding.FragmentToolBinding
import com.jallenia.weather.ui.StubActivity
import com.jallenia.weather.ui.weather.fragment.RemindFragment
import com.jallenia.weather.ui.login.activity.LoginVerifyActivity
import com.jallenia.weather.ui.share.activity.ShareActivity
import com.jallenia.weather.ui.tool.activity.FeedbackActivity
import com.jallenia.weather.ui.earn.activity.SettingActivity

/**
 * The tools tab: a column of buttons, one for each screen that no other screen opens.
 */
class ToolFragment : BaseLazyFragment<BaseViewModel<*>, FragmentToolBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_tool

    override fun initView() {
        // StubActivity receives the fragment's class name as a string, not the class itself.
        mDataBinding.btnRemind.setOnClickListener { StubActivity.go(requireContext(), RemindFragment::class.java.name) }
        mDataBinding.btnLogin.setOnClickListener { open(LoginVerifyActivity::class.java) }
        mDataBinding.btnShare.setOnClickListener { open(ShareActivity::class.java) }
        mDataBinding.btnFeedback.setOnClickListener { open(FeedbackActivity::class.java) }
        mDataBinding.btnSetting.setOnClickListener { open(SettingActivity::class.java) }
    }

    /**
     * requireContext throws if the fragment is not attached to a context.
     */
    private fun open(screen: Class<*>) {
        startActivity(Intent(requireContext(), screen))
    }

    /**
     * There is nothing to observe or load here; the tab only starts other screens.
     */
    override fun initDataObserver() {
    }

    override fun lazyLoadData() {
    }
}
