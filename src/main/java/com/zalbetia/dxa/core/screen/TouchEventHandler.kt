/*
 * Waits 200 ms, logs the touch and forwards it to featureTouch under this screen's id, but only
 * when analytics is not disabled for the screen's name.
 */
package com.zalbetia.dxa.core.screen

import com.zalbetia.dxa.common.entity.TouchEvent
import com.zalbetia.dxa.common.internal.models.Screen
import com.zalbetia.dxa.common.log.DXALogger
import kotlinx.coroutines.delay

suspend fun Screen.handleTouchEvent(ev: TouchEvent, touches: ScreenTouches) {
    // Short wait before the touch event is reported
    delay(200L)
    DXALogger.default.log("♻️ onTouchEvent $ev for screen ${this.name} with screenId ${this.id}")

    val acceptAnalyticsForScreen = touches.validateScreenConsents.acceptAnalyticsForScreen(this.name)

    if(acceptAnalyticsForScreen) {
        touches.featureTouch.onTouchEvent(this.id, ev)
    }
}
