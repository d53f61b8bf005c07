package com.zalbetia.dxa.core.bridge.consumer

/**
 * Interface for consuming events
 * Consumers can choose to consume an event or pass it to the next consumer.
 * Consumers should return true if they have consumed the event, false otherwise.
 */
interface EventConsumer {
    /**
     * Attempts to consume an event.
     * @param event The event.
     * @return true if the event was consumed, false if it should be passed to the next consumer.
     */
    fun consume(event: Any): Boolean
}
