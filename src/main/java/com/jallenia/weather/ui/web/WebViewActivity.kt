/*
 * Loads one page into the layout's WebView as soon as the view is set up, and observes no data.
 */
package com.jallenia.weather.ui.web

import com.jallenia.base.base.BaseViewModel
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityWebviewBinding

/**
 * Shows the web page at the extra "url".
 */
class WebViewActivity : AdBaseActivity<BaseViewModel<*>, ActivityWebviewBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_webview

    override fun initView() {
        // Without a url extra, an empty string is passed to loadUrl.
        mDataBinding.webView.loadUrl(intent.getStringExtra("url") ?: "")
    }

    override fun initDataObserver() {
    }
}
