package com.zalbetia.dxa.core.bridge

/**
 * Manages the EventBus subscription lifecycle for the DXA mobile host.
 */
interface EventBusSubscriptionManager {
    /**
     * Subscribing or unsubscribing twice does nothing.
     */
    fun subscribe()
    fun unsubscribe()
    fun processPendingEvents()
    fun isSubscribed(): Boolean
}
