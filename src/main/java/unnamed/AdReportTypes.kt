package unnamed

/**
 * The kinds the ad SDK's reports name: where an ad shows, and what happened to a request.
 */
object AdReportTypes {
    enum class AdPosition(val value: String) { SPLASH("splash"), FEED("feed"), INTERSTITIAL("interstitial") }

    enum class CpmEventType(val code: Int) { REQUEST(1), FAIL(2) }
}
