/*
 * Fetches one screen by id from the screen data source; on success it returns the screen, and any
 * Exception is logged at developer level and returned as Error.
 */
package com.zalbetia.dxa.data.repository.impl

import com.zalbetia.dxa.common.enums.LogLevel
import com.zalbetia.dxa.common.internal.models.Screen
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.data.DxaResult

internal fun ScreenRepositoryImpl.getScreenById(screenId: Long): DxaResult<Screen> = try {
    val screen = screenDataSource.getById(screenId)
    DxaResult.Success(screen)
} catch (e: Exception) {
    DXALogger.default.log("ScreenRepositoryImpl -> error on getById screenId: $screenId error: $e", logLevel = LogLevel.DEVELOPER)
    DxaResult.Error(e)
}
