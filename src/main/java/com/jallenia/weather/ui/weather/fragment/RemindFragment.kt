/*
 * Lists stored reminders grouped by date and opens AddRemindActivity to create or edit one, then
 * writes the result back through ReminderViewModel. The view model is built over a
 * ReminderRepository on the app's reminder DAO. lazyLoadData refreshes the repository, and each
 * emission of the grouped LiveData rebuilds the whole list. Edit looks up the reminder by id
 * before opening the form, while delete goes straight to the view model.
 */
package com.jallenia.weather.ui.weather.fragment

import android.app.Activity
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.jallenia.base.base.BaseLazyFragment
import com.jallenia.base.base.BaseViewModel
import com.jallenia.weather.App
import com.jallenia.weather.R
import com.jallenia.weather.databinding.FragmentRemindBinding
import com.jallenia.weather.databinding.ItemDateHeaderBinding
import com.jallenia.weather.databinding.ItemReminderBinding
import com.jallenia.weather.ui.StubActivity
import com.jallenia.weather.ui.room.ReminderRepository
import com.jallenia.weather.ui.weather.activity.AddRemindActivity
import com.jallenia.weather.ui.weather.activity.TemperatureReminderActivity
import com.jallenia.weather.ui.weather.viewmodel.ReminderViewModel
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The reminders by day, with add, edit and delete, and the day, hourly and temperature views.
 */
class RemindFragment : BaseLazyFragment<BaseViewModel<*>, FragmentRemindBinding>() {

    /**
     * Lazy, so the DAO is fetched on first use; the view model factory and lazyLoadData share this
     * one repository.
     */
    private val repository by lazy { ReminderRepository(App.instance.reminderDatabase.reminderDao()) }
    /**
     * Fragment-scoped and built by the factory over the same repository.
     */
    private val reminderViewModel: ReminderViewModel by viewModels {
        viewModelFactory { initializer { ReminderViewModel(repository) } }
    }

    /** AddRemindActivity's answer: a new reminder (id 0) or the edited one. */
    private val editor = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data ?: return@registerForActivityResult
        // Backing out of the form gives RESULT_CANCELED, so nothing is written.
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        val id = data.getIntExtra("id", 0)
        val title = data.getStringExtra("title") ?: ""
        val message = data.getStringExtra("message") ?: ""
        // A missing date becomes epoch 0.
        val date = Date(data.getLongExtra("date", 0))
        val time = data.getStringExtra("time") ?: ""
        // AddRemindActivity echoes id 0 for a new form, so 0 means insert and any other id updates
        // that reminder.
        if (id == 0) reminderViewModel.insertReminder(title, message, date, time)
        else reminderViewModel.updateReminder(id, title, message, date, time)
    }

    override fun getLayoutId(): Int = R.layout.fragment_remind

    override fun initView() {
        // Without extras the form opens empty with the current day's date and returns id 0.
        mDataBinding.btnAdd.setOnClickListener { editor.launch(Intent(requireContext(), AddRemindActivity::class.java)) }
        mDataBinding.btnDay.setOnClickListener { StubActivity.go(requireContext(), ReminderDayFragment::class.java.name) }
        mDataBinding.btnHour.setOnClickListener { StubActivity.go(requireContext(), ReminderHFragment::class.java.name) }
        mDataBinding.btnTemperature.setOnClickListener {
            startActivity(Intent(requireContext(), TemperatureReminderActivity::class.java))
        }
    }

    override fun initDataObserver() {
        reminderViewModel.getGroupedReminders().observe(viewLifecycleOwner) { groups ->
            val list = mDataBinding.llReminders
            // Every emission rebuilds the list from scratch, dropping the old rows and their
            // listeners.
            list.removeAllViews()
            // Uses the same pattern as the form, so the headers match what the date field expects.
            val day = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
            // Each group gives one header row followed by one row per reminder, in the order the
            // view model returns them.
            groups.forEach { (date, reminders) ->
                list.addView(ItemDateHeaderBinding.inflate(layoutInflater, list, false).apply {
                    tvDate.text = day.format(date)
                }.root)
                reminders.forEach { reminder ->
                    list.addView(ItemReminderBinding.inflate(layoutInflater, list, false).apply {
                        tvReminder.text = getString(R.string.reminder_item, reminder.timeString, reminder.title, reminder.message)
                        btnEdit.setOnClickListener { edit(reminder.id) }
                        // Deletes by id with no confirmation step.
                        btnDelete.setOnClickListener { reminderViewModel.deleteReminder(reminder.id) }
                    }.root)
                }
            }
        }
    }

    override fun lazyLoadData() {
        // Runs in the fragment's lifecycle scope, so it is cancelled if the fragment is destroyed
        // first.
        lifecycleScope.launch { repository.refreshReminders() }
    }

    private fun edit(id: Int) {
        // The form opens only when the lookup emits a non-null reminder.
        reminderViewModel.getReminderById(id).observe(viewLifecycleOwner) { reminder ->
            reminder ?: return@observe
            editor.launch(Intent(requireContext(), AddRemindActivity::class.java).apply {
                putExtra("id", reminder.id)
                putExtra("title", reminder.title)
                putExtra("message", reminder.message)
                // The date travels as epoch milliseconds, which the form reads back with
                // getLongExtra.
                putExtra("date", reminder.date.time)
                putExtra("time", reminder.timeString)
            })
        }
    }
}
