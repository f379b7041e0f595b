package com.jallenia.weather.ui.city.activity

import com.jallenia.base.base.BaseViewModel
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityAddCityBinding

/**
 * Picks a city to add to the saved cities.
 */
class AddCityActivity : AdBaseActivity<BaseViewModel<*>, ActivityAddCityBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_add_city

    override fun initView() {
    }

    override fun initDataObserver() {
    }
}
