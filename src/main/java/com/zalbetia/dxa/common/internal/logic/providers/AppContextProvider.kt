/*
 * ContentProvider that, on creation, records its context as the application if it is one,
 * notifying waiting listeners.
 */
package com.zalbetia.dxa.common.internal.logic.providers

import android.app.Application

internal class AppContextProvider : EmptyProvider() {

    override fun onCreate(): Boolean {
        val context = context
        if (context is Application) {
            _appliation = context
        }
        return true
    }

}
