/*
 * Removes a session from both the in-memory source and the database, reporting the outcome as a
 * DxaResult.
 */
package com.zalbetia.dxa.data.repository.impl

import com.zalbetia.dxa.common.enums.LogLevel
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.data.DxaResult

internal suspend fun SessionRepositoryImpl.removeById(sessionId: String): DxaResult<Unit> =
    try {
        // Drop the in-memory session too when it is the one being removed.
        if (memoryDataSource.get().sessionId == sessionId) {
            memoryDataSource.clean()
        }
        // Memory is cleared before this call, so if the database removal throws, the in-memory
        // session is already gone while an Error is returned.
        dbDataSource.removeById(sessionId)
        DxaResult.Success(Unit)
    } catch (ex: Exception) {
        DXALogger.default.log(
            "SessionRepositoryImpl -> error on removeById sessionId: $sessionId error: $ex",
            logLevel = LogLevel.DEVELOPER
        )
        DxaResult.Error(ex)
    }
