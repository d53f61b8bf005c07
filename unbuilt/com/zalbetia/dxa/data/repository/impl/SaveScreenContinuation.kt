/*
 * Saves one screen through the screen data source and returns the result as a DxaResult.
 */
package com.zalbetia.dxa.data.repository.impl

import com.zalbetia.dxa.common.enums.LogLevel
import com.zalbetia.dxa.common.internal.models.Screen
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.data.DxaResult

internal fun ScreenRepositoryImpl.saveScreen(screen: Screen): DxaResult<Unit> = try {
    screenDataSource.save(screen)
    DxaResult.Success(Unit)
} catch (e: Exception) {
    // The whole screen is put into the message, so its string form appears in the developer log.
    DXALogger.default.log("ScreenRepositoryImpl -> error on save screen: $screen error: $e", logLevel = LogLevel.DEVELOPER)
    DxaResult.Error(e)
}
