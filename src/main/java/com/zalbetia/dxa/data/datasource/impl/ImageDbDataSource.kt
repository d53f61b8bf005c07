/*
 * Forwards image storage for screens to the ImageDao, one DAO call per method. Images are saved
 * and read by screen id and removed in bulk by name. No logic is added, so any exception from the
 * DAO, including the checked ones declared in each @Throws, reaches the caller.
 */
package com.zalbetia.dxa.data.datasource.impl

import com.zalbetia.dxa.common.entity.Image
import com.zalbetia.dxa.data.dao.ImageDao
import com.zalbetia.dxa.data.datasource.ImageDataSource
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.NoSuchPaddingException

class ImageDbDataSource(
    private val imageDao: ImageDao
) : ImageDataSource {

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    override suspend fun addImageToScreenById(screenId: Long, image: Image) {
        imageDao.save(screenId, image)
    }

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    override suspend fun getScreenImagesById(screenId: Long): List<Image> {
        return imageDao.getByScreenId(screenId)
    }

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    /**
     * The list is passed on as is, even when empty; this method does not skip the call.
     */
    override suspend fun removeImagesByName(imageNames: List<String>) {
        imageDao.removeAllByName(imageNames)
    }

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    /**
     * Which image counts as the last one for this screen is decided by the DAO, not here.
     */
    override suspend fun updateLastImageEndTimeStamp(screenId: Long, endTimestamp: Long) {
        imageDao.updateLastEndTimeStampByScreenId(screenId, endTimestamp)
    }
}
