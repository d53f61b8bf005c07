package com.zalbetia.dxa.core.event

import com.zalbetia.dxa.common.entity.TouchEvent

/**
 * SampleScrollEventsStore holds a map of info scroll events
 * by screen.
 *
 */
class SampleScrollEventsStore {

    /**
     * A screen with no events has no key, and get then gives an empty list.
     */
    private val touchEventsByScreen = mutableMapOf<Long, List<TouchEvent>?>()

    /**
     * Get a list of scroll model events related to a screen.
     *
     * @param screenId screen identifier
     * @return the screen's events, or an empty list
     */
    fun get(screenId: Long): List<TouchEvent> {
        return touchEventsByScreen[screenId] ?: emptyList()
    }

    /**
     * Adds a touch event to the events of a screen.
     *
     * @param screenId screen identifier
     * @param touchEvent event to add
     */
    fun put(screenId: Long, touchEvent: TouchEvent) {
        // plus returns a new list, so a list handed out by get earlier keeps its old contents.
        touchEventsByScreen[screenId] =
            touchEventsByScreen[screenId]?.plus(touchEvent) ?: listOf(touchEvent)
    }

    fun clear() {
        touchEventsByScreen.clear()
    }
}
