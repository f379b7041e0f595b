/*
 * Checks hex encoding both ways, lowercase input included, then that a nine-character string
 * encrypts to 32 hex digits (16 bytes) and decrypts back, while a one-byte ciphertext decrypts to
 * null.
 */
package unnamed

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class AesUtilsTest {
    @Test
    fun hexCodingAndAnEncryptDecryptRoundTrip() {
        assertEquals("0FA07F", AesUtils.toHex(byteArrayOf(0x0F, 0xA0.toByte(), 0x7F)))
        assertArrayEquals(byteArrayOf(15, -96, 127), AesUtils.hexToBytes("0fA07F"))
        val secret = AesUtils.encryptToHex("sunny 24C")
        assertEquals(32, secret.length)
        assertEquals("sunny 24C", AesUtils.decryptFromHex(secret))
        assertNull(AesUtils.decryptFromHex("00"))
    }
}
