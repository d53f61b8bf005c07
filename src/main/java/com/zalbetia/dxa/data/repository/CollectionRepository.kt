/*
 * Suspending contract for reading, saving, updating and deleting collections kept per screen id,
 * with each result wrapped in DxaResult.
 */
package com.zalbetia.dxa.data.repository

import com.zalbetia.dxa.common.entity.DXACollection
import com.zalbetia.dxa.data.DxaResult

interface CollectionRepository {
    suspend fun getAllByScreenId(screenId: Long): DxaResult<MutableList<DXACollection>>
    suspend fun save(screenId: Long, dxaCollection: DXACollection): DxaResult<Boolean>
    suspend fun saveAll(screenId: Long, dxaCollections: List<DXACollection>): DxaResult<Boolean>
    suspend fun updateCollection(dxaCollection: DXACollection): DxaResult<DXACollection>
    /**
     * Removal is by collection ids, not by screen id.
     */
    suspend fun removeAllByIds(ids: List<Long>): DxaResult<Boolean>
}
