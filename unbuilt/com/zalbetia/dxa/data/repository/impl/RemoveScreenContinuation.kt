/*
 * Removes one screen by id through the screen data source; Success carries only Unit, and any
 * Exception is logged at developer level before being returned as Error.
 */
package com.zalbetia.dxa.data.repository.impl

import com.zalbetia.dxa.common.enums.LogLevel
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.data.DxaResult

internal suspend fun ScreenRepositoryImpl.removeScreen(screenId: Long): DxaResult<Unit> = try {
    screenDataSource.remove(screenId)
    DxaResult.Success(Unit)
} catch (e: Exception) {
    DXALogger.default.log("ScreenRepositoryImpl -> error on removeById screenId: $screenId error: $e", logLevel = LogLevel.DEVELOPER)
    DxaResult.Error(e)
}
