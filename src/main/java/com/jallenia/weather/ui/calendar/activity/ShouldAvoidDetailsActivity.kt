/*
 * Finds the days whose almanac lists a term as yi or ji. initView seeds the view model with the
 * type and term from the intent. The date labels open pickers that write straight into the view
 * model's start and end LiveData. A search sends the typed term to getYiJiDetail. The result's
 * total and one line per day (date, weekday, lunar date) fill the text views, and loadData runs
 * the first search.
 */
package com.jallenia.weather.ui.calendar.activity

import android.app.DatePickerDialog
import androidx.lifecycle.MutableLiveData
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityShouldAvoidDetailsBinding
import com.jallenia.weather.ui.calendar.viewmodel.ShouldAvoidViewModel
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * The yi/ji search: the days of a date range (today to three months on by default) whose
 * almanac lists a term as yi ("searchType" "1") or ji ("2"), weekends only on demand.
 */
class ShouldAvoidDetailsActivity : AdBaseActivity<ShouldAvoidViewModel, ActivityShouldAvoidDetailsBinding>() {
    /**
     * Formats the start and end dates for their labels as zero-padded year, month and day.
     */
    private val format = SimpleDateFormat("yyyy-MM-dd")

    override fun getLayoutId(): Int = R.layout.activity_should_avoid_details

    override fun initView() {
        // A missing searchType becomes "1"; any value other than "2" is labelled as yi.
        val type = intent.getStringExtra("searchType") ?: "1"
        mViewModel.initDefaultData(type, intent.getStringExtra("searchValue") ?: "")
        mDataBinding.tvType.setText(if (type == "2") R.string.ji_short else R.string.yi_short)
        mDataBinding.etValue.setText(mViewModel.searchValue)
        mDataBinding.tvStart.setOnClickListener { pickDate(mViewModel.mStartDate) }
        mDataBinding.tvEnd.setOnClickListener { pickDate(mViewModel.mEndDate) }
        // The typed term is copied in before switchWeek, so toggling weekends uses the current
        // text even when search was not pressed.
        mDataBinding.cbWeekend.setOnCheckedChangeListener { _, checked ->
            mViewModel.searchValue = mDataBinding.etValue.text.toString()
            mViewModel.switchWeek(checked)
        }
        mDataBinding.btnSearch.setOnClickListener { search() }
    }

    override fun initDataObserver() {
        mViewModel.mStartDate.observe(this) { mDataBinding.tvStart.text = getString(R.string.start_date, format.format(it.time)) }
        mViewModel.mEndDate.observe(this) { mDataBinding.tvEnd.text = getString(R.string.end_date, format.format(it.time)) }
        mViewModel.mYiJiDetail.observe(this) { detail ->
            mDataBinding.tvTotal.text = getString(R.string.day_count, detail.total)
            mDataBinding.tvDays.text = detail.list.joinToString("\n") { "${it.date} ${it.week} ${it.lunar}" }
        }
    }

    override fun loadData() {
        search()
    }

    /** Searches the term typed; a refused search puts the default range back. */
    private fun search() {
        mViewModel.searchValue = mDataBinding.etValue.text.toString()
        // The refusal callback passes the current searchType and the just-typed searchValue back
        // into initDefaultData, so the typed term survives the reset.
        mViewModel.getYiJiDetail { mViewModel.initDefaultData(mViewModel.searchType, mViewModel.searchValue) }
    }

    private fun pickDate(date: MutableLiveData<Calendar>) {
        // With no date set yet, the picker opens on today.
        val shown = date.value ?: Calendar.getInstance()
        // The picker's month is 0-based like Calendar's, so it is stored unchanged; the hour,
        // minute and second stay those of the moment of picking.
        DatePickerDialog(this, { _, year, month, day ->
            date.value = Calendar.getInstance().apply { set(year, month, day) }
        }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH)).show()
    }
}
