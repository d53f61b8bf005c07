/*
 * Logs a scroll-change failure for this screen with its id, name and error.
 */
package com.zalbetia.dxa.core.screen

import com.zalbetia.dxa.common.internal.models.Screen
import com.zalbetia.dxa.common.log.DXALogger

internal fun Screen.handleScrollChangedError(error: Throwable) {
        DXALogger.default.log( "♻️ onScrollChanged for screen with id $id and name $name" + "exception $error")
    }
