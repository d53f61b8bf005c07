/*
 * Catches uncaught exceptions process-wide: builds a SystemEventData with the message, an error
 * type and a millisecond timestamp, and gives it to the listener. It then chains to the default
 * handler that existed before. Installing happens in the constructor.
 */
package com.lorrovia.sdk.ubform.eventengine.defaultevents.eventtrackers

import com.lorrovia.sdk.ubform.Logger
import com.lorrovia.sdk.ubform.eventengine.defaultevents.model.SystemEventData
import kotlinx.coroutines.runBlocking

class AppCrashed {

    internal var appCrashListener: ((SystemEventData) -> Unit)? = null

    /**
     * Captured before init replaces the default, so chaining reaches the earlier handler rather
     * than recursing into this one.
     */
    private val exceptionHandler = Thread.getDefaultUncaughtExceptionHandler()

    private val gfExceptionHandler = Thread.UncaughtExceptionHandler { t, e ->
        runBlocking { // We have no option but block the handling of this crash
            val data = SystemEventData()

            data.add("errorMessage", e.message.orEmpty())
            data.add("errorType", "ANR")
            data.add("timeStamp", System.currentTimeMillis())

            appCrashListener?.invoke(data)
        }

        // Hand the crash on to the handler that was installed before
        exceptionHandler?.uncaughtException(t, e)
    }

    init {
        try {
            Thread.setDefaultUncaughtExceptionHandler(gfExceptionHandler)
        } catch (e: SecurityException) {
            Logger.logError("Exception handler failed to start.")
        }
    }

    fun setOnAppCrashListener(block: (SystemEventData) -> Unit) {
        appCrashListener = block
    }
}
