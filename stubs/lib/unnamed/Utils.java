package unnamed;

import android.os.Build;

/** Stand-in for Lottie's API level helper (not in the served Lottie). */
final class Utils {
    static int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }
}
