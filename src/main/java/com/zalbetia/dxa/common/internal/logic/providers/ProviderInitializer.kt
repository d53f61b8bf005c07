/*
 * ContentProvider base that runs a subclass-supplied setup function with the application. onCreate
 * asks the subclass for the function through initialize and passes it to
 * ApplicationProvider.listen, so it runs at once if the application is known, or later when it is
 * set.
 */
package com.zalbetia.dxa.common.internal.logic.providers

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

abstract class ProviderInitializer : ContentProvider() {

    /**
     * Called once per onCreate; the returned function receives the Application.
     */
    abstract fun initialize(): (Application) -> Unit

    override fun onCreate(): Boolean {
        ApplicationProvider.listen(initialize())
        return true
    }

    /**
     * All data operations throw, as this provider exists only for its onCreate step.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = throw Exception("unimplemented")

    override fun getType(uri: Uri): String? = throw Exception("unimplemented")

    override fun insert(uri: Uri, values: ContentValues?): Uri? = throw Exception("unimplemented")

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = throw Exception("unimplemented")

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = throw Exception("unimplemented")
}
