/*
 * Attaches one collection to a screen through the collection data source and reports the outcome
 * as a DxaResult.
 */
package com.zalbetia.dxa.data.repository.impl

import com.zalbetia.dxa.common.entity.DXACollection
import com.zalbetia.dxa.common.enums.LogLevel
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.data.DxaResult

internal suspend fun CollectionRepositoryImpl.saveCollection(screenId: Long, collection: DXACollection): DxaResult<Boolean> = try {
    collectionDataSource.addCollection(screenId, collection)
    // True is the only success value; a failure comes back as Error, never as false.
    DxaResult.Success(true)
} catch (e: Exception) {
    DXALogger.default.log("CollectionRepositoryImpl -> Error on saving collection for screen $screenId: $e", logLevel = LogLevel.DEVELOPER)
    DxaResult.Error(e)
}
