/*
 * Contract for writing a message, with an optional throwable, to a log.
 */
package com.zalbetia.dxa.common.internal.logic

interface Logger {

    fun log(message: String, throwable: Throwable? = null)

}
