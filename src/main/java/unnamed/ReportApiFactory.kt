/*
 * Builds the ReportApi service from NetworkClient.serviceFactory() and serves as the lazy
 * initializer in ReportRepositoryImpl.
 */
package unnamed

internal object ReportApiFactory : Function0<ReportApi> {
    override fun invoke(): ReportApi {
        return NetworkClient.serviceFactory().create(ReportApi::class.java)
    }
}
