package unnamed

import retrofit2.Retrofit

/**
 * The ad SDK's network client: the Retrofit services of its report server, whose address is the
 * system property `ad.base.url`, else this machine. Each service is made at the address set then.
 */
object NetworkClient {
    var baseUrl: String = System.getProperty("ad.base.url") ?: "http://localhost:8080/"

    fun serviceFactory(): Retrofit = Retrofit.Builder().baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory(AdGsonProvider.gson(), null))
        .build()
}
