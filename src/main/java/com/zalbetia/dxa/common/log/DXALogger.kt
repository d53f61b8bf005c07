/*
 * Declares the SDK-wide logging contract. The companion's default always returns the single
 * DXALoggerImpl object, so every caller shares one level and one file logger. log defaults to
 * LogLevel.DEVELOPER.
 */
package com.zalbetia.dxa.common.log

import androidx.annotation.Keep
import com.zalbetia.dxa.common.enums.LogLevel

@Keep
interface DXALogger {

    companion object {
        private val defaultLogger: DXALoggerImpl = DXALoggerImpl

        @get:Keep
        val default: DXALogger
            get() = defaultLogger
    }

    fun enhancedLogsFromCustomer(enhancedLogs: Boolean)

    @Keep
    fun forceLogLevel(logLevel: LogLevel)
    fun log(message: String, throwable: Throwable? = null, logLevel: LogLevel = LogLevel.DEVELOPER)

    @Keep
    fun setFileLogger(fileLogger: FileLogger)

    fun updateLogLevel(logLevel: LogLevel)

    @get:Keep
    var currentLogType: LogLevel
}
