/*
 * Adds a whole list of collections to one screen in a single data source call and reports the
 * outcome as a DxaResult.
 */
package com.zalbetia.dxa.data.repository.impl

import com.zalbetia.dxa.common.entity.DXACollection
import com.zalbetia.dxa.common.enums.LogLevel
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.data.DxaResult

internal suspend fun CollectionRepositoryImpl.saveCollections(screenId: Long, collections: List<DXACollection>): DxaResult<Boolean> = try {
    collectionDataSource.addCollections(screenId, collections)
    // Success always carries true; failures are logged with the screen id and come back as Error,
    // never as false.
    DxaResult.Success(true)
} catch (e: Exception) {
    DXALogger.default.log("CollectionRepositoryImpl -> Error on saving collections for screen $screenId: $e", logLevel = LogLevel.DEVELOPER)
    DxaResult.Error(e)
}
