/*
 * Compares the ad and extra-info safe-call wrappers: how each turns a response or an exception
 * into a success or an error, plus the ad wrapper's flow form. The helpers throw the given
 * exception inside the call and unwrap the error.
 */
package unnamed

import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import com.hncj.android.ad.network.ApiResponse as AdResponse
import com.hncj.android.extrainfo.network.ApiResponse as ExtraResponse

/** Both safe-call wrappers; the ad one logs through android.util.Log, hence Robolectric. */
@RunWith(RobolectricTestRunner::class)
class SafeCallTest {
    /**
     * An HttpException carrying an error Response with this status code and raw body.
     */
    private fun http(code: Int, body: String) = HttpException(Response.error<Any>(code, ResponseBody.create(null, body)))

    private fun ad(e: Throwable) = runBlocking { (AdApiCallWrapper.safeCall<Any>({ throw e }) as AdResult.Error).adApiError }

    private fun extra(e: Throwable) = runBlocking { (ApiCallWrapper.safeCall({ throw e }) as ApiResult.Error).apiError }

    @Test
    fun aSuccessRunsTheCallbackAndReturnsTheDataElseTheCodeAndMessageWithoutIt() = runBlocking {
        val called = mutableListOf<Any?>()
        // Code 200 runs the callback with the data; any other code returns its code and message
        // and skips the callback, so only d and e are recorded.
        assertEquals(AdResult.Success("d"), AdApiCallWrapper.safeCall({ AdResponse(200, "ok", "d") }, { called += it.data }))
        assertEquals(ApiResult.Success("e"), ApiCallWrapper.safeCall({ ExtraResponse(200, "ok", "e") }, { called += it.data }))
        assertEquals(AdResult.Error(AdApiError(1001, "x")), AdApiCallWrapper.safeCall({ AdResponse(1001, "x", "d") }, { called += it }))
        assertEquals(ApiResult.Error(ApiError(1001, "x")), ApiCallWrapper.safeCall({ ExtraResponse(1001, "x", "e") }, { called += it }))
        assertEquals(listOf("d", "e"), called)
    }

    @Test
    fun exceptionsMapAsEachWrapperSays() {
        // On 403 the ad wrapper keeps the HTTP status as the code, the extra-info one uses -100;
        // both keep the exception's message.
        val forbidden = { http(403, """{"code":7,"msg":"no"}""") }
        assertEquals(AdApiError(403, forbidden().message), ad(forbidden()))
        assertEquals(ApiError(-100, forbidden().message), extra(forbidden()))
        // On 500 with a JSON body, both take code and msg from the body.
        val refused = { http(500, """{"code":1002,"msg":"bad"}""") }
        assertEquals(AdApiError(1002, "bad"), ad(refused()))
        assertEquals(ApiError(1002, "bad"), extra(refused()))
        // An unparseable body falls back to -100 in both, with a message other than the
        // exception's.
        val garbled = { http(500, "{oops") }
        for (error in listOf(ad(garbled()), extra(garbled()).let { AdApiError(it.code, it.msg) })) {
            assertEquals(-100, error.code)
            assertNotEquals(garbled().message, error.msg)
        }
        assertEquals(AdApiError(-100, "boom"), ad(IOException("boom")))
        assertEquals(ApiError(-100, "boom"), extra(IOException("boom")))
    }

    @Test
    fun theFlowFormEmitsLoadingThenTheResult() = runBlocking {
        // Loading comes first, then the result mapped as safeCall maps it.
        val ok = AdApiCallWrapper.requestFlow({ AdResponse(200, "ok", "d") }).toList()
        assertEquals(listOf(AdResult.Loading::class, AdResult.Success::class), ok.map { it::class })
        assertEquals(AdResult.Success("d"), ok[1])
        val failed = AdApiCallWrapper.requestFlow<Any>({ throw IOException("boom") }).toList()
        assertEquals(listOf(AdResult.Loading::class, AdResult.Error::class), failed.map { it::class })
        assertEquals(AdResult.Error(AdApiError(-100, "boom")), failed[1])
    }
}
