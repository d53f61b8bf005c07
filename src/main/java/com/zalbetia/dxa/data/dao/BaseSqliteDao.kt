package com.zalbetia.dxa.data.dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.zalbetia.dxa.data.crypto.encryptor.Encryptor
import java.util.Date

/**
 * Abstraction to provide useful methods and identity to the DAO
 *
 * Provides a consistent way to convert between a DB entity and the domain entity,
 * with inline encryption and decryption.
 */
interface BaseSqliteDao<T> {

    /**
     * Open database the implementing DAO reads and writes.
     */
    val database: SQLiteDatabase

    val encryptor: Encryptor

    /**
     * Key passed to every encrypt and decrypt call below; values written under one key only read
     * back with the same key.
     */
    val dbKey: String

    /**
     * Converts an entity to a ContentValues for DB Storage
     */
    fun T.toContentValues(): ContentValues

    /**
     * Converts from a Cursor row to the entity type
     */
    fun fromCursor(cursor: Cursor?): T

    /********************************************************************************************
     * Encrypted read and writes, wrapped automatically
     *********************************************************************************************/

    fun encryptString(data: String): String = encryptor.encryptString(data, dbKey)
    /**
     * Each decrypt pairs with the encrypt of the same type; reading a column with another type's
     * decrypt is not supported.
     */
    fun decryptString(data: String): String = encryptor.decryptString(data, dbKey)
    fun encryptLong(data: Long): String = encryptor.encryptLong(data, dbKey)
    fun decryptLong(data: String): Long = encryptor.decryptLong(data, dbKey)
    fun encryptInteger(data: Int): String = encryptor.encryptInteger(data, dbKey)
    fun decryptInteger(data: String): Int = encryptor.decryptInteger(data, dbKey)
    fun encryptDate(data: Date): String = encryptor.encryptDate(data, dbKey)
    fun decryptDate(data: String): Date = encryptor.decryptDate(data, dbKey)
    fun encryptBoolean(data: Boolean): String = encryptor.encryptBoolean(data, dbKey)
    fun decryptBoolean(data: String): Boolean = encryptor.decryptBoolean(data, dbKey)
    /**
     * The whole list becomes one encrypted string, so it is stored in a single column.
     */
    fun encryptStringList(data: List<String>): String = encryptor.encryptStringList(data, dbKey)
    fun decryptStringList(data: String): List<String> = encryptor.decryptStringList(data, dbKey)
}
