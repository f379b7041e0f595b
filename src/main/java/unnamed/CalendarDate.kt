package unnamed

import com.nlf.calendar.Lunar
import com.nlf.calendar.Solar
import java.util.Calendar
import java.util.Date

/**
 * One day as both a solar and a lunar date; the lunar calendar package does the reckoning.
 */
class CalendarDate(val solar: Solar) {
    val lunar: Lunar get() = solar.lunar

    fun next(days: Int) = CalendarDate(solar.next(days))

    fun plusDays(days: Int) = next(days)

    companion object {
        /** The day of [date] in the device's time zone (Solar.fromDate would take China's). */
        @JvmStatic
        fun fromDate(date: Date) = CalendarDate(Solar.fromCalendar(Calendar.getInstance().apply { time = date }))
    }
}
