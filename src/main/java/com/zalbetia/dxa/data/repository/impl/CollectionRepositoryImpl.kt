/*
 * Runs collection storage operations on a supplied coroutine scope and context and turns each data
 * source call into a DxaResult. Every method suspends the caller with suspendCoroutine, launches
 * the work on coroutineScope with coroutineContext, and resumes it with either Success or Error.
 * Exceptions thrown by the data source come back as Error. The constructor takes the context
 * before the scope, the reverse of ImageRepositoryImpl.
 */
package com.zalbetia.dxa.data.repository.impl

import com.zalbetia.dxa.common.entity.DXACollection
import com.zalbetia.dxa.data.DxaResult
import com.zalbetia.dxa.data.datasource.CollectionDataSource
import com.zalbetia.dxa.data.repository.CollectionRepository
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CollectionRepositoryImpl(
    private val coroutineContext: CoroutineContext,
    private val coroutineScope: CoroutineScope,
    private val collectionDbDataSource: CollectionDataSource
) : CollectionRepository {
    // Each call runs on the given scope and context and resumes the caller with its result
    override suspend fun getAllByScreenId(screenId: Long): DxaResult<MutableList<DXACollection>> {
        return suspendCoroutine { continuation ->
            coroutineScope.launch(coroutineContext) {
                // The try expression is the argument to resume, so on either branch the
                // continuation is resumed exactly once with a value.
                continuation.resume(
                    try {
                        // toMutableList makes a new list, so the caller can change it without
                        // touching the list the data source returned.
                        DxaResult.Success(collectionDbDataSource.getCollections(screenId).toMutableList())
                    } catch (e: Exception) {
                        DxaResult.Error(e)
                    }
                )
            }
        }
    }

    override suspend fun save(screenId: Long, dxaCollection: DXACollection): DxaResult<Boolean> {
        return suspendCoroutine { continuation ->
            coroutineScope.launch(coroutineContext) {
                continuation.resume(
                    try {
                        collectionDbDataSource.addCollection(screenId, dxaCollection)
                        // true only records that addCollection returned without throwing.
                        DxaResult.Success(true)
                    } catch (e: Exception) {
                        DxaResult.Error(e)
                    }
                )
            }
        }
    }

    override suspend fun saveAll(screenId: Long, dxaCollections: List<DXACollection>): DxaResult<Boolean> {
        return suspendCoroutine { continuation ->
            coroutineScope.launch(coroutineContext) {
                continuation.resume(
                    try {
                        // All collections go to the data source in one call; if that call throws,
                        // the result is Error and does not say which items were stored.
                        collectionDbDataSource.addCollections(screenId, dxaCollections)
                        DxaResult.Success(true)
                    } catch (e: Exception) {
                        DxaResult.Error(e)
                    }
                )
            }
        }
    }

    override suspend fun updateCollection(dxaCollection: DXACollection): DxaResult<DXACollection> {
        return suspendCoroutine { continuation ->
            coroutineScope.launch(coroutineContext) {
                continuation.resume(
                    try {
                        // Success holds whatever collection the data source returns from the
                        // update.
                        DxaResult.Success(collectionDbDataSource.updateCollection(dxaCollection))
                    } catch (e: Exception) {
                        DxaResult.Error(e)
                    }
                )
            }
        }
    }

    override suspend fun removeAllByIds(ids: List<Long>): DxaResult<Boolean> {
        return suspendCoroutine { continuation ->
            coroutineScope.launch(coroutineContext) {
                continuation.resume(
                    try {
                        // An empty id list is passed through to the data source unchanged.
                        collectionDbDataSource.removeCollectionsByIds(ids)
                        DxaResult.Success(true)
                    } catch (e: Exception) {
                        DxaResult.Error(e)
                    }
                )
            }
        }
    }
}
