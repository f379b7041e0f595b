/*
 * Static logging helpers. debugLog is gated by the public debugEnabled switch, which is off by
 * default, and error sends a throwable's message and stack trace to Android's error log.
 */
package unnamed;

import android.util.Log;

public abstract class Logger {

    public static boolean debugEnabled = false;

    public static void debugLog(String log) {
        if (!debugEnabled) return;
        new StringBuilder()
                .append("Thread name is\uff1a")
                .append(Thread.currentThread().getName())
                .append("\nContent is\uff1a")
                .append(log);
    }

    public static void error(String tag, Throwable e) {
        // e must be non-null, since its message is read before logging.
        Log.e(tag, e.getMessage(), e);
    }

}
