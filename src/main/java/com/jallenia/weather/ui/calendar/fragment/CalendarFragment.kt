/*
 * Drives the calendar tab from CalendarViewModel. A date placed in mSelectDate triggers loading of
 * that day's almanac by row id and of history for its month and day. mThreeDataList holds month
 * pages, and page index 1 is the one drawn. The lunar/solar flag only changes how the title and
 * the cells are labelled, so toggling it redraws both from data already held. The task and double
 * buttons share showReward, which keeps the latest double-point secret. task.type is set in
 * initView before initDataObserver asks the shared view model for tasks of that type.
 */
package com.jallenia.weather.ui.calendar.fragment

import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.jallenia.base.base.BaseLazyFragment
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.model.LunarDate
import com.jallenia.weather.R
import com.jallenia.weather.databinding.FragmentCalendarBinding
import com.jallenia.weather.ui.calendar.activity.CompassActivity
import com.jallenia.weather.ui.calendar.activity.JiemengActivity
import com.jallenia.weather.ui.calendar.activity.LunarActivity
import com.jallenia.weather.ui.calendar.activity.ShouldAvoidDetailsActivity
import com.jallenia.weather.ui.calendar.activity.SmartLotActivity
import com.jallenia.weather.ui.calendar.activity.almanacDate
import com.jallenia.weather.ui.calendar.viewmodel.CalendarViewModel
import com.jallenia.weather.ui.main.MainShareViewModel

/**
 * The calendar tab: the month grid around the selected day (its title picks a date), that day's
 * almanac, today in history, the daily task for viewing the calendar, and the calendar's tools.
 */
class CalendarFragment : BaseLazyFragment<CalendarViewModel, FragmentCalendarBinding>() {
    /**
     * Scoped to the hosting activity rather than to this fragment.
     */
    private val shareViewModel: MainShareViewModel by activityViewModels()
    /**
     * Replaced only by a non-empty secret, so a later reward without one keeps the previous secret
     * for the double button.
     */
    private var doublePointSecret = ""

    override fun getLayoutId(): Int = R.layout.fragment_calendar

    override fun initView() {
        // Viewing the calendar is the daily task of type 6.
        mViewModel.task.type = 6
        mDataBinding.includeHeader.btnMode.setOnClickListener {
            // A null mode counts as solar, so the first tap switches to lunar.
            mViewModel.switchDateMode(mViewModel.mIsLunarMode.value != true)
        }
        mDataBinding.includeHeader.btnToday.setOnClickListener { mViewModel.getCurrentLunar() }
        mDataBinding.includeHeader.tvMonth.setOnClickListener {
            // Does nothing until a date has been selected.
            val date = mViewModel.mSelectDate.value ?: return@setOnClickListener
            // The picker's month is 0-based and the row's is 1-based: a row month "03" opens the
            // picker on index 2, and picking index 2 sends "03" back, zero-padded like the day.
            DatePickerDialog(requireContext(), { _, year, month, day ->
                mViewModel.setCurrentLunarByDay("$year", "%02d".format(month + 1), "%02d".format(day))
            }, date.year.toInt(), date.month.toInt() - 1, date.day.toInt()).show()
        }
        mDataBinding.includeLunar.btnPrevDay.setOnClickListener { stepDay(-1) }
        mDataBinding.includeLunar.btnNextDay.setOnClickListener { stepDay(1) }
        // Both rewards go through showReward, so the secret from the task reward is already stored
        // when the double button is pressed.
        mDataBinding.btnTask.setOnClickListener { mViewModel.completeDayTask(mViewModel.task) { showReward(it) } }
        mDataBinding.btnDouble.setOnClickListener { mViewModel.doublePoint(doublePointSecret) { showReward(it) } }
        mDataBinding.btnLunar.setOnClickListener { open(LunarActivity::class.java) }
        mDataBinding.btnCompass.setOnClickListener { open(CompassActivity::class.java) }
        mDataBinding.btnSmartLot.setOnClickListener { open(SmartLotActivity::class.java) }
        mDataBinding.btnJiemeng.setOnClickListener { open(JiemengActivity::class.java) }
        mDataBinding.btnYiji.setOnClickListener {
            // Seeds the yi search with the selected day's first yi term, or an empty term when no
            // day or no terms are loaded.
            startActivity(Intent(requireContext(), ShouldAvoidDetailsActivity::class.java)
                .putExtra("searchType", "1")
                .putExtra("searchValue", mViewModel.mSelectLunar.value?.lunar?.dayYi?.firstOrNull() ?: ""))
        }
    }

    override fun initDataObserver() {
        // Uses the type set in initView; the task handed back replaces the view model's and sets
        // fromEarn.
        shareViewModel.takeDailyTasks(this, mViewModel.task.type) {
            mViewModel.task = it
            mViewModel.fromEarn = true
        }
        mViewModel.mShowLoading.observe(viewLifecycleOwner) {
            mDataBinding.tvLoading.visibility = if (it) View.VISIBLE else View.GONE
        }
        // Every newly selected date reloads its almanac and history; a null month or day is sent
        // as an empty string.
        mViewModel.mSelectDate.observe(viewLifecycleOwner) {
            showMonthTitle()
            mViewModel.getLunarById(it.id)
            mViewModel.todayInHistory(it.month ?: "", it.day ?: "")
        }
        mViewModel.mIsLunarMode.observe(viewLifecycleOwner) {
            mDataBinding.includeHeader.btnMode.setText(if (it) R.string.solar else R.string.lunar)
            showMonthTitle()
            // Redraws the current page with the new labels without reloading, and only once pages
            // exist.
            mViewModel.mThreeDataList.value?.let { pages -> showMonth(pages[1]) }
        }
        // Reads index 1, so the emitted list must hold at least two pages.
        mViewModel.mThreeDataList.observe(viewLifecycleOwner) { showMonth(it[1]) }
        mViewModel.mSelectLunar.observe(viewLifecycleOwner) {
            val lunar = it.lunar
            mDataBinding.includeLunar.tvLunarDate.text = requireContext().almanacDate(it)
            mDataBinding.includeLunar.tvYi.text = getString(R.string.yi, lunar.dayYi.joinToString(" "))
            mDataBinding.includeLunar.tvJi.text = getString(R.string.ji, lunar.dayJi.joinToString(" "))
            mDataBinding.includeLunar.tvStars.text = getString(R.string.stars, lunar.xiu, mViewModel.getStars(lunar.xiu), lunar.animal, lunar.xiuLuck)
        }
        mViewModel.mTodayInHistoryData.observe(viewLifecycleOwner) { list ->
            mDataBinding.tvHistory.text = if (list.isEmpty()) getString(R.string.no_history) else {
                list.joinToString("\n") { getString(R.string.history_item, it.year, it.title) }
            }
        }
    }

    override fun lazyLoadData() {
        mViewModel.switchToCurrentDay()
        mViewModel.getCurrentLunar()
    }

    /** Moves the selected day, then selects it in the grid, moving the grid to it when it is in another month. */
    private fun stepDay(days: Int) {
        mViewModel.nextDay(days)
        // Reads mSelectDate right after nextDay, so the step relies on nextDay having updated it
        // synchronously.
        val day = mViewModel.mSelectDate.value ?: return
        // Only cells of the shown month match, because the page also holds grey days of
        // neighbouring months. Stepping past a month's last day finds no such cell and passes the
        // bare date instead.
        val cell = mViewModel.mThreeDataList.value?.get(1)?.find { it.id == day.id && it.isCurrentMonth }
        mViewModel.switchSelectDayByDate(cell ?: day)
    }

    private fun open(activity: Class<*>) {
        // LunarActivity and CompassActivity read this id and fall back to today when it is 0 or
        // less; the lot and dream pages do not read it.
        startActivity(Intent(requireContext(), activity).putExtra("id", mViewModel.getCurrentDateId()))
    }

    private fun showReward(data: ReceiveGoldData) {
        if (data.doublePointSecret.isNotEmpty()) doublePointSecret = data.doublePointSecret
        mDataBinding.tvReward.text = getString(R.string.points_received, data.receivePoint, data.point)
    }

    private fun showMonthTitle() {
        val date = mViewModel.mSelectDate.value ?: return
        // A null mode counts as solar here too, matching the toggle.
        mDataBinding.includeHeader.tvMonth.text = if (mViewModel.mIsLunarMode.value == true) {
            getString(R.string.lunar_month, date.lunarYear, date.lunarMonth)
        } else {
            getString(R.string.solar_month, date.year, date.month)
        }
    }

    /** The selected month's page of the grid, a row per week; a tap selects the day. */
    private fun showMonth(month: List<LunarDate>) {
        val grid = mDataBinding.includeDate.llGrid
        grid.removeAllViews()
        val lunarMode = mViewModel.mIsLunarMode.value == true
        // Cells are cut into rows of seven in list order, so the page must start on the grid's
        // first weekday. A shorter final chunk gets wider cells, since each cell takes an equal
        // share of the row.
        month.chunked(7).forEach { week ->
            val row = LinearLayout(requireContext())
            week.forEach { date ->
                val mark = when (date.workStatus) { 1 -> getString(R.string.rest_day) + " "; 2 -> getString(R.string.work_day) + " "; else -> "" }
                // Converting drops the padding, so "05" shows as 5.
                val day = date.day?.toInt()
                row.addView(TextView(requireContext()).apply {
                    // Lunar mode puts the lunar day above the solar one. Solar mode puts the solar
                    // day above the festival, or above the lunar day when the festival is null or
                    // empty.
                    text = if (lunarMode) "$mark${date.lunarDay}\n$day" else "$mark$day\n${date.festival?.ifEmpty { null } ?: date.lunarDay}"
                    gravity = Gravity.CENTER
                    maxLines = 2
                    // The month check comes before the weekend check, so a neighbouring month's
                    // weekend shows grey, not red.
                    setTextColor(if (!date.isCurrentMonth) Color.LTGRAY else if (date.isWeekend) Color.RED else Color.BLACK)
                    if (date.isCurrentDay) setTypeface(null, Typeface.BOLD)
                    if (date.isSelect) setBackgroundColor(Color.rgb(255, 214, 153))
                    // Any cell, including a grey one from a neighbouring month, is passed as it is
                    // to switchSelectDayByDate.
                    setOnClickListener { mViewModel.switchSelectDayByDate(date) }
                }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            }
            grid.addView(row)
        }
    }
}
