/*
 * Receives text lines to store in a file and switches storing on or off.
 */
package com.zalbetia.dxa.common.log

import androidx.annotation.Keep

@Keep
interface FileLogger {
    fun addLog(text: String)
    fun enableFileLogger(enabled: Boolean)
}
