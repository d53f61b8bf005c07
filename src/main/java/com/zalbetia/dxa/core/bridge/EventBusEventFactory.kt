/*
 * Declares factory methods for the event-bus events that carry an updated lead id or session id.
 */
package com.zalbetia.dxa.core.bridge

import com.zalbetia.mobile.sdk.internal.eventbus.events.DXALeadIdUpdated
import com.zalbetia.mobile.sdk.internal.eventbus.events.DXASessionIdUpdated

interface EventBusEventFactory {
    fun createLeadIdUpdatedEvent(leadId: String): DXALeadIdUpdated
    fun createSessionIdUpdatedEvent(sid: String): DXASessionIdUpdated
}
