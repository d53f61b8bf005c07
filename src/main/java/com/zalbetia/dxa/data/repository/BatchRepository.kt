/*
 * Contract for uploading one screen's zipped batch, with a retry counter that callers can reset
 * and check to end their loop.
 */
package com.zalbetia.dxa.data.repository

import com.zalbetia.dxa.data.DxaResult
import java.io.File

interface BatchRepository {

    fun resetRetries()

    fun shouldBeStopLoop(): Boolean

    suspend fun sendBatch(
        screenId: Long,
        screenName: String,
        screenTime: Long,
        sessionId: String,
        propertyId: Long,
        leadId: String,
        zipFile: File,
        jspsf: Int
    ): DxaResult<Boolean>
}
