/*
 * Persists sessions in a single SQLite table whose three fields are encrypted on write by
 * toContentValues and decrypted on read by the Cursor extension fromCursor, using encryptString,
 * encryptDate and the matching decrypt helpers. The read methods scan the whole table, removeById
 * matches on the encrypted session id, and saveSession inserts one row. Every method wraps its
 * database work in either safeTransaction or an explicit beginTransaction and endTransaction pair.
 */
package com.zalbetia.dxa.data.dao.impl

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.zalbetia.dxa.common.internal.models.Session
import com.zalbetia.dxa.data.crypto.encryptor.Encryptor
import com.zalbetia.dxa.data.dao.SessionDao
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.NoSuchPaddingException

/**
 * Dao implementation using an SQLite database.
 */
class SessionDaoSqlite(
    override val database: SQLiteDatabase,
    override val encryptor: Encryptor,
    override val dbKey: String
) : SessionDao {

    /**
     * No projection, filter or ordering is given, so every row comes back with all columns in
     * SQLite's order. A crypto exception on any row ends the whole read, and an empty table gives
     * an empty list.
     */
    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    override fun getAll(): MutableList<Session> {
        return database.safeTransaction {
            val result: MutableList<Session> = mutableListOf()
            database.query(
                sessionTable,
                null,
                null,
                null,
                null,
                null,
                null
            ).safeUse { cursor ->
                while (cursor.moveToNext()) {
                    result.add(cursor.fromCursor())
                }
            }
            result
        }
    }

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    override fun getLeadId(): String {
        // Read-only: the transaction is ended without being marked successful.
        try {
            database.beginTransaction()
            // Stays empty when the table has no rows.
            var result: String = ""
            database.query(
                sessionTable,
                null,
                null,
                null,
                null,
                null,
                null
            ).safeUse { cursor ->
                if (cursor.moveToNext()) {
                    // Only the first row is read, and with no orderBy the query does not fix which
                    // row that is.
                    result = cursor.fromCursor().leadId
                }
            }
            return result
        } finally {
            database.endTransaction()
        }
    }

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    /**
     * Deletes a row only if encrypting sessionId gives exactly the stored text; no match deletes
     * nothing and raises no error.
     */
    override suspend fun removeById(sessionId: String) {
        database.safeTransaction {
            database.delete(
                sessionTable,
                "$sessionIdColumn = ?",
                arrayOf(encryptString(sessionId))
            )
        }
    }

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    /**
     * insertOrThrow throws SQLException on failure, for example when the encrypted session id is
     * already in the primary key column.
     */
    override suspend fun saveSession(session: Session) {
        database.safeTransaction {
            database.insertOrThrow(
                sessionTable,
                null,
                session.toContentValues()
            )
        }
    }

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    override fun fromCursor(cursor: Cursor?): Session = cursor.fromCursor()

    /**
     * The override above and this extension share the JVM signature fromCursor(Cursor), so the
     * rename avoids the clash. A null cursor fails requireNotNull, and the cursor must be on a row
     * that has all three columns.
     */
    @JvmName("sessionFromCursor")
    fun Cursor?.fromCursor(): Session = run {
        requireNotNull(this) { "SessionDaoSqlite::fromCursor Cursor is null" }
        Session(
            sessionId = decryptString(getString(getColumnIndex(sessionIdColumn))),
            leadId = decryptString(getString(getColumnIndex(leadIdColumn))),
            startDate = decryptDate(getString(getColumnIndex(startDateColumn)))
        )
    }

    /**
     * The column keys must match those fromCursor reads, so the two must change together.
     */
    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    override fun Session.toContentValues(): ContentValues = ContentValues().apply {
        put(sessionIdColumn, encryptString(sessionId))
        put(leadIdColumn, encryptString(leadId))
        put(startDateColumn, encryptDate(startDate))
    }

    companion object {
        const val sessionTable = "SE"

        const val sessionIdColumn = "SE1"
        const val leadIdColumn = "SE2"
        const val startDateColumn = "SE3"

        /**
         * The primary key is on the stored, encrypted session id, so uniqueness is checked on that
         * text.
         */
        val createTable: String = """
            CREATE TABLE $sessionTable (
                $sessionIdColumn TEXT PRIMARY KEY,
                $leadIdColumn TEXT,
                $startDateColumn TEXT
            )
        """.trimIndent()
    }
}
