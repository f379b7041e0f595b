package com.jallenia.weather.ui.city.activity

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.doAfterTextChanged
import com.google.gson.Gson
import com.jallenia.base.data.bean.MyAddressBean
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityAddCityBinding
import com.jallenia.weather.manager.AmapManager
import com.jallenia.weather.ui.city.viewmodel.AddCityViewModel
import com.jallenia.weather.ui.main.MainActivity

/**
 * Picks a city to add to the saved cities: the hot cities, the provinces to drill into, a search by
 * name, and the device's location. Opened from the splash (`is_from_splash`) it goes on to the main screen once a
 * city is added, else it closes.
 */
class AddCityActivity : AdBaseActivity<AddCityViewModel, ActivityAddCityBinding>() {

    private val amapManager = AmapManager()

    /** Set by a tap on a province, so only the first place it publishes opens its regions. */
    private var drilling = false

    private val secondary = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) onCityAdded()
    }

    override fun getLayoutId(): Int = R.layout.activity_add_city

    @Suppress("DEPRECATION")
    override fun initView() {
        mViewModel.setCurrentPlace(intent.savedPlaces())
        mViewModel.addressToPlace(intent.getSerializableExtra("positionBean") as? MyAddressBean.ItemAddressBean)
        mDataBinding.etSearch.doAfterTextChanged { mViewModel.findPlaceByName(it.toString()) }
        mDataBinding.btnLocation.setOnClickListener { locate() }
        mViewModel.getAllPlace()
    }

    override fun initDataObserver() {
        mViewModel.mHotPlaceData.observe(this) { showPlaces(mDataBinding.llHot, it, mViewModel::selectHotPlace) }
        mViewModel.mPlaceData.observe(this) {
            showPlaces(mDataBinding.llProvince, it, { i ->
                drilling = true
                mViewModel.selectCityPlace(i)
            })
        }
        mViewModel.mSearchPlaceData.observe(this) { showPlaces(mDataBinding.llSearch, it, mViewModel::selectSearchPlace) }
        mViewModel.mSinglePlaceData.observe(this) { place ->
            if (!drilling) return@observe
            drilling = false
            secondary.launch(Intent(this, SecondaryCityActivity::class.java)
                .putExtra("place", Gson().toJson(place))
                .putExtra("listBean", intent.savedPlaces()))
        }
        mViewModel.mAddSuccess.observe(this) { added ->
            if (added) onCityAdded() else Toast.makeText(this, "该城市已添加", Toast.LENGTH_SHORT).show()
        }
    }

    /** Takes the device's location as the located city, then goes on as after an add. */
    private fun locate() {
        amapManager.initAMapLocation(applicationContext)
        amapManager.setLocationListener {
            if (it.errorCode == 0) {
                mViewModel.getLocalPlaceByLocation(it.longitude.toString(), it.latitude.toString(), it.city.orEmpty(), 0, ::onCityAdded)
            }
        }
        amapManager.startLocation()
    }

    private fun onCityAdded() {
        if (intent.getBooleanExtra("is_from_splash", false)) {
            startActivity(Intent(this, MainActivity::class.java))
        }
        finish()
    }
}
