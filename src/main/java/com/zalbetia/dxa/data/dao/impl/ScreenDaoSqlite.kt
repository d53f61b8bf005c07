/*
 * Stores Screen records in a SQLite table and reads them back, passing every field through the
 * encrypt helpers before writing and the matching decrypt helpers after reading. toContentValues
 * and fromCursor are the two conversion points. save, the update methods and remove each write
 * inside their own transaction, while getById and getAllBySessionId rebuild parent–child links in
 * memory after loading. Lookups compare the encrypted form of an id or session id with stored
 * text, so they only find rows when encrypting the same value yields the same string each time.
 */
package com.zalbetia.dxa.data.dao.impl

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import androidx.core.content.contentValuesOf

import com.zalbetia.dxa.common.enums.ScreenType
import com.zalbetia.dxa.common.internal.models.Screen
import com.zalbetia.dxa.data.crypto.encryptor.Encryptor
import com.zalbetia.dxa.data.dao.ScreenDao

class ScreenDaoSqlite(
    override val database: SQLiteDatabase,
    override val encryptor: Encryptor,
    override val dbKey: String
) : ScreenDao {

    /**
     * Nulls are not kept here: a missing parent becomes -1 and a missing post-sampling flag or end
     * time becomes 0, so a screen read back carries those numbers instead of null.
     */
    override fun Screen.toContentValues(): ContentValues {
        return ContentValues().also {
            it.put(idColumn, encryptLong(id))
            it.put(sessionIdColumn, encryptString(sessionId))
            it.put(indexColumn, encryptInteger(index))
            it.put(nameColumn, encryptString(name))
            it.put(typeColumn, encryptString(type.name))
            // -1 marks a screen without a parent
            it.put(parentColumn, encryptLong(parent ?: -1))
            it.put(wasParentColumn, encryptBoolean(wasParent))
            it.put(postSamplingFlagColumn, encryptInteger(postSamplingFlag ?: 0))
            it.put(orientationColumn, encryptString(orientation))
            it.put(startTimeColumn, encryptLong(startTime))
            it.put(endTimeColumn, encryptLong(endTime ?: 0))
        }
    }

    /**
     * Reads the row at the cursor's current position, so the caller must already have moved the
     * cursor onto a row; ScreenType.valueOf throws if the decrypted type text names no enum
     * constant.
     */
    override fun fromCursor(cursor: Cursor?): Screen {
        if (cursor == null) {
            throw IllegalArgumentException("ScreenDaoSqlite::fromCursor Cursor is null")
        }
        val id = decryptLong(cursor.getString(cursor.getColumnIndex(idColumn)))
        val index = decryptInteger(cursor.getString(cursor.getColumnIndex(indexColumn)))
        val sessionId = decryptString(cursor.getString(cursor.getColumnIndex(sessionIdColumn)))
        val name = decryptString(cursor.getString(cursor.getColumnIndex(nameColumn)))
        val type = ScreenType.valueOf(decryptString(cursor.getString(cursor.getColumnIndex(typeColumn))))
        val parent = decryptLong(cursor.getString(cursor.getColumnIndex(parentColumn)))
        val wasParent = decryptBoolean(cursor.getString(cursor.getColumnIndex(wasParentColumn)))
        val postSamplingFlag = decryptInteger(cursor.getString(cursor.getColumnIndex(postSamplingFlagColumn)))
        val jsOrientation = decryptString(cursor.getString(cursor.getColumnIndex(orientationColumn)))
        val startTime = decryptLong(cursor.getString(cursor.getColumnIndex(startTimeColumn)))
        // A null end-time cell is replaced by the text "0" before decrypting, so decryptLong is
        // not handed null.
        val endTime = decryptLong(cursor.getString(cursor.getColumnIndex(endTimeColumn)) ?: "0")

        return Screen(
            id = id,
            index = index,
            sessionId = sessionId,
            name = name,
            type = type,
            parent = parent,
            wasParent = wasParent,
            postSamplingFlag = postSamplingFlag,
            orientation = jsOrientation,
            startTime = startTime,
            endTime = endTime
        )
    }

    /**
     * One query fetches the screen and its direct children together. If no row has the requested
     * id, null is returned even when child rows matched, and grandchildren are never loaded.
     */
    override fun getById(screenId: Long): Screen? {
        val screens = mutableListOf<Screen>()
        var screen: Screen? = null

        val encryptedId = encryptLong(screenId)
        database.query(
            tableName,
            null,
            "$idColumn = ? OR $parentColumn = ?",
            arrayOf(encryptedId, encryptedId),
            null,
            null,
            null
        ).use {
            // Every matching row is read, so both the screen and its children reach the list.
            while (it.moveToNext()) {
                screens.add(fromCursor(it))
            }
        }

        screen = screens.find { it.id == screenId }
        screens.forEach {
            // Any row other than the requested screen came in through the parent match; the -1
            // check keeps parentless rows out when the requested id is itself -1.
            if (it.parent != -1L && it.id != screenId) {
                screen?.children?.add(it)
            }
        }

        return screen
    }

    /**
     * insertOrThrow raises on a duplicate id because the id column is the primary key; the finally
     * block then ends the transaction without it being marked successful, so nothing is written.
     */
    override fun save(screen: Screen) {
        with(database) {
            try {
                beginTransaction()
                insertOrThrow(tableName, null, screen.toContentValues())
                setTransactionSuccessful()
            } finally {
                endTransaction()
            }
        }
    }

    /**
     * An unknown id changes no rows and raises no error; the function is suspend but its database
     * calls block the calling thread.
     */
    override suspend fun updateEndTimeById(screenId: Long, endTime: Long) {
        with(database) {
            try {
                beginTransaction()
                update(
                    tableName,
                    contentValuesOf(endTimeColumn to encryptLong(endTime)),
                    "$idColumn = ?",
                    arrayOf(encryptLong(screenId))
                )
                setTransactionSuccessful()
            } finally {
                endTransaction()
            }
        }
    }

    /**
     * Returns every screen of the session in a flat list; children are attached to their parents
     * but also stay in the list. For example, rows with ids 1 (parent -1) and 2 (parent 1) give a
     * list of both, with screen 2 also inside screen 1's children.
     */
    override fun getAllBySessionId(sessionId: String): MutableList<Screen> {
        val screens = mutableListOf<Screen>()

        database.query(
            tableName,
            null,
            "$sessionIdColumn = ?",
            arrayOf(encryptString(sessionId)),
            null,
            null,
            null
        ).use {
            while (it.moveToNext()) {
                screens.add(fromCursor(it))
            }
        }

        // Attach each screen to the children of its parent screen
        screens.forEach { screen ->
            screen.parent?.takeIf { it != -1L }?.let {
                // A linear search per screen makes this step quadratic in the number of screens; a
                // parent outside this session is not found, so that link is skipped.
                screens.find {
                    it.id == screen.parent
                }?.children?.add(screen)
            }
        }

        return screens
    }

    /**
     * A null flag is stored as 0, the same default toContentValues uses.
     */
    override suspend fun updateJspsfById(screenId: Long, jspsf: Int?) {
        with(database) {
            try {
                beginTransaction()
                update(
                    tableName,
                    contentValuesOf(postSamplingFlagColumn to encryptInteger(jspsf ?: 0)),
                    "$idColumn = ?",
                    arrayOf(encryptLong(screenId))
                )
                setTransactionSuccessful()
            } finally {
                endTransaction()
            }
        }
    }

    /**
     * Deletes only the row with this id; rows whose parent column points to it stay in the table.
     */
    override suspend fun remove(screenId: Long) {
        with(database) {
            try {
                beginTransaction()
                delete(
                    tableName,
                    "$idColumn = ?",
                    arrayOf(encryptLong(screenId))
                )
                setTransactionSuccessful()
            } finally {
                endTransaction()
            }
        }
    }

    /**
     * Every column is declared TEXT because all values, numbers and booleans included, are stored
     * as encrypted text.
     */
    companion object {
        @JvmField val tableName = "SC"
        @JvmField val idColumn = "SC1"
        @JvmField val sessionIdColumn = "SC2"
        @JvmField val nameColumn = "SC3"
        @JvmField val indexColumn = "SC4"
        @JvmField val parentColumn = "SC5"
        @JvmField val typeColumn = "SC6"
        @JvmField val wasParentColumn = "SC7"
        @JvmField val orientationColumn = "SC8"
        @JvmField val startTimeColumn = "SC9"
        @JvmField val endTimeColumn = "SC10"
        @JvmField val postSamplingFlagColumn = "SC11"

        val createTable = """
            CREATE TABLE IF NOT EXISTS $tableName (
                $idColumn TEXT PRIMARY KEY,
                $sessionIdColumn TEXT,
                $nameColumn TEXT,
                $indexColumn TEXT,
                $parentColumn TEXT,
                $typeColumn TEXT,
                $wasParentColumn TEXT,
                $orientationColumn TEXT,
                $startTimeColumn TEXT,
                $endTimeColumn TEXT,
                $postSamplingFlagColumn TEXT
            )
        """.trimIndent()
    }
}
