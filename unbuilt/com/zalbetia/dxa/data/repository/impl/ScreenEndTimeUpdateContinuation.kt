/*
 * Updates a screen's end time through the screen data source and returns a DxaResult instead of
 * throwing.
 */
package com.zalbetia.dxa.data.repository.impl

import com.zalbetia.dxa.common.enums.LogLevel
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.data.DxaResult

internal suspend fun ScreenRepositoryImpl.updateEndTimeById(screenId: Long, endTime: Long): DxaResult<Unit> =
    try {
        screenDataSource.updateEndTimeById(screenId, endTime)
        DxaResult.Success(Unit)
    } catch (ex: Exception) {
        // Any Exception is logged at developer level and returned as an Error, so callers branch
        // on the result.
        DXALogger.default.log(
            "ScreenRepositoryImpl -> error on updateEndTimeById screenId: $screenId error: $ex",
            logLevel = LogLevel.DEVELOPER
        )
        DxaResult.Error(ex)
    }
