/*
 * Declares the storage contract for screens: reading all screens of a session id, reading one by
 * screen id, saving, removing, and updating two fields by screen id. The reads and save are plain
 * blocking calls while removal and the updates are suspending, so the first group runs on whatever
 * thread calls it. Every member declares IO and cryptographic exceptions through @Throws for Java
 * callers.
 */
package com.zalbetia.dxa.data.datasource

import com.zalbetia.dxa.common.internal.models.Screen
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.NoSuchPaddingException

interface ScreenDataSource {
    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    fun getAllBySessionId(sessionId: String): List<Screen>
    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    /**
     * The result is nullable, so an id with no stored screen can come back as null.
     */
    fun getById(screenId: Long): Screen?
    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    suspend fun remove(screenId: Long)
    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    /**
     * jspsf is nullable, so the contract allows null as the new value.
     */
    suspend fun updateJspsfById(screenId: Long, jspsf: Int?)
    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    suspend fun updateEndTimeById(screenId: Long, endTime: Long)
    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    fun save(screen: Screen)
}
