/*
 * Implements ReportRepository by sending string-keyed parameter maps to ReportApi, each call going
 * through AdApiCallWrapper. The suspending methods go through safeCall and return its result,
 * while buildDeviceInfo and buildSysInfo return the Flow from requestFlow. Parameters come from
 * AdLocalCache, AdConfigCache and device probes. Where a successCall handler is given, it writes
 * flags or saved beans back into those caches, and later calls read them: reportAppInfo drops its
 * device fields once sysInfoReported is set. Three behavior reports share api.reportBehavior and
 * differ only in eventType and handler.
 */
package unnamed

import com.hncj.android.ad.core.AdCoreContext
import com.hncj.android.ad.repository.localcache.AdConfigCache
import com.hncj.android.ad.repository.localcache.AdLocalCache
import com.hncj.android.sysinfo.CpuDataNativeProvider
import kotlinx.coroutines.flow.Flow

class ReportRepositoryImpl : ReportRepository {
    /**
     * ReportApiFactory is a Function0, so it serves directly as the initializer. lazy uses its
     * default synchronized mode, so concurrent first calls still build a single instance.
     */
    private val api: ReportApi by lazy(ReportApiFactory)

    /**
     * customerId is always sent as "0", and cpm goes as decimal text, so 150 becomes "150". The
     * handler is NoOpCallback, so no cache flag changes.
     */
    override suspend fun reportCpm(adNetworkPlatformId: String, cpm: Int, adPosition: AdReportTypes.AdPosition): Any? {
        return AdApiCallWrapper.safeCall(
            networkCall = {
                api.reportCpm(
                    hashMapOf(
                        "oaid" to AdLocalCache.oaid,
                        "customerId" to "0",
                        "cpm" to cpm.toString(),
                        "adNetworkPlatformId" to adNetworkPlatformId,
                        "adPosition" to adPosition.value
                    )
                )
            },
            successCall = NoOpCallback::handleResponse
        )
    }

    override suspend fun reportCpmEvent(
        requestId: String,
        eventType: AdReportTypes.CpmEventType,
        adNetworkPlatformId: String,
        adPosition: AdReportTypes.AdPosition,
        cpm: Int,
        errorCode: String,
    ): Any? {
        // No successCall is given, so no local flag is updated here. eventType is sent as its
        // numeric code in text form, so code 2 is sent as "2".
        return AdApiCallWrapper.safeCall({
            // Sends the same base fields as reportCpm plus eventType, requestId and errorCode;
            // errorCode is passed through exactly as the caller gave it.
            api.postCpmEvent(
                hashMapOf(
                    "oaid" to AdLocalCache.oaid,
                    "customerId" to "0",
                    "cpm" to cpm.toString(),
                    "adNetworkPlatformId" to adNetworkPlatformId,
                    "adPosition" to adPosition.value,
                    "eventType" to eventType.code.toString(),
                    "requestId" to requestId,
                    "errorCode" to errorCode
                )
            )
        })
    }

    /**
     * Unlike most methods here, oaid comes from the caller. totalCpm is read from AdLocalCache
     * when networkCall runs, and ReportBehaviorCallback saves the returned ReportBehaviorBean.
     */
    override suspend fun reportTotalCpm(oaid: String): Any? {
        return AdApiCallWrapper.safeCall(
            networkCall = {
                api.postTotalCpm(
                    hashMapOf(
                        "oaid" to oaid,
                        "totalCpm" to AdLocalCache.totalCpm.toString()
                    )
                )
            },
            successCall = ReportBehaviorCallback::handleResponse
        )
    }

    /**
     * Sends the cached isBlack state as "1" or "0". BlackStatusCallback then replaces
     * AdConfigCache.isBlack with the server's value, where only "1" counts as true.
     */
    override suspend fun reportBlackStatus(): Any? {
        return AdApiCallWrapper.safeCall(
            networkCall = {
                api.postBlackStatus(
                    hashMapOf(
                        "oaid" to AdLocalCache.oaid,
                        "businessId" to AdConfigCache.businessId,
                        "blackType" to AdConfigCache.blackType,
                        "isBlack" to if (AdConfigCache.isBlack) "1" else "0"
                    )
                )
            },
            successCall = BlackStatusCallback::handleResponse
        )
    }

    /**
     * Posts an empty map with no success handler, so no cache state changes; the caller gets
     * whatever safeCall returns.
     */
    override suspend fun reportStart(): Any? {
        return AdApiCallWrapper.safeCall(
            networkCall = { api.postStart(HashMap()) }
        )
    }

    /**
     * Has the same shape as reportStart: an empty map, no handler and no cache writes.
     */
    override suspend fun reportEnd(): Any? {
        return AdApiCallWrapper.safeCall(
            networkCall = { api.postEnd(HashMap()) }
        )
    }

    /**
     * The map is filled only when requestFlow runs networkCall. The device values are therefore
     * read at that moment, not when this method is called. Uses the caller's oaid.
     */
    override fun buildDeviceInfo(oaid: String): Flow<AdResult<*>> {
        // The same ten fields are built in reportAppInfo and buildSysInfo. Here oaid comes from
        // the parameter rather than AdLocalCache, and the reply goes to DeviceInfoConfigCallback.
        return AdApiCallWrapper.requestFlow(
            networkCall = {
                val params = buildMap {
                    this["oaid"] = oaid
                    this["businessId"] = AdConfigCache.businessId
                    this["cpuName"] = CpuDataNativeProvider.cpuName
                    // Boolean probe results are converted by FlagUtils.toFlag, so every yes/no
                    // field uses the same encoding.
                    this["isRooted"] = FlagUtils.toFlag(DeviceEnvChecker.isRooted())
                    // The battery state is read once and reused, so isCharging and chargingType
                    // come from the same reading; chargingType is sent in its toString() form.
                    val charging = BatteryHelper.getChargingState(AdCoreContext.context)
                    this["isCharging"] = FlagUtils.toFlag(charging.isCharging)
                    this["chargingType"] = charging.chargingType.toString()
                    this["adbEnabled"] = FlagUtils.toFlag(DeviceEnvChecker.isAdbEnabled(AdCoreContext.context))
                    this["hasSimCard"] = FlagUtils.toFlag(DeviceEnvChecker.hasSimCard(AdCoreContext.context))
                    this["hasVpn"] = FlagUtils.toFlag(DeviceEnvChecker.hasVpn(AdCoreContext.context))
                    this["hasProxy"] = FlagUtils.toFlag(DeviceEnvChecker.hasProxy(AdCoreContext.context))
                }

                api.postDeviceInfo(params)
            },
            successCall = DeviceInfoConfigCallback::handleResponse
        )
    }

    /**
     * Fetches loop-play settings with an empty body, and AdLoopPlayCallback saves the returned
     * AdLoopPlayBean.
     */
    override suspend fun loadAdLoop(): Any? {
        return AdApiCallWrapper.safeCall(
            networkCall = { api.fetchAdLoop(HashMap()) },
            successCall = AdLoopPlayCallback::handleResponse
        )
    }

    /**
     * eventType "3" selects this report on the shared behavior endpoint, with totalCpm taken from
     * AdLocalCache; ReActiveCallback sets reActiveReported.
     */
    override suspend fun reportReActive(): Any? {
        return AdApiCallWrapper.safeCall(
            networkCall = {
                api.reportBehavior(
                    hashMapOf(
                        "oaid" to AdLocalCache.oaid,
                        "eventType" to "3",
                        "totalCpm" to AdLocalCache.totalCpm.toString()
                    )
                )
            },
            successCall = ReActiveCallback::handleResponse
        )
    }

    /**
     * Device fields are added only while AdLocalCache.sysInfoReported is false. For example, the
     * first call sends ten keys. Once SysInfoReportedCallback has set the flag, later calls send
     * only oaid and businessId.
     */
    override suspend fun reportAppInfo(): Any? {
        return AdApiCallWrapper.safeCall(
            networkCall = {
                val base = buildMap {
                    this["oaid"] = AdLocalCache.oaid
                    this["businessId"] = AdConfigCache.businessId
                    // Device details are sent until a successful report has been recorded.
                    if (!AdLocalCache.sysInfoReported) {
                        this["cpuName"] = CpuDataNativeProvider.cpuName
                        this["isRooted"] = FlagUtils.toFlag(DeviceEnvChecker.isRooted())
                        val charging = BatteryHelper.getChargingState(AdCoreContext.context)
                        this["isCharging"] = FlagUtils.toFlag(charging.isCharging)
                        this["chargingType"] = charging.chargingType.toString()
                        this["adbEnabled"] = FlagUtils.toFlag(DeviceEnvChecker.isAdbEnabled(AdCoreContext.context))
                        this["hasSimCard"] = FlagUtils.toFlag(DeviceEnvChecker.hasSimCard(AdCoreContext.context))
                        this["hasVpn"] = FlagUtils.toFlag(DeviceEnvChecker.hasVpn(AdCoreContext.context))
                        this["hasProxy"] = FlagUtils.toFlag(DeviceEnvChecker.hasProxy(AdCoreContext.context))
                    }
                }

                api.postAppInfo(base)
            },
            successCall = SysInfoReportedCallback::handleResponse
        )
    }

    /**
     * Uses eventType "2" on the shared behavior endpoint. Its handler, ActiveReportCallback, sets
     * activeReported and reActiveReportTime.
     */
    override suspend fun reportAccess(): Any? {
        return AdApiCallWrapper.safeCall(
            networkCall = {
                api.reportBehavior(
                    hashMapOf(
                        "oaid" to AdLocalCache.oaid,
                        "eventType" to "2",
                        "totalCpm" to AdLocalCache.totalCpm.toString()
                    )
                )
            },
            successCall = ActiveReportCallback::handleResponse
        )
    }

    /**
     * Posts an empty body with no success handler, so nothing is written to the caches.
     */
    override suspend fun reportCallback(): Any? {
        return AdApiCallWrapper.safeCall(
            networkCall = { api.postCallback(HashMap()) }
        )
    }

    /**
     * Uses eventType "4" on the shared behavior endpoint, and AccessCpmCallback sets
     * accessCpmReported.
     */
    override suspend fun reportExpose(): Any? {
        return AdApiCallWrapper.safeCall(
            networkCall = {
                api.reportBehavior(
                    hashMapOf(
                        "oaid" to AdLocalCache.oaid,
                        "eventType" to "4",
                        "totalCpm" to AdLocalCache.totalCpm.toString()
                    )
                )
            },
            successCall = AccessCpmCallback::handleResponse
        )
    }

    /**
     * Fetches config with an empty body and gives no success handler, so this method saves nothing
     * itself; the result is simply returned to the caller.
     */
    override suspend fun loadConfig(): Any? {
        return AdApiCallWrapper.safeCall(
            networkCall = { api.fetchConfig(HashMap()) }
        )
    }

    /**
     * Sends the same ten fields as buildDeviceInfo, but oaid comes from AdLocalCache and the map
     * goes to postSysInfo. AdConfigCallback saves the returned AdConfigBean, and the values are
     * read only when networkCall is invoked.
     */
    override fun buildSysInfo(): Flow<AdResult<*>> {
        return AdApiCallWrapper.requestFlow(
            networkCall = {
                val params = buildMap {
                    this["oaid"] = AdLocalCache.oaid
                    this["businessId"] = AdConfigCache.businessId
                    this["cpuName"] = CpuDataNativeProvider.cpuName
                    this["isRooted"] = FlagUtils.toFlag(DeviceEnvChecker.isRooted())
                    val charging = BatteryHelper.getChargingState(AdCoreContext.context)
                    this["isCharging"] = FlagUtils.toFlag(charging.isCharging)
                    this["chargingType"] = charging.chargingType.toString()
                    this["adbEnabled"] = FlagUtils.toFlag(DeviceEnvChecker.isAdbEnabled(AdCoreContext.context))
                    this["hasSimCard"] = FlagUtils.toFlag(DeviceEnvChecker.hasSimCard(AdCoreContext.context))
                    this["hasVpn"] = FlagUtils.toFlag(DeviceEnvChecker.hasVpn(AdCoreContext.context))
                    this["hasProxy"] = FlagUtils.toFlag(DeviceEnvChecker.hasProxy(AdCoreContext.context))
                }

                api.postSysInfo(params)
            },
            successCall = AdConfigCallback::handleResponse
        )
    }
}
