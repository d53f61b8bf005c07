package com.zalbetia.dxa.data.datasource

import com.zalbetia.dxa.data.DxaHttpResult
import com.zalbetia.dxa.data.api.entity.UploadZipBufferRequest
import com.zalbetia.dxa.data.api.entity.UploadZipBufferResponse

/**
 * Uploads zip buffers; failures come back inside the result instead of being thrown.
 */
interface BatchDataSource {
    /**
     * Sends a batch of zip buffers.
     *
     * @param uploadZipBufferRequest Request data.
     * @return DxaHttpResult result.
     */
    suspend fun sendBatch(
        uploadZipBufferRequest: UploadZipBufferRequest
    ): DxaHttpResult<UploadZipBufferResponse>
}
