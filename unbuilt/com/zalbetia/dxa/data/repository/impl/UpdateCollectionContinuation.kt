/*
 * Passes a changed collection to the collection data source's update call; any Exception is logged
 * and wrapped in Error.
 */
package com.zalbetia.dxa.data.repository.impl

import com.zalbetia.dxa.common.entity.DXACollection
import com.zalbetia.dxa.common.enums.LogLevel
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.data.DxaResult

internal suspend fun CollectionRepositoryImpl.updateCollection(collection: DXACollection): DxaResult<DXACollection> = try {
    collectionDataSource.updateCollection(collection)
    // Success returns the same collection object that was passed in, not one read back from
    // storage.
    DxaResult.Success(collection)
} catch (e: Exception) {
    DXALogger.default.log("CollectionRepositoryImpl -> Error on updating collection for screen> $e", logLevel = LogLevel.DEVELOPER)
    DxaResult.Error(e)
}
