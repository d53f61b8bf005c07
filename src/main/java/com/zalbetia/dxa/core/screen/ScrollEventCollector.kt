package com.zalbetia.dxa.core.screen

import com.zalbetia.dxa.common.entity.TouchEvent
import com.zalbetia.dxa.common.internal.models.Screen
import com.zalbetia.dxa.common.log.DXALogger

/**
 * Forwards a scroll event to the touch feature when analytics are accepted for the screen.
 */
internal class ScrollEventCollector(
    private val screen: Screen,
    private val touches: ScreenTouches
) : suspend (TouchEvent) -> Unit {
    /**
     * Every scroll event is logged, even those dropped for lack of consent.
     */
    override suspend fun invoke(touchEvent: TouchEvent) {
        DXALogger.default.log("♻️ onScrollEvent $touchEvent for screen ${screen.name} with screenId ${screen.id}")
        // Consent is checked by screen name on each event, so a change in consent applies to later
        // events without re-collecting.
        if (touches.validateScreenConsents.acceptAnalyticsForScreen(screen.name)) {
            touches.featureTouch.onTouchEvent(screen.id, touchEvent)
        }
    }
}
