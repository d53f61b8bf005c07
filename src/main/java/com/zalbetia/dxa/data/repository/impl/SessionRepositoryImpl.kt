/*
 * Exposes session storage as suspend functions that never throw to the caller and return a
 * DxaResult instead. Each of the four methods forwards to exactly one sessionDbDataSource method
 * and wraps the outcome as Success or as Error holding the caught exception. Nothing is cached in
 * the repository, so every read goes back to the data source.
 */
package com.zalbetia.dxa.data.repository.impl

import com.zalbetia.dxa.common.internal.models.Session
import com.zalbetia.dxa.data.DxaResult
import com.zalbetia.dxa.data.datasource.impl.session.SessionDbDataSource
import com.zalbetia.dxa.data.datasource.impl.session.SessionMemoryDataSource
import com.zalbetia.dxa.data.repository.SessionRepository
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Session reads and writes, the lead id included, go to the db source. Each call runs in
 * coroutineScope with coroutineContext and suspends until resumed.
 */
internal class SessionRepositoryImpl(
    private val coroutineContext: CoroutineContext,
    private val coroutineScope: CoroutineScope,
    private val sessionMemoryDataSource: SessionMemoryDataSource,
    private val sessionDbDataSource: SessionDbDataSource
) : SessionRepository {

    override suspend fun getAll(): DxaResult<List<Session>> = suspendCoroutine { continuation ->
        coroutineScope.launch(coroutineContext) {
            try {
                // The list is passed on exactly as the data source returns it.
                val sessions = sessionDbDataSource.getAll()
                continuation.resume(DxaResult.Success(sessions))
            } catch (ex: Exception) {
                // The catch makes sure the continuation is resumed, so the caller does not stay
                // suspended when the data source throws.
                continuation.resume(DxaResult.Error(ex))
            }
        }
    }
    override suspend fun saveSession(session: Session): DxaResult<Unit> = suspendCoroutine { continuation ->
        coroutineScope.launch(coroutineContext) {
            try {
                // Success(Unit) is sent only after saveSession returns without an exception.
                sessionDbDataSource.saveSession(session)
                continuation.resume(DxaResult.Success(Unit))
            } catch (ex: Exception) {
                continuation.resume(DxaResult.Error(ex))
            }
        }
    }
    override suspend fun removeById(sessionId: String): DxaResult<Unit> =
        suspendCoroutine { continuation ->
            coroutineScope.launch(coroutineContext) {
                try {
                    // Success(Unit) is sent only if removeById returns without throwing.
                    sessionDbDataSource.removeById(sessionId)
                    continuation.resume(DxaResult.Success(Unit))
                } catch (ex: Exception) {
                    continuation.resume(DxaResult.Error(ex))
                }
            }
        }

    /**
     * Reads the lead id kept in the db.
     */
    override suspend fun getLeadId(): DxaResult<String?> = suspendCoroutine { continuation ->
        coroutineScope.launch(coroutineContext) {
            try {
                // A null lead id from the data source arrives as Success(null), not as Error.
                val leadId = sessionDbDataSource.getLeadId()
                continuation.resume(DxaResult.Success(leadId))
            } catch (ex: Exception) {
                continuation.resume(DxaResult.Error(ex))
            }
        }
    }

}
