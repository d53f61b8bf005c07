/*
 * Uploads a zipped screen batch through the remote data source and retries failed uploads.
 * sendBatch builds and sends the request through sendRequest, then maps the HTTP result to a
 * DxaResult, calling itself again after a pause when the code is retryable. The retry count is
 * instance state, so every sendBatch call on the same object shares it until resetRetries sets it
 * back to zero, and callers check shouldBeStopLoop to end their loop.
 */
package com.zalbetia.dxa.data.repository.impl

import com.zalbetia.dxa.data.api.entity.UploadZipBufferResponse
import com.zalbetia.dxa.common.config.ConfigService
import com.zalbetia.dxa.common.extensions.toMD5Hash
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.data.DxaHttpResult
import com.zalbetia.dxa.data.DxaResult
import com.zalbetia.dxa.data.api.entity.UploadZipBufferRequest
import com.zalbetia.dxa.data.datasource.BatchDataSource
import com.zalbetia.dxa.data.repository.BatchRepository
import java.io.File
import kotlinx.coroutines.delay
import okhttp3.RequestBody.Companion.toRequestBody

internal class BatchRepositoryImpl(
    private val configService: ConfigService,
    private val batchRemoteDataSource: BatchDataSource
) : BatchRepository {

    companion object {
        // Response codes for which a failed upload is retried
        private val retryableCodes = listOf(500, 501, 502, 503, 504, -1)
    }

    /**
     * Counts retries across calls; a success does not reset it, only resetRetries does.
     */
    private var retryCount: Int = 0

    override fun resetRetries() {
        retryCount = 0
    }

    /**
     * True once five retries have been spent, the same limit at which sendBatch stops retrying.
     */
    override fun shouldBeStopLoop(): Boolean = retryCount >= 5

    override suspend fun sendBatch(
        screenId: Long,
        screenName: String,
        screenTime: Long,
        sessionId: String,
        propertyId: Long,
        leadId: String,
        zipFile: File,
        jspsf: Int
    ): DxaResult<Boolean> {
        return try {
            val optResult = sendRequest(
                zipFile,
                propertyId,
                sessionId,
                leadId,
                screenId,
                screenName,
                screenTime,
                jspsf
            )
            when (optResult) {
                is DxaHttpResult.Expected<*> -> {
                    DXALogger.default.log(
                        "BatchRepository ->       Success on sending batch for screen $screenId - $screenName"
                    )
                    DxaResult.Success(true)
                }
                is DxaHttpResult.Unexpected -> {
                    DXALogger.default.log(
                        "BatchRepository ->       🚨 Error on sending batch for screen $screenId"
                    )
                    // Example: with retryCount at 4, a 503 leads to a fifth attempt after three
                    // seconds; with retryCount at 5, the next 503 returns an error.
                    if (optResult.code in retryableCodes && retryCount < 5) {
                        retryCount++
                        delay(3000)
                        // Each retry rereads and re-uploads the whole file, because sendRequest
                        // builds a new request on every call.
                        return sendBatch(
                            screenId,
                            screenName,
                            screenTime,
                            sessionId,
                            propertyId,
                            leadId,
                            zipFile,
                            jspsf
                        )
                    } else {
                        DXALogger.default.log(
                            "BatchRepository ->       🚨 Error on sending batch for screen $screenId. No more retries available."
                        )
                        // The error message joins the response code and the response message with
                        // " - ".
                        DxaResult.Error(Exception("${optResult.code} - ${optResult.message}"))
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception thrown while building or sending the request ends this attempt with an
            // error and no retry.
            DXALogger.default.log("BatchRepository ->       🚨 Error on sending batch for screen $screenId. Exception: ${e.message}")
            DxaResult.Error(e)
        }
    }

    private suspend fun sendRequest(
        zipFile: File,
        propertyId: Long,
        sessionId: String,
        leadId: String,
        screenId: Long,
        screenName: String,
        screenTime: Long,
        jspsf: Int,
    ): DxaHttpResult<UploadZipBufferResponse> {
        // A missing file gives an Unexpected result without a network call, and it is retried only
        // if its code is in retryableCodes.
        return if (zipFile.exists()) {
            // The screen key is the toMD5Hash of name, id and time joined by underscores, so
            // screen Home with id 7 and time 1000 hashes "Home_7_1000".
            val screenKey = "${screenName}_${screenId}_${screenTime}".toMD5Hash()
            // The ip handling setting is read from the current config on each upload and sent as
            // dnt.
            val ipHandling = configService.currentConfig.ipHandling
            // The request body is the whole file read into memory.
            val request = UploadZipBufferRequest(
                wid = propertyId.toString(),
                sid = sessionId,
                lid = leadId,
                jspsf = jspsf,
                sk = screenKey,
                dnt = ipHandling,
                assetName = zipFile.name,
                zipFile = zipFile.readBytes().toRequestBody()
            )
            batchRemoteDataSource.sendBatch(request)
        } else {
            DxaHttpResult.Unexpected(message = "Zip file does not exist.")
        }
    }
}
