package signin

/**
 * Stand-in for WeChat's sign-in service (authorization in the WeChat app, which can't run here):
 * it hands the caller an authorization code for the WeChat account set on this device. The API
 * server stand-in reads the account back from the code.
 */
object WeChatSignIn {
    /** The WeChat account signed in on this device. */
    var account = "wx-user"

    fun authorize(onCode: (String) -> Unit) {
        onCode("wxcode-$account-${System.nanoTime()}")
    }
}
