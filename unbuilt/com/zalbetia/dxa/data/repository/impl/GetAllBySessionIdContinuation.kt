/*
 * Reads every screen stored for one session from the screen data source and returns them as
 * Success; any Exception is logged at developer level and returned as Error.
 */
package com.zalbetia.dxa.data.repository.impl

import com.zalbetia.dxa.common.enums.LogLevel
import com.zalbetia.dxa.common.internal.models.Screen
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.data.DxaResult

internal fun ScreenRepositoryImpl.getAllBySessionId(sessionId: String): DxaResult<List<Screen>> = try {
    val screens = screenDataSource.getAllBySessionId(sessionId)
    DxaResult.Success(screens)
} catch (e: Exception) {
    DXALogger.default.log("ScreenRepositoryImpl -> error on getAllBySessionId sessionId: $sessionId error: $e", logLevel = LogLevel.DEVELOPER)
    DxaResult.Error(e)
}
