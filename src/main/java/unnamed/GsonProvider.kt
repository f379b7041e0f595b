package unnamed

import com.google.gson.Gson

/** The ad SDK's Gson is the same one. */
typealias AdGsonProvider = GsonProvider

/** The Gson that reads the SDKs' answers. */
object GsonProvider {
    private val gson = Gson()

    fun gson(): Gson = gson
}
