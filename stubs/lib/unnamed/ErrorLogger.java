package unnamed;

import android.util.Log;

/** Stand-in for the SDK's error log: writes to the Android log. */
final class ErrorLogger {
    static void logThrowable(Throwable e) {
        Log.w("ErrorLogger", e);
    }
}
