/*
 * Declares the same four session operations that SessionDaoSqlite performs: list all sessions,
 * read a lead id, remove by session id, and save one session. getAll and getLeadId are blocking
 * while removal and saving suspend, and all four declare IO and cryptographic exceptions with
 * @Throws for Java callers.
 */
package com.zalbetia.dxa.data.datasource

import com.zalbetia.dxa.common.internal.models.Session
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.NoSuchPaddingException

interface SessionDataSource {
    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    fun getAll(): List<Session>
    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    /**
     * Returns a non-null String, so an empty store must still produce a value; the SQLite DAO
     * returns the empty string in that case.
     */
    fun getLeadId(): String
    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    suspend fun removeById(sessionId: String)
    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    suspend fun saveSession(session: Session)
}
