/*
 * Declares the SDK's reporting calls above the HTTP layer. Callers pass typed values such as
 * AdPosition and CpmEventType rather than raw maps. Most calls are one-shot suspend functions,
 * while buildDeviceInfo and buildSysInfo return Flows of AdResult that emit only when collected.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The ad SDK's reports to its server; each call answers the AdResult of its request.
 */
interface ReportRepository {
    /**
     * The return type is Any?, so a caller must check the value's runtime type before using it.
     */
    suspend fun reportCpm(adNetworkPlatformId: String, cpm: Int, adPosition: AdReportTypes.AdPosition): Any?

    suspend fun reportCpmEvent(
        requestId: String,
        eventType: AdReportTypes.CpmEventType,
        adNetworkPlatformId: String,
        adPosition: AdReportTypes.AdPosition,
        cpm: Int,
        errorCode: String,
    ): Any?

    suspend fun reportTotalCpm(oaid: String): Any?

    suspend fun reportBlackStatus(): Any?

    suspend fun reportStart(): Any?

    suspend fun reportEnd(): Any?

    fun buildDeviceInfo(oaid: String): Flow<AdResult<*>>

    suspend fun loadAdLoop(): Any?

    suspend fun reportReActive(): Any?

    suspend fun reportAppInfo(): Any?

    suspend fun reportAccess(): Any?

    suspend fun reportCallback(): Any?

    suspend fun reportExpose(): Any?

    suspend fun loadConfig(): Any?

    fun buildSysInfo(): Flow<AdResult<*>>
}
