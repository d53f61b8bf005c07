/*
 * Reads every stored session from the database data source and returns them as a DxaResult.
 */
package com.zalbetia.dxa.data.repository.impl

import com.zalbetia.dxa.common.enums.LogLevel
import com.zalbetia.dxa.common.internal.models.Session
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.data.DxaResult

internal suspend fun SessionRepositoryImpl.getAll(): DxaResult<List<Session>> =
    try {
        // The list goes straight into Success; a thrown Exception is logged and becomes an Error.
        DxaResult.Success(dbDataSource.getAll())
    } catch (ex: Exception) {
        DXALogger.default.log(
            "SessionRepositoryImpl -> error on getAll error: $ex",
            logLevel = LogLevel.DEVELOPER
        )
        DxaResult.Error(ex)
    }
