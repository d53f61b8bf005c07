/*
 * Suspending contract for storing screens, reading them by id or by session, and updating their
 * end time or jspsf value, with each result wrapped in DxaResult.
 */
package com.zalbetia.dxa.data.repository

import com.zalbetia.dxa.common.internal.models.Screen
import com.zalbetia.dxa.data.DxaResult

interface ScreenRepository {
    suspend fun getById(screenId: Long): DxaResult<Screen?>
    suspend fun updateEndTimeById(screenId: Long, endTime: Long): DxaResult<Unit>
    suspend fun save(screen: Screen): DxaResult<Unit>
    suspend fun removeById(screenId: Long): DxaResult<Unit>
    suspend fun getAllBySessionId(sessionId: String): DxaResult<List<Screen>>
    suspend fun updateJspsfById(screenId: Long, jspsf: Int?): DxaResult<Unit>
}
