/*
 * Holds one process-wide `SessionTime` that callers update as the app moves between background and
 * foreground, then test against a timeout.
 */
package com.zalbetia.dxa.core.session

import java.util.Date

object SessionTimeDataSource {
    private var sessionTime = SessionTime()

    fun get(): SessionTime {
        return sessionTime
    }

    fun putBackground(backgroundTime: Date) {
        sessionTime = sessionTime.copy(backgroundTime = backgroundTime)
    }

    fun putForeground(foregroundTime: Date) {
        sessionTime = sessionTime.copy(foregroundTime = foregroundTime)
    }

    /**
     * The check is inclusive: with a timeout of 30, exactly 30 idle seconds counts as timed out.
     */
    fun sessionTimeout(timeoutInSeconds: Long): Boolean {
        return sessionTime.getIdleTime() >= timeoutInSeconds
    }
}
