/*
 * Writes a screen's jspsf value through the screen data source and wraps the outcome in a
 * DxaResult.
 */
package com.zalbetia.dxa.data.repository.impl

import com.zalbetia.dxa.common.enums.LogLevel
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.data.DxaResult

internal suspend fun ScreenRepositoryImpl.updateJspsfById(screenId: Long, jspsf: Int?): DxaResult<Unit> =
    try {
        // A null jspsf is passed on unchanged, not treated as an error.
        screenDataSource.updateJspsfById(screenId, jspsf)
        DxaResult.Success(Unit)
    } catch (ex: Exception) {
        DXALogger.default.log(
            "ScreenRepositoryImpl -> error on updateJspsfById screenId: $screenId error: $ex",
            logLevel = LogLevel.DEVELOPER
        )
        // A failure is logged and returned as an Error.
        DxaResult.Error(ex)
    }
