/*
 * Calls removeCollectionsByIds directly in the caller's coroutine, without launching a new one.
 * The result is Success(true) when the data source returns normally, and Error with the exception
 * when it throws.
 */
package com.zalbetia.dxa.data.repository.impl

import com.zalbetia.dxa.common.enums.LogLevel
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.data.DxaResult
import com.zalbetia.dxa.data.datasource.CollectionDataSource

// Removes the collections with the given ids and reports the outcome as a DxaResult
internal suspend fun CollectionRepositoryImpl.removeCollectionsByIds(
    collectionDataSource: CollectionDataSource,
    collectionIds: List<Any?>
): DxaResult<Boolean> {
    return try {
        collectionDataSource.removeCollectionsByIds(collectionIds)
        DxaResult.Success(true)
    } catch (ex: Exception) {
        // The failure is logged at DEVELOPER level, together with the ids, before the Error is
        // returned.
        DXALogger.default.log(
            "CollectionRepositoryImpl -> Error on removing collections by ids $collectionIds: $ex",
            logLevel = LogLevel.DEVELOPER
        )
        DxaResult.Error(ex)
    }
}
