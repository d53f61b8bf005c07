/*
 * Logs that screenshot handling completed for this screen, giving its name and id.
 */
package com.zalbetia.dxa.core.screen

import com.zalbetia.dxa.common.internal.models.Screen
import com.zalbetia.dxa.common.log.DXALogger

internal fun Screen.logScreenshotCompletion() {
        DXALogger.default.log( "♻️ onSharedScreenshotReceived " + "onCompletion for screen " + name + " with id " +
            id + " and name " + name)
    }
