/*
 * Holds the process-wide log level and an optional file sink behind DXALogger. Once a level is
 * forced, later customer or update calls no longer change it, because nothing here clears the
 * flag.
 */
package com.zalbetia.dxa.common.log

import com.zalbetia.dxa.common.enums.LogLevel
import com.zalbetia.dxa.common.internal.logic.KotlinLogger

object DXALoggerImpl : DXALogger {

    private var logLevelForced = false

    override var currentLogType = LogLevel.PUBLIC

    private var fileLogger: FileLogger? = null

    private val kotlinLogger = KotlinLogger(tag = "ZalbetiaDxa")

    override fun enhancedLogsFromCustomer(enhancedLogs: Boolean) {
        if (logLevelForced.not()) {
            currentLogType = if (enhancedLogs) LogLevel.CUSTOMER else LogLevel.PUBLIC
        }
    }

    override fun forceLogLevel(logLevel: LogLevel) {
        currentLogType = logLevel
        logLevelForced = true
    }

    override fun log(message: String, throwable: Throwable?, logLevel: LogLevel) {
        // Prints only when the message's level is at or below currentLogType in LogLevel's
        // declared order. The file sink receives every call regardless of level.
        if (logLevel <= currentLogType) {
            kotlinLogger.log(message, throwable)
        }
        fileLogger?.addLog(
            if (throwable != null) {
                throwable.stackTraceToString()
            } else {
                message
            }
        )
    }

    override fun setFileLogger(fileLogger: FileLogger) {
        this.fileLogger = fileLogger
    }

    override fun updateLogLevel(logLevel: LogLevel) {
        if (logLevelForced.not()) {
            currentLogType = logLevel
        }

    }
}
