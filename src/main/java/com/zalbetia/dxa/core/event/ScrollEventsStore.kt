package com.zalbetia.dxa.core.event

import com.zalbetia.dxa.common.entity.TouchEvent

/**
 * ScrollEventsStore holds a map of info scroll events
 * by screen.
 *
 */
class ScrollEventsStore() {

    private val eventsByScreen = mutableMapOf<Long, List<TouchEvent>>()

    /**
     * Get a list of scroll model events related to a screen.
     *
     * @param screenId screen identifier
     * @return the screen's events, or an empty list
     */
    fun get(screenId: Long): List<TouchEvent> {
        return eventsByScreen[screenId] ?: emptyList()
    }

    /**
     * Get  all screen events
     *
     * @return the events of all screens in one list
     */
    fun getAll(): List<TouchEvent> {
        // The result is in map insertion order, with each screen's events in the order they were
        // added.
        return eventsByScreen.values.flatten()
    }

    /**
     * Gets the offset X of the last horizontal event of a screen.
     *
     * @return last offsetX horizontal, or 0 if there is none
     * @param screenId screen identifier
     */
    fun getLastHorizontalOffsetX(screenId: Long): Int {
        // Reads from the end, so the most recent horizontal event wins. A screen with no events,
        // or with only vertical ones, gives 0.
        return eventsByScreen[screenId]?.findLast { event ->
            event.isHorizontal
        }?.offsetX ?: 0
    }

    /**
     * Gets the offset Y of the last vertical event of a screen.
     *
     * @return last offsetY vertical, or 0 if there is none
     * @param screenId screen identifier
     */
    fun getLastVerticalOffsetY(screenId: Long): Int {
        // Any event that is not horizontal counts as vertical here.
        return eventsByScreen[screenId]?.findLast { event ->
            !event.isHorizontal
        }?.offsetY ?: 0
    }

    /**
     * Adds a touch event to the events of a screen.
     *
     * @param screenId screen identifier
     * @param touchEvent event to add
     */
    fun put(screenId: Long, touchEvent: TouchEvent) {
        // A new list is stored on every put, so each add copies the screen's existing events.
        eventsByScreen[screenId] =
            eventsByScreen[screenId]?.plus(touchEvent) ?: listOf(touchEvent)
    }

    /**
     * Removes the last scroll event by screen id.
     *
     * @param screenId
     */
    fun removeLast(screenId: Long) {
        // An unknown screen or an empty list is left as it is, so nothing is thrown.
        val events = eventsByScreen[screenId]
        if (events != null && events.isNotEmpty())
            // dropLast(1) removes only the newest event, e.g. [a, b, c] becomes [a, b].
            eventsByScreen[screenId] = events.dropLast(1)
    }

    fun clear() {
        eventsByScreen.clear()
    }
}
