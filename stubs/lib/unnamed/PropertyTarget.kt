package unnamed

/**
 * Stand-in for the dependency-injection library's property store (Koin-like, not served under
 * these names): where loaded properties go, and its host's logger.
 */
interface PropertyTarget {
    fun host(): Host

    fun setProperty(key: String, value: String)

    interface Host {
        fun logger(): Logger
    }

    interface Logger {
        fun info(message: String)
    }
}
