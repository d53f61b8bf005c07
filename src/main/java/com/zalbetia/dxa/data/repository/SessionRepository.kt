/*
 * Suspending contract for session storage, where each result, including a lead id that may be
 * null, comes wrapped in DxaResult.
 */
package com.zalbetia.dxa.data.repository

import com.zalbetia.dxa.common.internal.models.Session
import com.zalbetia.dxa.data.DxaResult

interface SessionRepository {
    suspend fun getLeadId(): DxaResult<String?>
    suspend fun getAll(): DxaResult<List<Session>>
    suspend fun removeById(sessionId: String): DxaResult<Unit>
    suspend fun saveSession(session: Session): DxaResult<Unit>
}
