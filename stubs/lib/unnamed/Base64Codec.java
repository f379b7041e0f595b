package unnamed;

import android.util.Base64;

/** Stand-in for a Base64 codec under this name: hands on to android.util.Base64. */
public final class Base64Codec {
    private Base64Codec() {
    }

    public static byte[] decode(byte[] input, int flags) {
        return Base64.decode(input, flags);
    }
}
