/*
 * Exposes CollectionDao storage as a CollectionDataSource, with each method passing its arguments
 * straight to one DAO call and returning its result. Nothing is cached, mapped or caught here.
 * Collections are added and read by screen id, removed by collection id and updated by passing the
 * collection itself. Any exception from the DAO reaches the caller unchanged.
 */
package com.zalbetia.dxa.data.datasource.impl

import com.zalbetia.dxa.common.entity.DXACollection
import com.zalbetia.dxa.data.dao.CollectionDao
import com.zalbetia.dxa.data.datasource.CollectionDataSource
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.NoSuchPaddingException

class CollectionDbDataSource(
    private val collectionDao: CollectionDao
) : CollectionDataSource {

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    override suspend fun addCollection(screenId: Long, dxaCollection: DXACollection) {
        collectionDao.addCollection(screenId, dxaCollection)
    }

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    override suspend fun addCollections(screenId: Long, dxaCollections: List<DXACollection>) {
        collectionDao.addCollections(screenId, dxaCollections)
    }

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    override suspend fun getCollections(screenId: Long): List<DXACollection> {
        return collectionDao.getCollections(screenId)
    }

    override suspend fun removeCollectionsByIds(collectionIds: List<Long>) {
        collectionDao.removeCollectionsByIds(collectionIds)
    }

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    /**
     * Returns the object the DAO gives back from the update, not the argument.
     */
    override suspend fun updateCollection(dxaCollection: DXACollection): DXACollection {
        return collectionDao.update(dxaCollection)
    }

}
