/*
 * Sets the end timestamp of a screen's last image through the image data source, returning any
 * Exception as an Error that is not logged.
 */
package com.zalbetia.dxa.data.repository.impl

import com.zalbetia.dxa.data.DxaResult

internal suspend fun ImageRepositoryImpl.updateLastImageEndTime(screenId: Long, timestamp: Long): DxaResult<Unit> = try {
    imageDataSource.updateLastImageEndTimeStamp(screenId, timestamp)
    DxaResult.Success(Unit)
} catch (e: Exception) {
    DxaResult.Error(e)
}
