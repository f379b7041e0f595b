/*
 * Hosts one fragment chosen by class name at launch. go() packs the class name, two
 * interstitial-ad flags and optional extra arguments into an Intent. onCreate reads them back,
 * hands the extras to StubViewModel and installs the fragment that toFragment() builds. The ad
 * flags are read back through the enterLoadInterstitialAd and outLoadInterstitialAd overrides. The
 * activity finishes each time StubViewModel.closeFlow emits.
 */
package com.jallenia.weather.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.jallenia.base.base.BaseViewModel
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityStubBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class StubActivity : AdBaseActivity<BaseViewModel<*>, ActivityStubBinding>() {

    private val stubViewModel: StubViewModel by viewModels()

    companion object {
        private const val KEY_CLAZZ = "clazz"
        private const val ENTER_AD = "enterLoadInterstitialAd"
        private const val OUT_AD = "outLoadInterstitialAd"
        fun go(context: Context,
               clazzName: String,
               enterLoadInterstitialAd: Boolean = false,
               outLoadInterstitialAd: Boolean = false,
               initBundle:((Bundle)->Unit)? = null
        ) {
            val intent = Intent(context, StubActivity::class.java)
            intent.putExtra(KEY_CLAZZ, clazzName)
            intent.putExtra(ENTER_AD, enterLoadInterstitialAd)
            intent.putExtra(OUT_AD, outLoadInterstitialAd)
            // The caller's arguments go into a fresh Bundle that is merged into the intent extras,
            // so they travel alongside the clazz and ad keys.
            initBundle?.let {
                val bundle = Bundle()
                initBundle(bundle)
                intent.putExtras(bundle)
            }
            context.startActivity(intent)
        }
    }

    override fun initView() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_stub
    }

    override fun enterLoadInterstitialAd(): Boolean =
        intent.getBooleanExtra(ENTER_AD, false)

    override fun outLoadInterstitialAd(): Boolean =
        intent.getBooleanExtra(OUT_AD, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing class name becomes an empty string, which skips fragment setup and leaves the
        // container empty.
        val name = intent.getStringExtra(KEY_CLAZZ) ?: ""
        // On recreation the fragment manager restores the existing fragment, so building a new one
        // here would replace that restored instance.
        if (savedInstanceState == null && name.isNotEmpty()) {
            val args = intent.extras

            stubViewModel.saveInitArgs(args)

            supportFragmentManager.beginTransaction().apply {
                val fragment = name.toFragment().apply {
                    // The arguments include the clazz and ad-flag keys as well as the caller's
                    // extras.
                    args?.let { arguments = it }
                }
                // The class name also serves as the fragment tag.
                replace(R.id.fragment_container, fragment, name)
            }.commitAllowingStateLoss()
        }
    }

    override fun initDataObserver() {
        lifecycleScope.launch {
            // The emitted string is ignored; any emission finishes the activity.
            stubViewModel.closeFlow.collectLatest { finish() }
        }
    }
}
