package com.zalbetia.dxa.core.bridge

import com.zalbetia.mobile.sdk.internal.eventbus.EventBus

/**
 * Provides access to the DXA EventBus instance.
 */
interface EventBusProvider {
    /**
     * Gets the EventBus instance if available, or null otherwise.
     *
     * @return EventBus instance or null if it could not be obtained.
     */
    fun tryGetEventBus(): EventBus?
}
