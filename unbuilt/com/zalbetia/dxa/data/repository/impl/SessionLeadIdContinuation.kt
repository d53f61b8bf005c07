/*
 * Reads the lead id from the database data source and returns it as a DxaResult.
 */
package com.zalbetia.dxa.data.repository.impl

import com.zalbetia.dxa.common.enums.LogLevel
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.data.DxaResult

internal suspend fun SessionRepositoryImpl.getLeadId(): DxaResult<String?> =
    try {
        val leadId = dbDataSource.getLeadId()
        // A null lead id is still a Success, so callers must check the value as well as the result
        // type.
        DxaResult.Success(leadId)
    } catch (ex: Exception) {
        DXALogger.default.log(
            "SessionRepositoryImpl -> error on getLeadId error: $ex",
            logLevel = LogLevel.DEVELOPER
        )
        DxaResult.Error(ex)
    }
