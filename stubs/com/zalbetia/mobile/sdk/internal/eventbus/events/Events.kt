// Stand-in for the events of the maker's shared mobile event bus (see EventBus).
package com.zalbetia.mobile.sdk.internal.eventbus.events

import com.zalbetia.mobile.sdk.internal.eventbus.Event

/** Events the analytics SDK sends. */
abstract class DXAEvent(payload: String) : Event<String>(payload)

/** Events the personalisation SDK sends. */
abstract class MXOEvent(payload: String) : Event<String>(payload)

class DXALeadIdUpdated(leadId: String) : DXAEvent(leadId)

class DXASessionIdUpdated(sessionId: String) : DXAEvent(sessionId)

class MXOTidUpdated(tid: String) : MXOEvent(tid)

/** A feedback form was submitted; the payload is its id. */
class DFSubmitFeedback(ccid: String) : Event<String>(ccid)
