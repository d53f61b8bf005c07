/*
 * Declares the storage contract for images attached to a screen: list them by screen id, add one,
 * set an end timestamp by screen id, and delete a batch by image name. All four members are
 * suspending and declare the same IO and cryptographic exceptions with @Throws, so Java callers
 * must catch them as checked exceptions.
 */
package com.zalbetia.dxa.data.datasource

import com.zalbetia.dxa.common.entity.Image
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.NoSuchPaddingException

interface ImageDataSource {
    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    suspend fun getScreenImagesById(screenId: Long): List<Image>
    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    suspend fun addImageToScreenById(screenId: Long, image: Image)
    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    suspend fun updateLastImageEndTimeStamp(screenId: Long, endTimestamp: Long)
    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    /**
     * Removal is keyed by image name rather than by screen id, unlike the other three members.
     */
    suspend fun removeImagesByName(imageNames: List<String>)
}
