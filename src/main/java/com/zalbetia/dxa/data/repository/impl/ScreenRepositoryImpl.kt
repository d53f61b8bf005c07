/*
 * Turns each screen storage call into a suspend function that returns a DxaResult instead of
 * throwing. Every method follows the same path: suspendCoroutine pauses the caller, a coroutine is
 * launched in coroutineScope with coroutineContext, one screenDbDataSource method runs there, and
 * the continuation is resumed with Success (the value or Unit) or Error (the caught exception).
 * The class keeps no state of its own beyond its three constructor dependencies, so the methods
 * need no call order.
 */
package com.zalbetia.dxa.data.repository.impl

import com.zalbetia.dxa.common.internal.models.Screen
import com.zalbetia.dxa.data.DxaResult
import com.zalbetia.dxa.data.datasource.ScreenDataSource
import com.zalbetia.dxa.data.repository.ScreenRepository
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Each method's work runs under coroutineContext rather than the caller's context, so the data
 * source call leaves the caller's dispatcher.
 */
internal class ScreenRepositoryImpl(
    private val coroutineContext: CoroutineContext,
    private val coroutineScope: CoroutineScope,
    private val screenDbDataSource: ScreenDataSource
) : ScreenRepository {
    /**
     * The caller stays suspended until the launched coroutine resumes the continuation with a
     * result.
     */
    override suspend fun getAllBySessionId(sessionId: String): DxaResult<List<Screen>> =
        suspendCoroutine { continuation ->
            coroutineScope.launch(coroutineContext) {
                try {
                    val screens = screenDbDataSource.getAllBySessionId(sessionId)
                    // Each path resumes the continuation exactly once, either here with the list
                    // or in the catch below.
                    continuation.resume(DxaResult.Success(screens))
                } catch (ex: Exception) {
                    // An Exception thrown by the data source comes back as Error instead of
                    // reaching the caller or the scope.
                    continuation.resume(DxaResult.Error(ex))
                }
            }
        }

    override suspend fun getById(screenId: Long): DxaResult<Screen?> =
        suspendCoroutine { continuation ->
            coroutineScope.launch(coroutineContext) {
                try {
                    val screen = screenDbDataSource.getById(screenId)
                    // A null from the data source is delivered as Success(null), not as Error.
                    continuation.resume(DxaResult.Success(screen))
                } catch (ex: Exception) {
                    continuation.resume(DxaResult.Error(ex))
                }
            }
        }

    override suspend fun save(screen: Screen): DxaResult<Unit> =
        suspendCoroutine { continuation ->
            coroutineScope.launch(coroutineContext) {
                try {
                    screenDbDataSource.save(screen)
                    continuation.resume(DxaResult.Success(Unit))
                } catch (ex: Exception) {
                    continuation.resume(DxaResult.Error(ex))
                }
            }
        }

    override suspend fun updateEndTimeById(screenId: Long, endTime: Long): DxaResult<Unit> =
        suspendCoroutine { continuation ->
            coroutineScope.launch(coroutineContext) {
                try {
                    // Unit marks success here because the data source call gives back nothing to
                    // pass on.
                    screenDbDataSource.updateEndTimeById(screenId, endTime)
                    continuation.resume(DxaResult.Success(Unit))
                } catch (ex: Exception) {
                    continuation.resume(DxaResult.Error(ex))
                }
            }
        }

    override suspend fun updateJspsfById(screenId: Long, jspsf: Int?): DxaResult<Unit> =
        suspendCoroutine { continuation ->
            coroutineScope.launch(coroutineContext) {
                try {
                    // A null jspsf is forwarded to the data source unchanged.
                    screenDbDataSource.updateJspsfById(screenId, jspsf)
                    continuation.resume(DxaResult.Success(Unit))
                } catch (ex: Exception) {
                    continuation.resume(DxaResult.Error(ex))
                }
            }
        }

    override suspend fun removeById(screenId: Long): DxaResult<Unit> =
        suspendCoroutine { continuation ->
            coroutineScope.launch(coroutineContext) {
                try {
                    // removeById maps onto the data source's remove method.
                    screenDbDataSource.remove(screenId)
                    continuation.resume(DxaResult.Success(Unit))
                } catch (ex: Exception) {
                    continuation.resume(DxaResult.Error(ex))
                }
            }
        }
}
