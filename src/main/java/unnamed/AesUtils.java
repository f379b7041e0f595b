/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, carrying the ciphertext
 * as uppercase hex. encryptToHex and decryptFromHex are the entry points. Each takes its key from
 * getKey, and aesEncrypt and aesDecrypt each take their IV from getIv, so both directions share
 * one key and one IV as long as Hashing.digest returns the same bytes for the same input. Any
 * failure inside the two entry points is swallowed and reported as a null return.
 */
package unnamed;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class AesUtils {

    /**
     * Text bytes come from value.getBytes() in the platform default charset, and decryptFromHex
     * must decode with the same charset to round-trip. A null value or any cipher failure lands in
     * the catch, so the result is null.
     */
    public static String encryptToHex(String value) {
        byte[] result = null;
        try {
            result = aesEncrypt(getKey(), value.getBytes());
        } catch (Exception ignore) {
        }
        if (result != null) {
            return toHex(result);
        }
        return null;
    }

    /**
     * Each byte becomes two characters, high nibble first; e.g. {0x3F, -1} gives "3FFF". A null
     * array gives an empty string rather than null.
     */
    public static String toHex(byte[] buf) {
        if (buf == null) return "";

        StringBuffer result = new StringBuffer(2 * buf.length);

        for (int i = 0; i < buf.length; i++) {
            appendHexByte(result, buf[i]);
        }
        return result.toString();
    }

    /**
     * The & 0x0f masks undo sign extension: for b = -1, b >> 4 is -1, which masks to 15, so both
     * characters are 'F'.
     */
    public static void appendHexByte(StringBuffer buffer, byte b) {
        buffer.append("0123456789ABCDEF".charAt((b >> 4) & 0x0f)).append("0123456789ABCDEF".charAt(b & 0x0f));
    }

    /**
     * The key is the digest of an empty array; AES accepts it only if the digest is 16, 24 or 32
     * bytes long.
     */
    public static byte[] getKey() {
        return Hashing.digest(new byte[]{});
    }

    public static byte[] aesEncrypt(byte[] key, byte[] bytes) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(getIv()));
        return cipher.doFinal(bytes);
    }

    /**
     * The IV is the digest of a Base64-decoded constant, and a 16-byte zero array is used if that
     * path throws. CBC needs a 16-byte IV, so a digest of any other length makes cipher init
     * throw.
     */
    public static byte[] getIv() {
        try {
            byte[] ivKey = Base64.decode("".getBytes("UTF-8"), Base64.NO_WRAP);
            if (ivKey != null) {
                return Hashing.digest(ivKey);
            }
        } catch (Exception ignore) {
        }

        return new byte[16];
    }

    /**
     * Parses the string as pairs of hex digits; e.g. "A5" gives 165, which casts to byte -91. With
     * an odd length the last character is ignored. Non-hex digits throw NumberFormatException, and
     * a null string throws.
     */
    public static byte[] hexToBytes(String str) {
        byte[] bytes = new byte[str.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            String subStr = str.substring(2 * i, 2 * i + 2);
            bytes[i] = (byte) Integer.valueOf(subStr, 16).intValue();
        }
        return bytes;
    }

    public static byte[] aesDecrypt(byte[] key, byte[] decrypted) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(getIv()));
        return cipher.doFinal(decrypted);
    }

    /**
     * A null or malformed hex string, a wrong key or bad padding all end in the catch and return
     * null. The decrypted bytes become text in the platform default charset.
     */
    public static String decryptFromHex(String cyp) {
        String decryptedString = null;
        try {
            byte[] decrypted = aesDecrypt(getKey(), hexToBytes(cyp));
            decryptedString = new String(decrypted);
        } catch (Exception e) {
        }
        return decryptedString;
    }
}
