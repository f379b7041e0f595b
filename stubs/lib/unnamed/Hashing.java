package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Stand-in for the digest the AES helper takes its key and IV from: MD5, 16 bytes. */
public final class Hashing {
    private Hashing() {
    }

    public static byte[] digest(byte[] input) {
        try {
            return MessageDigest.getInstance("MD5").digest(input);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
