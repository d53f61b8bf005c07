/*
 * Declares the storage contract for collections tied to a screen id: reading them, updating one,
 * adding one or many, and removing them by collection id. Every member is suspending, and all but
 * the removal declare IO and cryptographic exceptions through @Throws, which Java callers must
 * handle as checked exceptions while Kotlin callers need not.
 */
package com.zalbetia.dxa.data.datasource

import com.zalbetia.dxa.common.entity.DXACollection
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.NoSuchPaddingException

interface CollectionDataSource {
    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    suspend fun getCollections(screenId: Long): List<DXACollection>
    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    suspend fun updateCollection(dxaCollection: DXACollection): DXACollection
    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    suspend fun addCollection(screenId: Long, dxaCollection: DXACollection)
    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    suspend fun addCollections(screenId: Long, dxaCollections: List<DXACollection>)
    suspend fun removeCollectionsByIds(collectionIds: List<Long>)
}
