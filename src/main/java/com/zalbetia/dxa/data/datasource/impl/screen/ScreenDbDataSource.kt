/*
 * Stores and reads screens through a ScreenDao, forwarding each call with its arguments unchanged.
 * Reads and save are plain functions, while remove and the two field updates are suspend functions
 * that need a coroutine. End time and jspsf are changed by screen id instead of by saving a whole
 * screen again. The only logic of its own is turning a null list from the DAO into an empty one.
 */
package com.zalbetia.dxa.data.datasource.impl.screen

import com.zalbetia.dxa.common.internal.models.Screen
import com.zalbetia.dxa.data.dao.ScreenDao
import com.zalbetia.dxa.data.datasource.ScreenDataSource
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.NoSuchPaddingException

class ScreenDbDataSource(
    private val screenDaoSqlite: ScreenDao
) : ScreenDataSource {

    /**
     * As in the other methods, these checked exceptions are declared for Java callers and are not
     * caught here.
     */
    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    /**
     * A session with no screens and a DAO that returns null both give an empty list, so callers
     * cannot tell them apart.
     */
    override fun getAllBySessionId(sessionId: String): List<Screen> {
        return screenDaoSqlite.getAllBySessionId(sessionId) ?: emptyList()
    }

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    /**
     * Null when the DAO has no screen with that id.
     */
    override fun getById(screenId: Long): Screen? {
        return screenDaoSqlite.getById(screenId)
    }

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    override suspend fun remove(screenId: Long) {
        screenDaoSqlite.remove(screenId)
    }

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    /**
     * Not a suspend function, so it runs on the caller's thread for as long as the DAO call takes.
     */
    override fun save(screen: Screen) {
        screenDaoSqlite.save(screen)
    }

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    /**
     * Changes only the end time of the screen with this id.
     */
    override suspend fun updateEndTimeById(screenId: Long, endTime: Long) {
        screenDaoSqlite.updateEndTimeById(screenId, endTime)
    }

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    /**
     * A null jspsf is forwarded to the DAO, not skipped.
     */
    override suspend fun updateJspsfById(screenId: Long, jspsf: Int?) {
        screenDaoSqlite.updateJspsfById(screenId, jspsf)
    }

}
