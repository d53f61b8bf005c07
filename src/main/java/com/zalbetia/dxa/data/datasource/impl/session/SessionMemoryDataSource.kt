/*
 * Holds the current session in memory inside an atomic reference, and each change swaps in a whole
 * new Session instead of mutating the stored one.
 */
package com.zalbetia.dxa.data.datasource.impl.session

import com.zalbetia.dxa.common.enums.ConnectivityType
import com.zalbetia.dxa.common.internal.models.Multiplatform
import com.zalbetia.dxa.common.internal.models.Session
import java.util.concurrent.atomic.AtomicReference

class SessionMemoryDataSource {

    private val session: AtomicReference<Session> = AtomicReference(
        Session()
    )

    /**
     * Drops every field back to the values of a freshly constructed Session.
     */
    fun clean() {
        session.set(
            Session()
        )
    }

    /**
     * Any argument left out keeps the stored session's value, so put(leadId = "x") changes only
     * the lead id.
     */
    fun put(
        sessionId: String = session.get().sessionId,
        leadId: String = session.get().leadId,
        platform: Multiplatform = session.get().platform,
        connectivityType: ConnectivityType =
            session.get().connectivityType,
        manualTrackingEnabled: Boolean =
            session.get().manualTrackingEnabled
    ) {
        // The copy keeps any Session fields that this method has no parameter for.
        val newSession = this.get().copy(
            sessionId = sessionId,
            leadId = leadId,
            platform = platform,
            connectivityType = connectivityType,
            manualTrackingEnabled = manualTrackingEnabled
        )
        session.set(newSession)
    }

    fun get(): Session {
        return session.get()
    }
}
