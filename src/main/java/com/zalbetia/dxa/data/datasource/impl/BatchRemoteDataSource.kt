/*
 * Sends one upload request to the remote API and always answers with a DxaHttpResult. It spreads
 * the request object's fields into DxaApi.postAsset and converts the reply through getResult. Any
 * exception is turned into an Unexpected result.
 */
package com.zalbetia.dxa.data.datasource.impl

import com.zalbetia.dxa.data.DxaHttpResult
import com.zalbetia.dxa.data.api.DxaApi
import com.zalbetia.dxa.data.api.entity.UploadZipBufferRequest
import com.zalbetia.dxa.data.api.entity.UploadZipBufferResponse
import com.zalbetia.dxa.data.datasource.BatchDataSource
import com.zalbetia.dxa.data.getResult
import java.io.IOException

class BatchRemoteDataSource(
    private val apiService: DxaApi
) : BatchDataSource {
    override suspend fun sendBatch(uploadZipBufferRequest: UploadZipBufferRequest): DxaHttpResult<UploadZipBufferResponse> {
        return try {
            // Each request field goes to the parameter of the same name, except assetName, which
            // goes to asset.
            apiService.postAsset(
                type = uploadZipBufferRequest.type,
                wid = uploadZipBufferRequest.wid,
                sk = uploadZipBufferRequest.sk,
                sid = uploadZipBufferRequest.sid,
                lid = uploadZipBufferRequest.lid,
                dnt = uploadZipBufferRequest.dnt,
                jspsf = uploadZipBufferRequest.jspsf,
                passed = uploadZipBufferRequest.passed,
                asset = uploadZipBufferRequest.assetName,
                zipFile = uploadZipBufferRequest.zipFile
            ).getResult()
        } catch (e: IOException) {
            // IOException and every other Throwable from postAsset or getResult end in the same
            // Unexpected result. It carries the localized message, or "Error" when that message is
            // null.
            DxaHttpResult.Unexpected(message = e.localizedMessage ?: "Error")
        } catch (e: Throwable) {
            DxaHttpResult.Unexpected(message = e.localizedMessage ?: "Error")
        }
    }
}
