/*
 * Reads the current wall-clock time as epoch milliseconds.
 */
package unnamed

object TimeUtils {
    fun now(): Long = System.currentTimeMillis()
}
