/*
 * Lets the user edit one reminder's title, message, date and time in a form filled from the
 * launching Intent's extras. On save it returns the same keys as result extras, with the date as
 * epoch milliseconds. The id extra passes through unchanged, so the caller can tell a new reminder
 * (0) from an edited one. A date that does not parse keeps the screen open.
 */
package com.jallenia.weather.ui.weather.activity

import android.content.Intent
import com.jallenia.base.base.BaseViewModel
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityAddRemindBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The form of a reminder (title, message, date, time), new or given by its extras; saving hands
 * the reminder back to the list.
 */
class AddRemindActivity : AdBaseActivity<BaseViewModel<*>, ActivityAddRemindBinding>() {

    /**
     * Leniency is off, so a month of 13 or a day past the month's end fails instead of rolling
     * into the next month. initView uses it to format and save uses it to parse.
     */
    private val day = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).apply { isLenient = false }

    override fun getLayoutId(): Int = R.layout.activity_add_remind

    override fun initView() {
        mDataBinding.etTitle.setText(intent.getStringExtra("title"))
        mDataBinding.etMessage.setText(intent.getStringExtra("message"))
        // Without a date extra the field starts at the current day.
        mDataBinding.etDate.setText(day.format(Date(intent.getLongExtra("date", System.currentTimeMillis()))))
        mDataBinding.etTime.setText(intent.getStringExtra("time"))
        mDataBinding.btnSave.setOnClickListener { save() }
    }

    override fun initDataObserver() {
    }

    private fun save() {
        // parse throws on text it cannot read, and runCatching turns that into null; parse(String)
        // also ignores any text after a valid date.
        val date = runCatching { day.parse(mDataBinding.etDate.text.toString()) }.getOrNull()
        if (date == null) {
            // The error shows the expected pattern, and no result is set, so the caller gets
            // nothing until a save succeeds.
            mDataBinding.etDate.error = "yyyy-MM-dd"
            return
        }
        setResult(RESULT_OK, Intent().apply {
            // Echoes the incoming id, which is 0 when the form was launched without one.
            putExtra("id", intent.getIntExtra("id", 0))
            putExtra("title", mDataBinding.etTitle.text.toString())
            putExtra("message", mDataBinding.etMessage.text.toString())
            putExtra("date", date.time)
            putExtra("time", mDataBinding.etTime.text.toString())
        })
        finish()
    }
}
