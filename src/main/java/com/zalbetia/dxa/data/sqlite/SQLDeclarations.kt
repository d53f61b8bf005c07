/*
 * Runs the block in a transaction that commits only when the block returns; an exception rolls
 * back and propagates.
 */
package com.zalbetia.dxa.data.sqlite

import android.database.sqlite.SQLiteDatabase

inline fun <T> SQLiteDatabase.transaction(crossinline block: (SQLiteDatabase) -> T): T {
    try {
        beginTransaction()
        return block(this).also {
            setTransactionSuccessful()
        }
    } finally {
        endTransaction()
    }
}
