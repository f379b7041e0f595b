package com.jallenia.weather.ui.share.activity

import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityShareBinding
import com.jallenia.weather.ui.share.ShareViewModel

/** The share picture with the app's strip under it, sent to a WeChat chat or to Moments. */
class ShareActivity : AdBaseActivity<ShareViewModel, ActivityShareBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_share

    override fun initView() {
        mDataBinding.btnWechat.setOnClickListener { mViewModel.shareWeChat(this, mDataBinding.tvBottom) }
        mDataBinding.btnMoments.setOnClickListener { mViewModel.shareFriendsCircle(this, mDataBinding.tvBottom) }
    }

    override fun initDataObserver() {
        mViewModel.shareData.observe(this) { mDataBinding.ivShare.setImageBitmap(it) }
    }

    override fun loadData() {
        mViewModel.getShareBitmap()
    }
}
