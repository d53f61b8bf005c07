/*
 * Publishes a lead id string to the shared event bus, but only after three gates pass in order:
 * bridge communication is enabled in config, a subscription is active, and an event bus instance
 * is available.
 */
package com.zalbetia.dxa.core.bridge.emitter

import com.zalbetia.dxa.common.config.ConfigService
import com.zalbetia.dxa.common.enums.LogLevel
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.core.bridge.EventBusEventFactory
import com.zalbetia.dxa.core.bridge.EventBusProvider
import com.zalbetia.dxa.core.bridge.EventBusSubscriptionManager

/**
 * Emits LeadId updates to the event bus.
 */
class LeadIdEventEmitter(
    private val eventBusProvider: EventBusProvider,
    private val eventFactory: EventBusEventFactory,
    private val configService: ConfigService,
    private val eventBusSubscriptionManager: EventBusSubscriptionManager,
) : EventEmitter<String> {
    /**
     * Each failed gate logs a developer-level message and returns silently, so callers get no
     * signal that nothing was sent, and the payload is wrapped by the factory before emitting.
     */
    override fun emit(payload: String) {
        if (!configService.isBridgeCommunicationEnabled) {
            DXALogger.default.log(
                "Bridge communication is disabled, cannot emit LeadId event.",
                logLevel = LogLevel.DEVELOPER,
            )
            return
        }
        if (!eventBusSubscriptionManager.isSubscribed()) {
            DXALogger.default.log(
                "Bridge communication is not subscribed, cannot emit LeadId event.",
                logLevel = LogLevel.DEVELOPER,
            )
            return
        }

        // tryGetEventBus may return null even after the config and subscription checks pass, so
        // that case is logged instead of emitted.
        val eventBus = eventBusProvider.tryGetEventBus()
        if (eventBus != null) {
            val event = eventFactory.createLeadIdUpdatedEvent(payload)
            eventBus.emit(event)
            DXALogger.default.log(
                "DXA BridgeService: Emitting LeadId: $payload",
                logLevel = LogLevel.DEVELOPER,
            )
        } else {
            DXALogger.default.log(
                "EventBus is not available, cannot emit LeadId event.",
                logLevel = LogLevel.DEVELOPER,
            )
        }
    }
}
