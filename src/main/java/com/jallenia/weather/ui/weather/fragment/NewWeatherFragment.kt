/*
 * Renders one city's page. The city arrives as a serialized MyAddressBean.ItemAddressBean
 * argument, and lazyLoadData hands it to NewWeatherViewModel.initData. One observer of
 * totalWeatherData then fills every section. The buttons that open screens for the place read
 * selectPlace from that same data, so they do nothing until it has loaded. The task and
 * double-point buttons report through showReward, and a daily task handed over by
 * MainShareViewModel replaces the page's default task.
 */
package com.jallenia.weather.ui.weather.fragment

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import com.jallenia.base.base.BaseLazyFragment
import com.jallenia.base.data.bean.MyAddressBean
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.Result
import com.jallenia.base.util.MMKVUtil
import com.jallenia.weather.R
import com.jallenia.weather.databinding.FragmentNewWeatherBinding
import com.jallenia.weather.ui.StubActivity
import com.jallenia.weather.ui.main.MainShareViewModel
import com.jallenia.weather.ui.weather.viewmodel.NewWeatherViewModel
import com.jallenia.weather.ui.weatherdetail.activity.LifeDetailActivity
import com.jallenia.weather.ui.weatherdetail.activity.WeatherWarningActivity
import com.jallenia.weather.util.WeatherStatusUtil

/**
 * One city's page of the weather tab: today, the daily forecast, air quality, the life index and
 * the lunar date, with buttons to the detail and 40-day screens and for the daily task's points.
 */
class NewWeatherFragment : BaseLazyFragment<NewWeatherViewModel, FragmentNewWeatherBinding>() {

    /**
     * Activity-scoped, so task hand-over and the switch to the 15-day tab go through the instance
     * the activity shares.
     */
    private val shareViewModel: MainShareViewModel by activityViewModels()

    /**
     * Read from the arguments on each access, so newInstance must have stored KEY_ITEM or the cast
     * fails.
     */
    private val address get() = requireArguments().getSerializable(KEY_ITEM) as MyAddressBean.ItemAddressBean

    override fun getLayoutId(): Int = R.layout.fragment_new_weather

    override fun initView() {
        // Viewing the weather is the daily task of type 5.
        mViewModel.task.type = 5
        mDataBinding.tvCity.text = address.areaName
        // Tapping the daily rows switches to the 15-day tab.
        mDataBinding.tvDaily.setOnClickListener { shareViewModel.go2WeatherLinePage() }
        mDataBinding.btnDetail.setOnClickListener { mViewModel.goToWeatherDetailActivity(requireActivity()) }
        mDataBinding.btnForty.setOnClickListener { mViewModel.goToFortyActivity(requireActivity()) }
        mDataBinding.btnLife.setOnClickListener {
            openForPlace(LifeDetailActivity::class.java) { putExtra("lifeIndexType", LIFE_INDEX_TYPE) }
        }
        mDataBinding.btnWarning.setOnClickListener { openForPlace(WeatherWarningActivity::class.java) {} }
        mDataBinding.btnListen.setOnClickListener {
            // Acts only once data has loaded; the listen screen gets the area id and coordinates
            // as fragment arguments through StubActivity.
            mViewModel.totalWeatherData.value?.selectPlace?.let {
                StubActivity.go(requireContext(), ListenWeatherFragment::class.java.name) { args ->
                    args.putInt("code", it.areaId)
                    args.putString("lon", it.lon)
                    args.putString("lat", it.lat)
                }
            }
        }
        // showReward receives the raw result, so a failed or unexpected result shows the refusal
        // text.
        mDataBinding.btnTask.setOnClickListener { mViewModel.completeDayTask(mViewModel.task, ::showReward) }
        mDataBinding.btnDouble.setOnClickListener {
            mViewModel.doublePoint(MMKVUtil.get("double_point_secret", "") as String, ::showReward)
        }
    }

    override fun initDataObserver() {
        // takeDailyTasks gets this page's task type. Any task it delivers replaces the default
        // task, and fromEarn is set.
        shareViewModel.takeDailyTasks(this, mViewModel.task.type) {
            mViewModel.task = it
            mViewModel.fromEarn = true
        }
        mViewModel.totalWeatherData.observe(viewLifecycleOwner) { data ->
            data.selectPlace?.let {
                mDataBinding.tvCity.text = it.areaName
                mDataBinding.tvToday.text = getString(R.string.today_weather, it.skycon, it.minTemp, it.maxTemp)
            }
            // A missing daily list clears the rows instead of leaving old ones.
            mDataBinding.tvDaily.text = data.weatherHomeBean?.weatherDailyList?.let { WeatherStatusUtil.dailyRows(requireContext(), it) }
            data.airQuality?.let { mDataBinding.tvAqi.text = getString(R.string.air_quality, it.aqi, it.aqiDesc) }
            // A missing life index likewise empties its text.
            mDataBinding.tvLife.text = data.lifeIndexDetail?.desc
            data.lunarDate?.let {
                mDataBinding.tvLunar.text = getString(R.string.lunar_date, it.lunarMonth, it.lunarDay, it.festival.orEmpty())
            }
        }
    }

    override fun lazyLoadData() {
        mViewModel.initData(address)
    }

    /** Opens [screen] for the loaded city, as the detail screen is opened; nothing before it has loaded. */
    private fun openForPlace(screen: Class<*>, extras: Intent.() -> Unit) {
        // Nothing opens before the data has loaded.
        val place = mViewModel.totalWeatherData.value?.selectPlace ?: return
        startActivity(Intent(requireContext(), screen).apply {
            putExtra("city", place.areaName)
            putExtra("code", place.areaId)
            putExtra("lat", place.lat)
            putExtra("lon", place.lon)
            // Runs last, so the caller's extras can add to the place extras or overwrite them.
            extras()
        })
    }

    /** Shows the points granted, or that none were. */
    private fun showReward(result: Any?) {
        // Anything other than a Success carrying ReceiveGoldData, null included, counts as
        // refused.
        val data = (result as? Result.Success<*>)?.data as? ReceiveGoldData
        mDataBinding.tvReward.text = if (data == null) {
            getString(R.string.task_refused)
        } else {
            getString(R.string.points_received, data.receivePoint, data.point)
        }
    }

    companion object {
        private const val KEY_ITEM = "item"

        /** The life index the page shows, as NewWeatherViewModel asks for it. */
        private const val LIFE_INDEX_TYPE = "dressing"

        /**
         * The item goes into the Bundle as a Serializable and is read back through address.
         */
        fun newInstance(item: MyAddressBean.ItemAddressBean) =
            NewWeatherFragment().apply { arguments = bundleOf(KEY_ITEM to item) }
    }
}
