/*
 * Connects the DXA host to the event bus and routes incoming bus events to a chain of consumers,
 * holding them back until a screen is being tracked. Subscribing, unsubscribing and processing all
 * do nothing while bridge communication is disabled in config. Both the live subscriber callbacks
 * and processPendingEvents deliver through dispatchEvent. Events that arrive with no tracked
 * screen wait in pendingEvents, and a caller must invoke processPendingEvents once tracking starts
 * to deliver them.
 */
package com.zalbetia.dxa.core.bridge

import com.zalbetia.dxa.common.config.ConfigService
import com.zalbetia.dxa.common.enums.LogLevel
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.core.bridge.consumer.EventConsumer
import com.zalbetia.dxa.data.datasource.impl.screen.ScreenMemoryDataSource
import com.zalbetia.mobile.sdk.internal.eventbus.Event
import com.zalbetia.mobile.sdk.internal.eventbus.Subscriber
import com.zalbetia.mobile.sdk.internal.eventbus.Subscription
import com.zalbetia.mobile.sdk.internal.eventbus.events.DXAEvent
import com.zalbetia.mobile.sdk.internal.eventbus.events.MXOEvent

/*
 * Subscription-manager for the mobile host.
 *
 */
class EventBusSubscriptionManagerImpl(
    private val configService: ConfigService,
    private val screenMemoryDataSource: ScreenMemoryDataSource,
    private val consumers: List<EventConsumer>,
    private val mobileEventBusProvider: EventBusProvider,
) : EventBusSubscriptionManager {
    private var subscription: Subscription? = null
    /**
     * Events held while no screen is tracked; each distinct event (by equals) is kept once, and
     * the list is emptied on subscribe, unsubscribe and processing.
     */
    private val pendingEvents = mutableListOf<Event<*>>()

    override fun isSubscribed(): Boolean = subscription != null

    override fun processPendingEvents() {
        if (!configService.isBridgeCommunicationEnabled || !isSubscribed()) return
        DXALogger.default.log("DXA BridgeService: - Processing pending events.", logLevel = LogLevel.DEVELOPER)
        // Snapshot, then clear, before dispatching, because dispatchEvent appends to pendingEvents
        // again if there is still no tracked screen; looping over the live list would then modify
        // it mid-iteration, and events re-queued this way wait for the next call.
        val events = pendingEvents.toList()
        pendingEvents.clear()
        events.forEach { dispatchEvent(it) }
    }

    override fun subscribe() {
        if (!configService.isBridgeCommunicationEnabled) {
            return
        }
        if (isSubscribed()) {
            return
        }

        pendingEvents.clear()

        val eventBus = mobileEventBusProvider.tryGetEventBus()

        if (eventBus == null) {
            DXALogger.default.log(
                "DXA BridgeService: - EventBus is not available, cannot subscribe to events.",
                logLevel = LogLevel.DEVELOPER,
            )
            return
        }

        subscription = eventBus.subscribe(object : Subscriber {

            override fun onEvent(event: Event<*>) {
                dispatchEvent(event)
            }

            override fun onSubscribe(
                queue: List<Event<*>>,
                stack: List<Event<*>>
            ) {
                // Queued events first, then the stacked ones in reverse order
                val events = queue + stack.reversed()
                // Replay on subscribe: with queue [a, b] and stack [c, d], the dispatch order is
                // a, b, d, c.
                for (hostEvent in events) {
                    dispatchEvent(hostEvent)
                }
            }
        })
        // A null result from eventBus.subscribe leaves the manager unsubscribed, so a later
        // subscribe() tries again.
        subscription?.let {
            DXALogger.default.log("DXA BridgeService: Subscribed successfully", logLevel = LogLevel.DEVELOPER)
            return
        }
        DXALogger.default.log(
            "DXA BridgeService: - EventBus is not available, cannot subscribe to events.",
            logLevel = LogLevel.DEVELOPER,
        )
    }

    /**
     * Unsubscribes from the EventBus.
     */
    override fun unsubscribe() {
        if (!configService.isBridgeCommunicationEnabled) {
            return
        }
        
        if (!isSubscribed()) {
            return
        }
        
        // The bus lookup must succeed before the stored subscription is cancelled; on null, the
        // subscription and pending events are kept and isSubscribed() stays true.
        val eventBus = mobileEventBusProvider.tryGetEventBus()
        if (eventBus == null) {
            DXALogger.default.log(
                "DXA BridgeService: - EventBus is not available, cannot unsubscribe from events.",
                logLevel = LogLevel.DEVELOPER,
            )
            return
        }
        
        subscription?.unsubscribe()
        subscription = null
        pendingEvents.clear()
        DXALogger.default.log("DXA BridgeService: Unsubscribed successfully", logLevel = LogLevel.DEVELOPER)
    }

    private fun dispatchEvent(event: Event<*>) {
        // DXAEvent instances stop here and reach neither consumers nor the pending list; MXOEvent
        // and all other types are logged and go on to delivery.
        when (event) {
            is MXOEvent -> DXALogger.default.log(
                "DXA BridgeService: Receiving MXO TID: ${event.payload}",
                logLevel = LogLevel.DEVELOPER
            )

            is DXAEvent -> return
            else -> DXALogger.default.log(
                "DXA BridgeService: Receiving ${event::class.simpleName}",
                logLevel = LogLevel.DEVELOPER,
            )
        }

        // With no tracked screen, the event is parked for processPendingEvents instead of going to
        // consumers.
        if (!screenMemoryDataSource.isThereScreenOnTracking()) {
            // If we are not tracking a screen, we add the event to pending events
            DXALogger.default.log(
                "DXA BridgeService: - No tracking screens available to process the event.",
                logLevel = LogLevel.DEVELOPER,
            )
            if (!pendingEvents.contains(event)) {
                pendingEvents.add(event)
            }
        } else {
            // Process the event right now
            for (consumer in consumers) {
                // Consumers are tried in list order, and the first one returning true stops the
                // loop; if none does, the event is dropped, not queued.
                val consumed = consumer.consume(event)
                if (consumed) {
                    break
                }
            }
        }
    }
}
