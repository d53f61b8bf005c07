/*
 * Stores Image rows for screens in one SQLite table, where every value, screen id included, is
 * kept as encrypted text made by the encrypt helpers at the bottom. Lookups by screen id or name
 * encrypt the search value and compare it with the stored text, so they match only when encrypting
 * the same input gives the same string. toContentValues and fromCursor turn an Image into a row
 * and back. Each write method opens a transaction, marks it successful only after its work
 * finishes, and ends it in finally, so a thrown error rolls the write back.
 */
package com.zalbetia.dxa.data.dao.impl

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.zalbetia.dxa.common.entity.Image
import com.zalbetia.dxa.data.crypto.encryptor.Encryptor
import com.zalbetia.dxa.data.dao.ImageDao

class ImageDaoSqlite(
    override val database: SQLiteDatabase,
    override val encryptor: Encryptor,
    override val dbKey: String
) : ImageDao {

    /**
     * Gives every row of the screen in cursor order, or an empty list when none match. use closes
     * the cursor even if fromCursor throws on a row.
     */
    override suspend fun getByScreenId(screenId: Long): MutableList<Image> {
        val selection = "$SCREEN_ID_COLUMN_NAME = ?"
        val selectionArgs = arrayOf(screenId.encryptLong())

        return database.query(
            TABLE_NAME,
            null,
            selection,
            selectionArgs,
            null, null, null
        ).use { cursor ->
            val results = mutableListOf<Image>()
            while (cursor.moveToNext()) {
                results.add(fromCursor(cursor))
            }
            results
        }
    }

    /**
     * Builds one placeholder per name, so three names give "IM1 IN (?,?,?)" bound to the three
     * encrypted names.
     */
    override suspend fun removeAllByName(imageNames: List<String>) {
        try {
            database.beginTransaction()
            val encryptedNames = imageNames.map { it.encryptString() }
            val placeholders = encryptedNames.joinToString(",") { "?" }
            database.delete(
                TABLE_NAME,
                "$NAME_COLUMN_NAME IN ($placeholders)",
                encryptedNames.toTypedArray()
            )
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * IM1 is the primary key, so saving a second image with the same name makes insertOrThrow
     * throw, and the transaction rolls back. The screen id is not part of toContentValues, so it
     * is added here.
     */
    override suspend fun save(screenId: Long, image: Image) {
        try {
            database.beginTransaction()
            val contentValues = image.toContentValues().apply {
                put(SCREEN_ID_COLUMN_NAME, screenId.encryptLong())
            }
            database.insertOrThrow(TABLE_NAME, null, contentValues)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    override suspend fun updateLastEndTimeStampByScreenId(screenId: Long, endTimestamp: Long) {
        try {
            database.beginTransaction()
            val newData = ContentValues().apply {
                put(END_TIMESTAMP_COLUMN_NAME, endTimestamp.encryptLong())
            }
            val selection = "$SCREEN_ID_COLUMN_NAME = ?"
            val selectionArgs = arrayOf(screenId.encryptLong())
            // Only the most recently started image of the screen gets the new end timestamp
            database.query(
                TABLE_NAME,
                null,
                selection,
                selectionArgs,
                null,
                null,
                null
            ).use { cursor ->
                val nameIndex = cursor.getColumnIndex(NAME_COLUMN_NAME)
                val startIndex = cursor.getColumnIndex(START_TIMESTAMP_COLUMN_NAME)
                // If the name column is missing, nothing is updated, but the transaction still
                // commits.
                if (nameIndex != -1) {
                    var lastImageName: String? = null
                    var lastStart = Long.MIN_VALUE
                    while (cursor.moveToNext()) {
                        val start = cursor.getString(startIndex).decryptLong()
                        // Keeps the row with the greatest decrypted start. The first row is always
                        // taken, and ties keep the earlier row, so starts 100, 250, 250 pick the
                        // second row.
                        if (lastImageName == null || start > lastStart) {
                            lastImageName = cursor.getString(nameIndex)
                            lastStart = start
                        }
                    }
                    if (lastImageName != null) {
                        // lastImageName is the stored encrypted text, so it is matched as it is,
                        // without encrypting it again. Since IM1 is the primary key, at most one
                        // row changes.
                        database.update(
                            TABLE_NAME,
                            newData,
                            "$NAME_COLUMN_NAME = ?",
                            arrayOf(lastImageName)
                        )
                    }
                }
            }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Reads the current row only and never moves the cursor. A column missing from the cursor
     * gives index -1, and the lint check for that is suppressed here.
     */
    @SuppressLint("Range")
    override fun fromCursor(cursor: Cursor?): Image {
        return if (cursor == null) {
            throw IllegalArgumentException("ImageDaoSqlite::fromCursor Cursor is null")
        } else {
            val name = cursor.getString(cursor.getColumnIndex(NAME_COLUMN_NAME)).decryptString()
            val index = cursor.getString(cursor.getColumnIndex(INDEX_COLUMN_NAME)).decryptInteger()
            val width = cursor.getString(cursor.getColumnIndex(WIDTH_COLUMN_NAME)).decryptInteger()
            val height = cursor.getString(cursor.getColumnIndex(HEIGHT_COLUMN_NAME)).decryptInteger()
            val path = cursor.getString(cursor.getColumnIndex(PATH_COLUMN_NAME)).decryptString()
            val timestamp = cursor.getString(cursor.getColumnIndex(START_TIMESTAMP_COLUMN_NAME)).decryptLong()
            val endTimestamp = cursor.getString(cursor.getColumnIndex(END_TIMESTAMP_COLUMN_NAME)).decryptLong()
            Image(
                name = name,
                index = index,
                width = width,
                height = height,
                timestamp = timestamp,
                path = path,
                endTimestamp = endTimestamp
            )
        }
    }

    /**
     * Encrypts each field into its column, so the result holds every column but IM8.
     */
    override fun Image.toContentValues(): ContentValues {
        return ContentValues().apply {
            put(NAME_COLUMN_NAME, name.encryptString())
            put(PATH_COLUMN_NAME, path.encryptString())
            put(INDEX_COLUMN_NAME, index.encryptInteger())
            put(WIDTH_COLUMN_NAME, width.encryptInteger())
            put(HEIGHT_COLUMN_NAME, height.encryptInteger())
            put(START_TIMESTAMP_COLUMN_NAME, timestamp.encryptLong())
            put(END_TIMESTAMP_COLUMN_NAME, endTimestamp.encryptLong())
        }
    }

    // The encrypt and decrypt calls above, written on the value.
    @JvmName("encryptStringOf") private fun String.encryptString(): String = encryptString(this)
    @JvmName("decryptStringOf") private fun String.decryptString(): String = decryptString(this)
    /**
     * Each JvmName gives an extension its own JVM name. Without it, String.encryptString() would
     * compile to encryptString(String), the same signature as the member it calls.
     */
    @JvmName("encryptLongOf") private fun Long.encryptLong(): String = encryptLong(this)
    @JvmName("decryptLongOf") private fun String.decryptLong(): Long = decryptLong(this)
    @JvmName("encryptIntegerOf") private fun Int.encryptInteger(): String = encryptInteger(this)
    @JvmName("decryptIntegerOf") private fun String.decryptInteger(): Int = decryptInteger(this)

    companion object {
        // These names must match the literals in createTable, which repeats them instead of using
        // the constants.
        val TABLE_NAME = "IM"
        val NAME_COLUMN_NAME = "IM1"
        val INDEX_COLUMN_NAME = "IM2"
        val WIDTH_COLUMN_NAME = "IM3"
        val HEIGHT_COLUMN_NAME = "IM4"
        val START_TIMESTAMP_COLUMN_NAME = "IM5"
        val PATH_COLUMN_NAME = "IM6"
        val END_TIMESTAMP_COLUMN_NAME = "IM7"
        val SCREEN_ID_COLUMN_NAME = "IM8"

        // Every column is TEXT because each value is stored as an encrypted string. Numeric order
        // therefore only exists after decrypting, as updateLastEndTimeStampByScreenId does.
        val createTable = """
            CREATE TABLE IF NOT EXISTS IM (
                IM1 TEXT PRIMARY KEY,
                IM2 TEXT,
                IM3 TEXT,
                IM4 TEXT,
                IM5 TEXT,
                IM6 TEXT,
                IM7 TEXT,
                IM8 TEXT
            )
        """.trimIndent()
    }
}
