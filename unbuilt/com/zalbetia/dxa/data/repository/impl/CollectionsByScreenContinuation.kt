package com.zalbetia.dxa.data.repository.impl

import com.zalbetia.dxa.common.enums.LogLevel
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.data.DxaResult
import com.zalbetia.dxa.data.datasource.CollectionDataSource

/**
 * This represents the block of code that executes on a get all by screen Id
 *
 * @param screenId The ID of the screen to fetch collections for
 * @return a [DxaResult] holding the collections, or the error if fetching them failed
 */
internal suspend fun CollectionRepositoryImpl.collectionsByScreen(
    collectionDataSource: CollectionDataSource,
    screenId: Long
): DxaResult<List<Any?>> {
    // Runs in the caller's coroutine, unlike the suspendCoroutine wrappers. Errors are logged at
    // DEVELOPER level and returned as DxaResult.Error instead of being thrown.
    return try {
        val collections = collectionDataSource.getCollections(screenId)
        DxaResult.Success(collections)
    } catch (ex: Exception) {
        DXALogger.default.log(
            "CollectionRepositoryImpl -> Error on getting collections for screen $screenId: $ex",
            logLevel = LogLevel.DEVELOPER
        )
        DxaResult.Error(ex)
    }
}
