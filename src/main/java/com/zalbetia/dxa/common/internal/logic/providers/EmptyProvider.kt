/*
 * ContentProvider base whose query, type, insert, delete and update all throw, leaving onCreate
 * abstract for subclasses to implement.
 */
package com.zalbetia.dxa.common.internal.logic.providers

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

abstract class EmptyProvider : ContentProvider() {

    /**
     * Each data operation below throws an Exception with the same message, so this provider serves
     * no data.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = throw Exception("unimplemented")

    override fun getType(uri: Uri): String? = throw Exception("unimplemented")

    override fun insert(uri: Uri, values: ContentValues?): Uri? = throw Exception("unimplemented")

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = throw Exception("unimplemented")

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = throw Exception("unimplemented")

}
