/*
 * Loads the spoken report and the home forecast for the place passed in the arguments and shows
 * each one through its own LiveData. The play button toggles mWeatherForecastPlayStatus. Only when
 * that switches on does it ask the view model to turn the stored report text into audio, and the
 * resulting base64 string is shown as text.
 */
package com.jallenia.weather.ui.weather.fragment

import com.jallenia.base.base.BaseLazyFragment
import com.jallenia.weather.R
import com.jallenia.weather.databinding.FragmentListenWeatherBinding
import com.jallenia.weather.ui.weather.viewmodel.ListenWeatherViewModel
import com.jallenia.weather.util.WeatherStatusUtil

/**
 * Listening to the weather of the place given as `code`, `lon` and `lat`:
 * the spoken report, the days ahead, and the report as audio.
 */
class ListenWeatherFragment : BaseLazyFragment<ListenWeatherViewModel, FragmentListenWeatherBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_listen_weather

    override fun initView() {
        mDataBinding.btnPlay.setOnClickListener {
            // A null status counts as not playing, so the first tap starts playback.
            val play = mViewModel.mWeatherForecastPlayStatus.value != true
            mViewModel.mWeatherForecastPlayStatus.value = play
            if (play) mViewModel.text2audio(mViewModel.mWeatherAudioText)
        }
    }

    override fun initDataObserver() {
        mViewModel.mListenerWeatherBeanLiveData.observe(viewLifecycleOwner) {
            // Kept in the view model so the play button can pass it to text2audio.
            mViewModel.mWeatherAudioText = it.text
            mDataBinding.tvListen.text = it.text
        }
        mViewModel.mHomeWeatherLiveData.observe(viewLifecycleOwner) { home ->
            mDataBinding.tvHome.text = WeatherStatusUtil.dailyRows(requireContext(), home.weatherDailyList)
        }
        mViewModel.mWeatherForecastPlayStatus.observe(viewLifecycleOwner) {
            // The label shows the action the next tap will take.
            mDataBinding.btnPlay.setText(if (it) R.string.stop else R.string.play)
        }
        mViewModel.mWeatherForecastAudioBase64.observe(viewLifecycleOwner) {
            mDataBinding.tvAudio.text = it
        }
    }

    override fun lazyLoadData() {
        val args = requireArguments()
        // A missing code reads as 0, and missing coordinates as empty strings.
        val code = args.getInt("code")
        val lon = args.getString("lon") ?: ""
        val lat = args.getString("lat") ?: ""
        mViewModel.getHearWeather(code, lon, lat)
        mViewModel.getHomeWeatherInfo(code, lon, lat)
    }
}
