package unnamed

object FlagUtils {
    /** A flag as the report server reads it: "1" or "0". */
    fun toFlag(value: Boolean): String = if (value) "1" else "0"
}
