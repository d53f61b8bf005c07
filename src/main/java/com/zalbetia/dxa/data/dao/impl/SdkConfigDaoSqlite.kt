package com.zalbetia.dxa.data.dao.impl

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.zalbetia.dxa.common.entity.jsonSerializer
import com.zalbetia.dxa.common.internal.models.SdkConfig
import com.zalbetia.dxa.data.crypto.encryptor.Encryptor
import com.zalbetia.dxa.data.dao.SdkConfigDao

/** Keeps the one stored SdkConfig as encrypted JSON in a single row. */
internal class SdkConfigDaoSqlite(
    override val database: SQLiteDatabase,
    override val encryptor: Encryptor,
    override val dbKey: String
) : SdkConfigDao {

    override fun get(): SdkConfig? =
        database.query(TABLE_NAME, null, null, null, null, null, null).use { cursor ->
            if (cursor.moveToFirst()) fromCursor(cursor) else null
        }

    override suspend fun save(newConfig: SdkConfig) {
        database.safeTransaction {
            database.delete(TABLE_NAME, null, null)
            database.insertOrThrow(TABLE_NAME, null, newConfig.toContentValues())
        }
    }

    override fun SdkConfig.toContentValues(): ContentValues = ContentValues().also {
        it.put(CONFIG_COLUMN, encryptString(jsonSerializer.encodeToString(SdkConfig.serializer(), this)))
    }

    override fun fromCursor(cursor: Cursor?): SdkConfig =
        jsonSerializer.decodeFromString(SdkConfig.serializer(), decryptString(cursor!!.getString(cursor.getColumnIndexOrThrow(CONFIG_COLUMN))))

    companion object {
        const val TABLE_NAME = "CF"
        const val CONFIG_COLUMN = "CF1"
        val createTable: String = "CREATE TABLE IF NOT EXISTS $TABLE_NAME ($CONFIG_COLUMN TEXT NOT NULL)"
    }
}
