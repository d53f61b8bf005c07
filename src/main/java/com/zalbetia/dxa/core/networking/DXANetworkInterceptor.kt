/*
 * Records OkHttp calls as network analytics when the current config enables them, and otherwise
 * passes traffic through untouched. intercept proceeds with the chain and hands the request, plus
 * the response or the IOException, to recordNetworkCall. recordNetworkCall builds a Network entry
 * from timings, sizes and error text, then saves it on the SDK's IO dispatcher under the id of the
 * last screen in ScreenMemoryDataSource. The config flag is read on every call, so toggling
 * networkAnalyticsEnabled takes effect on the next request.
 */
package com.zalbetia.dxa.core.networking

import com.zalbetia.dxa.common.config.ConfigService
import com.zalbetia.dxa.common.entity.DXACollectionNetwork
import com.zalbetia.dxa.common.entity.Network
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.core.DXASdkCore
import com.zalbetia.dxa.data.datasource.impl.screen.ScreenMemoryDataSource
import com.zalbetia.dxa.data.repository.CollectionRepository
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * This is the DXA Interceptor class
 * @property isFromCustomer Boolean
 * @property coreSdk DXASdkCore
 * @property scope CoroutineScope
 * @property configService ConfigService
 * @property collectionRepository CollectionRepository
 * @property screenMemoryDataSource ScreenMemoryDataSource
 */
internal class DXANetworkInterceptor constructor(
    private val isFromCustomer: Boolean = true,
    private val coreSdk: DXASdkCore,
    private val scope: CoroutineScope,
    private val configService: ConfigService,
    private val collectionRepository: CollectionRepository,
    private val screenMemoryDataSource: ScreenMemoryDataSource
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return if (configService.currentConfig.networkAnalyticsEnabled) {
            val request = chain.request()
            // Stays null when proceed throws, so a failed call is recorded with code 0, zero
            // timings and zero received bytes.
            var response: Response? = null
            try {
                response = chain.proceed(request)
                recordNetworkCall(request, response, null)
                return response
            } catch (e: IOException) {
                // The exception is rethrown after recording, so the caller still sees the failure.
                recordNetworkCall(request, response, e)
                DXALogger.default.log("Detected Network call error: ${e.message}")
                throw e
            }
        } else {
            chain.proceed(chain.request())
        }
    }

    private fun recordNetworkCall(request: Request, response: Response?, exception: IOException?) {
        // Missing timestamps default to 0, so a call without a response yields dateRequest 0 and
        // duration 0.
        val sentAt = response?.sentRequestAtMillis ?: 0
        val receivedAt = response?.receivedResponseAtMillis ?: 0
        var errorCode = ""
        val captureQueryParams = configService.currentConfig.shouldCaptureQueryParams
        val queryParams = if (captureQueryParams) request.url.query ?: "" else ""
        // Time since the last screen's startTime; it is stored as the offset both in Network and
        // in the collection entry.
        val lastScreenStartTime = System.currentTimeMillis() - screenMemoryDataSource.getLast().startTime
        // host drops everything from '?' onward. Query text fills both parameters and queryParams
        // only when capture is on. A content length of -1 (unknown) becomes 0. error prefers the
        // exception message, then the reason phrase of an unsuccessful response, else empty.
        // private is set when the interceptor is not from the customer.
        val networkData = Network(
            host = request.url.toString().substringBefore("?"),
            parameters = queryParams,
            queryParams = queryParams,
            method = request.method,
            code = response?.code ?: 0,
            dateRequest = TimeUnit.MILLISECONDS.toSeconds(sentAt),
            duration = receivedAt - sentAt,
            bytesSent = request.body?.contentLength().takeUnless { it == -1L } ?: 0,
            bytesReceived = response?.body?.contentLength().takeUnless { it == -1L } ?: 0,
            error = if (exception != null) exception.message ?: errorCode else if (response?.isSuccessful == false) response.message else errorCode,
            private = !isFromCustomer,
            offset = lastScreenStartTime
        )

        // Saving runs asynchronously. The screen id is read again when the coroutine runs, so it
        // can differ from the screen used for the offset.
        scope.launch(coreSdk.dispatchers.io) {
            collectionRepository.save(
                screenMemoryDataSource.getLast().id,
                DXACollectionNetwork(
                    System.nanoTime(),
                    networkData,
                    lastScreenStartTime
                )
            )
        }
    }
}
