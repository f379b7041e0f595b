/*
 * Requests the realtime info for LocalPlaceManager's current place on lazy load. It writes the
 * wind direction and level from each value that WindViewModel.dataFlow emits.
 */
package com.jallenia.weather.ui.weather.fragment

import androidx.lifecycle.lifecycleScope
import com.jallenia.base.base.BaseLazyFragment
import com.jallenia.weather.R
import com.jallenia.weather.databinding.FragmentWindBinding
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.ui.weather.viewmodel.WindViewModel
import kotlinx.coroutines.launch

/** The wind now at the current place. */
class WindFragment : BaseLazyFragment<WindViewModel, FragmentWindBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_wind

    override fun initView() {
    }

    override fun initDataObserver() {
        // Launched in the fragment's lifecycleScope, so collection lasts for the fragment's
        // lifetime rather than its view's.
        lifecycleScope.launch {
            mViewModel.dataFlow.collect {
                mDataBinding.tvWindDirection.text = it.windDirection
                mDataBinding.tvWindLevel.text = it.windLevel
            }
        }
    }

    override fun lazyLoadData() {
        // Read once at load time, so a later change of current place is not shown here.
        val place = LocalPlaceManager.getCurrentPlace()
        mViewModel.getRealTimeInfo(place.areaId, place.lon, place.lat)
    }
}
