// Stand-in for the consent SDK's UI event listener: keeps the consent events it is given.
package com.lansano.otpublishers.headless.Internal.Event

import app.dispatch2.ConsentEventData

open class EventLogger {
    val events = ArrayList<ConsentEventData>()

    fun onEvent(data: ConsentEventData) {
        events.add(data)
    }
}
