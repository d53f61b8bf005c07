/*
 * Logs a screenshot-handling failure for this screen with its id, name and the error's string
 * form.
 */
package com.zalbetia.dxa.core.screen

import com.zalbetia.dxa.common.internal.models.Screen
import com.zalbetia.dxa.common.log.DXALogger

internal fun Screen.handleScreenshotError(error: Throwable) {
        DXALogger.default.log( "♻️ onSharedScreenshotReceived for screen with id $id and name $name" + " exception $error")
    }
