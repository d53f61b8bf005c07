/*
 * Captures uncaught exceptions and records them as crash data for the current screen. initialize
 * sets this instance as the handler on every thread alive at that moment, and stop puts
 * defaultHandler back on those that still point here. On a crash it logs the throwable and resets
 * the screen index store. It then saves a crash entry and an end-screen entry for the screen and
 * forwards the crash to defaultHandler.
 */
package com.zalbetia.dxa.core.errors

import android.content.Context
import com.zalbetia.dxa.common.entity.Crash
import com.zalbetia.dxa.common.entity.DXACollectionCrash
import com.zalbetia.dxa.common.entity.DXACollectionEndScreen
import com.zalbetia.dxa.common.enums.CollectionDataType
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.core.DXASdkCore
import com.zalbetia.dxa.core.screen.stores.ScreenIndexesStore
import com.zalbetia.dxa.data.datasource.impl.screen.ScreenMemoryDataSource
import com.zalbetia.dxa.data.repository.CollectionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.ceil

class DXACrashReporter(
    context: Context,
    val coreSdk: DXASdkCore,
    val sdkSession: CoroutineScope,
    val screenInfoDataSource: ScreenMemoryDataSource,
    val screenIndexDataSource: ScreenIndexesStore,
    val collectionRepository: CollectionRepository,
    val defaultHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
) : Thread.UncaughtExceptionHandler {
    // Flag to know when FeatureErrorAnalytics is initialized.
    var isInitialized = false
        private set

    fun initialize() {
        // Only threads returned by getAllStackTraces at this moment are covered, so threads
        // started later keep their own handler.
        Thread.getAllStackTraces().keys.forEach { thread ->
            thread.uncaughtExceptionHandler = this
        }
        isInitialized = true
    }

    fun stop() {
        Thread.getAllStackTraces().keys.forEach { thread ->
            if (thread.uncaughtExceptionHandler == this) {
                thread.uncaughtExceptionHandler = defaultHandler
            }
        }
        isInitialized = false
    }

    /**
     * Nothing is saved when no screen is stored, and then defaultHandler is called at once.
     */
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            DXALogger.default.log("🐞FeatureErrorAnalytics -> Localized_Message: ${throwable.localizedMessage}")
            DXALogger.default.log("🐞FeatureErrorAnalytics -> stack trace error", throwable)
            val stackTraceInfo = extractStackTraceInfo(throwable)
            DXALogger.default.log("🐞FeatureErrorAnalytics -> extractStackTraceInfo $stackTraceInfo")
            screenIndexDataSource.reset()
            // The screen taken is the last value of the map from get(); if it is null, the elvis
            // branch forwards to defaultHandler without saving.
            screenInfoDataSource.get().values.lastOrNull()?.let { screen ->
                DXALogger.default.log("🐞 FeatureErrorAnalytics uncaughtException screenId: ${screen.id}-${screen.name}")
                // The time is rounded up to whole seconds, so 12345 ms becomes ceil(12.345) = 13.
                val crash = Crash(
                    symbols = listOf(throwable.stackTraceToString()),
                    time = ceil(System.currentTimeMillis() / 1000.0).toLong(),
                    desc=  throwable.message
                )
                // uncaughtException returns as soon as this coroutine is launched. defaultHandler
                // is called inside it and only after saveAll returns, so if saveAll throws, that
                // line is not reached.
                sdkSession.launch(coreSdk.dispatchers.io) {
                    collectionRepository.saveAll(
                        screenId = screen.id,
                        dxaCollections = listOf(
                            DXACollectionCrash(
                                id = System.nanoTime(),
                                d = crash,
                                o = System.currentTimeMillis() - screen.startTime,
                                t = CollectionDataType.CRASH.value
                            ),
                            DXACollectionEndScreen(
                                id = System.nanoTime(),
                                o = System.currentTimeMillis() - screen.startTime,
                            )
                        )
                    )
                    defaultHandler?.uncaughtException(thread, throwable)
                }
            } ?: defaultHandler?.uncaughtException(thread, throwable)
        } finally {
            // The finally block only logs, so an exception thrown inside try still leaves this
            // method.
            DXALogger.default.log("🐞 FeatureErrorAnalytics finally uncaughtException")
        }
    }

    companion object {
        /**
         * Each frame is appended with no separator between frames, and an empty stack trace gives
         * an empty string; the result is only logged.
         */
        private fun extractStackTraceInfo(throwable: Throwable): String {
            val stackTrace = throwable.stackTrace
            val sb = StringBuilder()
            for (element in stackTrace) {
                sb.append("file: : ", element.fileName)
                sb.append("  method: : ", element.methodName)
                sb.append("  lineNumber: : ", element.lineNumber.toString())
            }
            return sb.toString()
        }
    }
}
