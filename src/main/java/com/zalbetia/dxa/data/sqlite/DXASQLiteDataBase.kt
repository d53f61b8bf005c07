/*
 * Opens an SQLite database, by default "DXA_DB" at version 2. On first creation it runs every
 * schema statement in list order inside one transaction. Upgrades perform no migration.
 */
package com.zalbetia.dxa.data.sqlite

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.zalbetia.dxa.common.log.DXALogger

internal class DXASQLiteDataBase(
    context: Context,
    version: Int = DATABASE_VERSION,
    dataBaseName: String = DATABASE_NAME,
    private val schema: List<String>
) :
    SQLiteOpenHelper(context, dataBaseName, null, version) {

    companion object {
        const val DATABASE_VERSION = 2
        const val DATABASE_NAME = "DXA_DB"
    }


    override fun onCreate(db: SQLiteDatabase?) {
        try {
            db?.let {
                try {
                    db.beginTransaction()
                    // A failing statement skips setTransactionSuccessful, so endTransaction rolls
                    // back all statements. The exception is then logged, not rethrown.
                    for (table in schema) {
                        db.execSQL(table)
                    }
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            } ?: DXALogger.default.log("\uD83D\uDDC4 -> Error creating database: db is null")
        } catch (e: Exception) {
            DXALogger.default.log("\uD83D\uDDC4 -> Error creating database: ${e.message}")
        }
    }

    // No migrations are performed on upgrade
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {}

}
