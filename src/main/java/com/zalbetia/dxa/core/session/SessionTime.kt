/*
 * Pairs foreground and background timestamps to measure idle time in seconds.
 */
package com.zalbetia.dxa.core.session

import java.util.Date
import java.util.concurrent.TimeUnit

data class SessionTime(
    val foregroundTime: Date = Date(),
    val backgroundTime: Date = Date()
) {
    /**
     * Foreground minus background, truncated: 90,500 ms yields 90 seconds.
     */
    fun getIdleTime(): Long =
        TimeUnit.MILLISECONDS.toSeconds(foregroundTime.time - backgroundTime.time)
}
