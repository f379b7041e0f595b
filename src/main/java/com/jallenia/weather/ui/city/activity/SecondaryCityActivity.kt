package com.jallenia.weather.ui.city.activity

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import com.google.gson.Gson
import com.jallenia.base.data.model.Place
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivitySecondaryCityBinding
import com.jallenia.weather.ui.city.viewmodel.SecondaryCityViewModel

/**
 * The regions of one place (`place`, as JSON), opened from the add-city page: a tap on a region
 * adds it, a tap on its "下级" control lists its own regions. Ends with RESULT_OK once a city is
 * added.
 */
class SecondaryCityActivity : AdBaseActivity<SecondaryCityViewModel, ActivitySecondaryCityBinding>() {

    private val lower = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) onCityAdded()
    }

    override fun getLayoutId(): Int = R.layout.activity_secondary_city

    override fun initView() {
        mViewModel.setCurrentPlace(intent.savedPlaces())
        mViewModel.getAllPlace(Gson().fromJson(intent.getStringExtra("place"), Place::class.java))
    }

    override fun initDataObserver() {
        mViewModel.mPlaceData.observe(this) {
            showPlaces(mDataBinding.llPlace, it, mViewModel::selectSearchPlace,
                { place -> place.level == "2" && place.id != mViewModel.parentPlace.id }, mViewModel::selectCityPlace)
        }
        mViewModel.mSinglePlaceData.observe(this) { place ->
            lower.launch(Intent(this, SecondaryCityActivity::class.java)
                .putExtra("place", Gson().toJson(place))
                .putExtra("listBean", intent.savedPlaces()))
        }
        mViewModel.mAddSuccess.observe(this) { added ->
            if (added) onCityAdded() else Toast.makeText(this, "该城市已添加", Toast.LENGTH_SHORT).show()
        }
    }

    private fun onCityAdded() {
        setResult(Activity.RESULT_OK)
        finish()
    }
}
