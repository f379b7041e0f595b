package unnamed;

import com.airbnb.lottie.utils.Utils;

/** Stand-in for the interpolator cache's hash under this name: hands on to Lottie's. */
final class HashUtils {
    static int hashFor(float a, float b, float c, float d) {
        return Utils.hashFor(a, b, c, d);
    }
}
