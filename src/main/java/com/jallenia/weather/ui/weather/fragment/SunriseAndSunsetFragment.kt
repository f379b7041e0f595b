/*
 * Shows today's sunrise and sunset times for one area. initView picks an area code from the
 * activity-shared init args, falling back to the current place, and asks the view model to fetch;
 * initDataObserver copies each emitted result into the two text views.
 */
package com.jallenia.weather.ui.weather.fragment

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.jallenia.base.base.BaseLazyFragment
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.FragmentSunriseAndSunsetBinding
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.ui.StubViewModel
import com.jallenia.weather.ui.weather.viewmodel.SunriseAndSunsetViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class SunriseAndSunsetFragment : BaseLazyFragment<SunriseAndSunsetViewModel, FragmentSunriseAndSunsetBinding>() {

    /**
     * Scoped to the host activity, so these args are shared with it.
     */
    private val stubViewModel by activityViewModels<StubViewModel>()

    override fun getLayoutId(): Int = R.layout.fragment_sunrise_and_sunset

    override fun initView() {
        val value = stubViewModel.initArgsFlow.value
        var areaCode = 0
        if (value != null) {
            // A null bundle or missing "code" leaves 0.
            areaCode = value.getInt("code", 0)
        }
        // Fall back to the current location's area when no code was passed in
        if (areaCode == 0) areaCode = LocalPlaceManager.getCurrentPlace().areaId
        // If both sources give 0, nothing is fetched and the texts stay unset.
        if (areaCode != 0) {
            mViewModel.getTodaySunData(areaCode.toString())
        }
    }

    override fun lazyLoadData() {
        (requireActivity() as AdBaseActivity<*, *>).adStartFeed(
            mDataBinding.adContainer
      )
    }

    override fun initDataObserver() {
        // Collection ends when the fragment's lifecycle is destroyed.
        lifecycleScope.launch {
            mViewModel.ssDataFlow.collect { sunnyBean ->
                mDataBinding.tvSunrise.text = sunnyBean.sunrise
                mDataBinding.tvSunset.text = sunnyBean.sunset
            }
        }
    }

}
