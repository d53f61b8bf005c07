/*
 * Saves a session to memory and then to the database, returning a DxaResult and logging any
 * failure.
 */
package com.zalbetia.dxa.data.repository.impl

import com.zalbetia.dxa.common.enums.LogLevel
import com.zalbetia.dxa.common.internal.models.Session
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.data.DxaResult

internal suspend fun SessionRepositoryImpl.saveSession(session: Session): DxaResult<Unit> =
    try {
        // Memory receives only the session id, lead id and platform, not the whole Session.
        memoryDataSource.put(session.sessionId, session.leadId, session.platform)
        // This runs after the memory write, so a database failure returns an Error while memory
        // keeps the new session.
        dbDataSource.saveSession(session)
        DxaResult.Success(Unit)
    } catch (ex: Exception) {
        DXALogger.default.log(
            "SessionRepositoryImpl -> error on saveSession sessionId: ${session.sessionId} error: $ex",
            logLevel = LogLevel.DEVELOPER
        )
        DxaResult.Error(ex)
    }
