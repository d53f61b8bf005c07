/*
 * Publishes a session id string to the shared event bus, following the same gated path as the lead
 * id emitter but building its event with the session-id factory method.
 */
package com.zalbetia.dxa.core.bridge.emitter

import com.zalbetia.dxa.common.config.ConfigService
import com.zalbetia.dxa.common.enums.LogLevel
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.core.bridge.EventBusEventFactory
import com.zalbetia.dxa.core.bridge.EventBusProvider
import com.zalbetia.dxa.core.bridge.EventBusSubscriptionManager

/**
 * Emits session id updates to the event bus.
 */
class SidUpdatedEventEmitter(
    private val eventBusProvider: EventBusProvider,
    private val eventFactory: EventBusEventFactory,
    private val configService: ConfigService,
    private val eventBusSubscriptionManager: EventBusSubscriptionManager,
) : EventEmitter<String> {
    /**
     * Config is checked first, then the subscription, then bus availability, and whichever check
     * fails first logs at developer level and ends the call without emitting or throwing an error.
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

        val eventBus = eventBusProvider.tryGetEventBus()
        if (eventBus != null) {
            // The payload is passed unchanged to the factory, and the same string is echoed in the
            // developer log after emitting.
            val event = eventFactory.createSessionIdUpdatedEvent(payload)
            eventBus.emit(event)
            DXALogger.default.log(
                "DXA BridgeService: Emitting SessionId: $payload",
                logLevel = LogLevel.DEVELOPER,
            )
        } else {
            DXALogger.default.log(
                "EventBus is not available, cannot emit SIDUpdate event.",
                logLevel = LogLevel.DEVELOPER,
            )
        }
    }
}
