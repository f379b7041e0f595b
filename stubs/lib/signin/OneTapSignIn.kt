package signin

/**
 * Stand-in for the carriers' one-tap sign-in service (which reads the SIM's number, not possible
 * here): it hands the caller an access token for the phone number set on this device. The API
 * server stand-in reads the number back from the token.
 */
object OneTapSignIn {
    /** The SIM's phone number. */
    var phoneNumber = "13800000000"

    fun getToken(onToken: (String) -> Unit) {
        onToken("onetap-$phoneNumber-${System.nanoTime()}")
    }
}
