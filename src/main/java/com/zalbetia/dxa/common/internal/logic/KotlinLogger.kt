/*
 * Writes log messages to Android logcat under one tag, raising the priority when an exception is
 * attached.
 */
package com.zalbetia.dxa.common.internal.logic

import android.util.Log

internal class KotlinLogger(private val tag: String = "ZalbetiaDxa") : Logger {

    override fun log(message: String, throwable: Throwable?) {
        // With a throwable, the message and its full stack trace are logged as two separate ERROR
        // lines; without one, only an INFO line.
        if (throwable != null) {
            Log.println(Log.ERROR, tag, message)
            Log.println(Log.ERROR, tag, Log.getStackTraceString(throwable))
        } else {
            Log.println(Log.INFO, tag, message)
        }
    }

}
