/*
 * Hosts a ViewPager2 of per-city pages whose fragments live in
 * HomeContainerViewModel.fragmentList. showPages rebuilds the pages when the view model signals a
 * load, a location or first-address change, or when a city is deleted. The first completed load
 * also starts a one-time location request, and its fix goes to the view model. Swiping sets
 * LocalPlaceManager.selectPlace and notifies MainShareViewModel. Returning from the add or manage
 * screens reloads the list, and EventBus events re-init or trim it.
 */
package com.jallenia.weather.ui.weather.fragment

import android.content.Intent
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.jallenia.base.base.BaseLazyFragment
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.util.MMKVUtil
import com.jallenia.weather.R
import com.jallenia.weather.databinding.FragmentHomeContainerBinding
import com.jallenia.weather.entity.CurrentCityEntity
import com.jallenia.weather.event.UpdateCityDataEvent
import com.jallenia.weather.event.WeatherDataRefreshEvent
import com.jallenia.weather.manager.AmapManager
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.ui.city.activity.EditCityActivity
import com.jallenia.weather.ui.main.MainShareViewModel
import com.jallenia.weather.ui.weather.AddressStatus
import com.jallenia.weather.ui.weather.viewmodel.HomeContainerViewModel
import com.jallenia.weather.ui.weather.viewmodel.WeatherViewModel
import org.greenrobot.eventbus.Subscribe

/**
 * The weather tab: one page per city, the located city first, with the add-city, manage-cities,
 * VIP and points buttons. A location fix puts the located city first.
 */
class HomeContainerFragment : BaseLazyFragment<HomeContainerViewModel, FragmentHomeContainerBinding>() {

    /**
     * Activity-scoped, so the place list loaded here is the same instance other fragments of the
     * activity see.
     */
    private val weatherViewModel: WeatherViewModel by activityViewModels()
    private val shareViewModel: MainShareViewModel by activityViewModels()
    private val amapManager = AmapManager()
    /**
     * Ensures startLocation runs at most once per fragment instance, even if loadComplete fires
     * true again.
     */
    private var located = false

    /** Set when the add-city or city-manager screen opens: when it closes, the pages follow the stored cities. */
    private var citiesOpened = false

    override fun getLayoutId(): Int = R.layout.fragment_home_container

    override fun initView() {
        mDataBinding.vpCity.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = mViewModel.fragmentList.size
            override fun createFragment(position: Int) = mViewModel.fragmentList[position]
            // Page ids are fragment hash codes, so new fragment objects get new ids and
            // FragmentStateAdapter replaces the old pages. containsItem uses the same rule so that
            // stale fragments are dropped.
            override fun getItemId(position: Int) = mViewModel.fragmentList[position].hashCode().toLong()
            override fun containsItem(itemId: Long) = mViewModel.fragmentList.any { it.hashCode().toLong() == itemId }
        }
        mDataBinding.vpCity.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // A swipe to another city makes it the current city, which the 15-day page shows.
                if (position != mViewModel.selectIndex) {
                    // Relies on addressList being indexed the same way as the pages. selectIndex
                    // still holds the previous page here, so re-selecting the same index, as
                    // showPages does, leaves the current city alone.
                    LocalPlaceManager.selectPlace = mViewModel.addressList[position].areaId
                    // The entity passed is empty; WeatherLineFragment reacts to the emission by
                    // reading the current place from LocalPlaceManager.
                    shareViewModel.setCurrentCity(CurrentCityEntity())
                }
                mViewModel.selectIndex = position
            }
        })
        mDataBinding.btnAddCity.setOnClickListener {
            // Set before leaving so that onResume reloads when the user comes back.
            citiesOpened = true
            weatherViewModel.goToAddCityActivity(requireActivity(), true)
        }
        mDataBinding.btnManageCity.setOnClickListener {
            citiesOpened = true
            startActivity(Intent(requireContext(), EditCityActivity::class.java))
        }
        mDataBinding.btnVip.setOnClickListener { mViewModel.toVipInfoActivity(requireActivity()) }
        mDataBinding.btnSign.setOnClickListener {
            // Sign-in only shows a done message; no point totals are shown.
            mViewModel.doSign { mDataBinding.tvPoints.text = getString(R.string.sign_in_done) }
        }
        // The secret is read from MMKV at tap time; showPoints renders the points granted and the
        // new total.
        mDataBinding.btnDouble.setOnClickListener { mViewModel.doublePoint(doublePointSecret(), ::showPoints) }
        mDataBinding.btnDoubleSign.setOnClickListener {
            mViewModel.receiveDoubleSignPoint(doublePointSecret(), ::showPoints)
        }
    }

    override fun initDataObserver() {
        mViewModel.loadComplete.observe(viewLifecycleOwner) {
            // Only a true value rebuilds the pages, and only the first one also starts location.
            if (it) {
                showPages()
                if (!located) startLocation()
            }
        }
        // All three signals rebuild the pages from the view model's current lists.
        mViewModel.addAmapLocation.observe(viewLifecycleOwner) { if (it) showPages() }
        mViewModel.requestLocation.observe(viewLifecycleOwner) { if (it) showPages() }
        mViewModel.refreshFirstAddress.observe(viewLifecycleOwner) { if (it) showPages() }
        // The header names the first place flagged select, or fills the format with an empty name
        // when none is flagged.
        weatherViewModel.mPlaceListData.observe(viewLifecycleOwner) { list ->
            mDataBinding.tvSelectCity.text =
                getString(R.string.selected_city, list.firstOrNull { it.select }?.areaName.orEmpty())
        }
    }

    override fun lazyLoadData() {
        // init fills this fragment's own view model, while loadAddressList fills the
        // activity-shared place list used by the header.
        mViewModel.init()
        weatherViewModel.loadAddressList()
    }

    override fun onResume() {
        super.onResume()
        if (citiesOpened) {
            // Cleared first so that later resumes from other screens do not reload again.
            citiesOpened = false
            mViewModel.reload()
        }
    }

    override fun regEvent(): Boolean = true

    /** A city was added: the pages follow the stored cities. */
    @Subscribe
    fun onCityAdded(event: UpdateCityDataEvent) = mViewModel.init()

    /** A city was deleted in the city manager: its page goes. */
    @Subscribe
    fun onCityChanged(event: WeatherDataRefreshEvent) {
        if (event.status == AddressStatus.DELETE) {
            // Removes every address with the deleted area id, so duplicates of it go too.
            mViewModel.removeAddressList(mViewModel.addressList.filter { it.areaId == event.areaId })
            showPages()
        }
    }

    private fun showPages() {
        // Order matters: the list is rebuilt before notifyDataSetChanged, and the current item is
        // set last, without animation, so the pager lands on selectIndex after the data swap.
        mViewModel.createFragment()
        mDataBinding.vpCity.adapter?.notifyDataSetChanged()
        mDataBinding.vpCity.setCurrentItem(mViewModel.selectIndex, false)
    }

    /** Asks once for a fix, which puts the located city first. */
    private fun startLocation() {
        // Set before the request starts, so a later loadComplete cannot start a second one.
        located = true
        amapManager.initAMapLocation(requireContext().applicationContext)
        amapManager.setLocationListener {
            // Fixes with a nonzero error code are dropped, and no retry is made here.
            if (it.errorCode == 0) {
                // Coordinates are passed as strings, and a missing city name becomes empty.
                mViewModel.addAmapLocation(it.longitude.toString(), it.latitude.toString(), it.city.orEmpty())
            }
        }
        amapManager.startLocation()
    }

    /**
     * Empty when nothing is stored under the key; the cast expects a String there.
     */
    private fun doublePointSecret() = MMKVUtil.get("double_point_secret", "") as String

    private fun showPoints(data: ReceiveGoldData) {
        mDataBinding.tvPoints.text = getString(R.string.points_received, data.receivePoint, data.point)
    }
}
