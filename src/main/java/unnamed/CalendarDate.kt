package unnamed

import com.nlf.calendar.Lunar
import com.nlf.calendar.Solar
import java.util.Date

/**
 * One day as both a solar and a lunar date; the lunar calendar package does the reckoning.
 */
class CalendarDate(val solar: Solar) {
    val lunar: Lunar get() = solar.lunar

    fun next(days: Int) = CalendarDate(solar.next(days))

    fun plusDays(days: Int) = next(days)

    companion object {
        @JvmStatic
        fun fromDate(date: Date) = CalendarDate(Solar.fromDate(date))
    }
}
