package com.zalbetia.dxa.core.bridge.emitter

/**
 * Interface for emitting events to the event bus.
 */
interface EventEmitter<P> {
    /**
     * Emits an event with the given payload
     * @param payload The event payload
     */
    fun emit(payload: P)
}
