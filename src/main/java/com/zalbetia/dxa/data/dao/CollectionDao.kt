/*
 * Declares suspend DAO operations for DXACollection rows grouped by screen id, and inherits the
 * encryption helpers and the cursor and ContentValues conversion from BaseSqliteDao.
 */
package com.zalbetia.dxa.data.dao

import com.zalbetia.dxa.common.entity.DXACollection

interface CollectionDao: BaseSqliteDao<DXACollection> {

    suspend fun addCollection(screenId: Long, dxaCollection: DXACollection)

    suspend fun addCollections(screenId: Long, dxaCollections: List<DXACollection>)

    suspend fun getCollections(screenId: Long): List<DXACollection>

    suspend fun update(dxaCollection: DXACollection): DXACollection

    suspend fun removeCollectionsByIds(ids: List<Long>)
}
