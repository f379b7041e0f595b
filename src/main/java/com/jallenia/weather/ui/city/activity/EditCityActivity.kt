package com.jallenia.weather.ui.city.activity

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.jallenia.base.data.bean.MyAddressBean
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityEditCityBinding
import com.jallenia.weather.entity.ItemAddressEntity
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.ui.city.adapter.SelectWeatherAdapter
import com.jallenia.weather.ui.city.viewmodel.EditCityViewModel

/**
 * Manages the saved cities: the located city first, then the saved ones with today's weather, and
 * an ad row. In edit mode a row deletes its city or makes it the push city; a tapped row moves up
 * or down, or is compared with the selected city.
 */
class EditCityActivity : AdBaseActivity<EditCityViewModel, ActivityEditCityBinding>() {

    private val adapter = SelectWeatherAdapter()

    /** The index in the saved list of the row tapped last, or -1. */
    private var checked = -1

    override fun getLayoutId(): Int = R.layout.activity_edit_city

    override fun initView() {
        mDataBinding.rvCity.layoutManager = LinearLayoutManager(this)
        mDataBinding.rvCity.adapter = adapter
        adapter.setOnItemClickListener { _, _, position -> checked = position - 1 }
        adapter.addChildClickViewIds(R.id.iv_del_city, R.id.tv_notice)
        adapter.setOnItemChildClickListener { _, view, position ->
            val located = position == 0
            when (view.id) {
                R.id.iv_del_city -> if (located) mViewModel.delCurrentPlace() else mViewModel.delPlace(adapter.data[position].bean)
                R.id.tv_notice -> if (located) mViewModel.setPositionPush() else mViewModel.setPush(position - 1)
            }
        }
        mDataBinding.btnEdit.setOnClickListener { mViewModel.setEditStatus(mViewModel.isEditData.value != true) }
        mDataBinding.btnUp.setOnClickListener { move(-1) }
        mDataBinding.btnDown.setOnClickListener { move(1) }
        mDataBinding.btnCompare.setOnClickListener {
            val list = mViewModel.mPlaceListData.value ?: return@setOnClickListener
            val other = list.getOrNull(checked) ?: return@setOnClickListener
            val selected = (listOf(mViewModel.mPositionPlaceData.value) + list).firstOrNull { it?.select == true }
            startActivity(Intent(this, CompairCityActivity::class.java)
                .putExtra("areaId", selected?.areaId ?: 0)
                .putExtra("otherAreaId", other.areaId))
        }
    }

    override fun loadData() {
        mViewModel.getAddressList()
    }

    override fun initDataObserver() {
        mViewModel.isEditData.observe(this) { edit ->
            mDataBinding.btnEdit.text = if (edit == true) "完成" else "编辑"
            adapter.changeEditStatus(edit == true)
            adapter.notifyDataSetChanged()
        }
        mViewModel.mPositionPlaceData.observe(this) { showRows() }
        mViewModel.mPlaceListData.observe(this) { showRows() }
    }

    private fun showRows() {
        val rows = ArrayList<ItemAddressEntity>()
        rows.add(ItemAddressEntity(0, mViewModel.mPositionPlaceData.value ?: MyAddressBean.ItemAddressBean()))
        mViewModel.mPlaceListData.value?.forEach { rows.add(ItemAddressEntity(0, it!!)) }
        rows.add(ItemAddressEntity(1, MyAddressBean.ItemAddressBean()))
        adapter.setList(rows)
    }

    /** Moves the tapped saved city by [step] rows, keeps the order here and sends it to the server. */
    private fun move(step: Int) {
        val list = mViewModel.mPlaceListData.value ?: return
        val to = checked + step
        if (checked !in list.indices || to !in list.indices) return
        list.add(to, list.removeAt(checked))
        checked = to
        LocalPlaceManager.setAddressList(Gson().toJson(list))
        mViewModel.setCurrentPlace(list)
        mViewModel.editPlaceByNet()
    }
}
