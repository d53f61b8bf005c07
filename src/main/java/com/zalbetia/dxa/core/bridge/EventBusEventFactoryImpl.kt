/*
 * Builds each update event by passing the given lead id or session id string straight to the
 * event's constructor, with no checks and no state.
 */
package com.zalbetia.dxa.core.bridge

import com.zalbetia.mobile.sdk.internal.eventbus.events.DXALeadIdUpdated
import com.zalbetia.mobile.sdk.internal.eventbus.events.DXASessionIdUpdated

class EventBusEventFactoryImpl : EventBusEventFactory {
    override fun createLeadIdUpdatedEvent(leadId: String): DXALeadIdUpdated =
        DXALeadIdUpdated(leadId)

    override fun createSessionIdUpdatedEvent(sid: String): DXASessionIdUpdated =
        DXASessionIdUpdated(sid)
}
