package com.zalbetia.dxa.data.dao.impl

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

/** Runs [block] in a transaction, marked successful when it returns. */
internal inline fun <T> SQLiteDatabase.safeTransaction(block: () -> T): T {
    beginTransaction()
    try {
        return block().also { setTransactionSuccessful() }
    } finally {
        endTransaction()
    }
}

/** Uses the cursor and closes it; a null cursor is skipped. */
internal inline fun Cursor?.safeUse(block: (Cursor) -> Unit) {
    this?.use(block)
}
