package unnamed

object TimeUtil {
    /** The time to store for [millis]: the same epoch milliseconds, as the other sign-in writer stores it. */
    fun fromMillis(millis: Long): Long = millis
}
