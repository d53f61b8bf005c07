/*
 * Creates a session for a customer and publishes its lead and session ids through state flows that
 * `leadId` and `sessionId` read. `create` resolves the lead id, sets both ids, then saves a
 * timestamped `Session` on the IO dispatcher without waiting. Two boolean flags, changed through
 * `shouldEmitLeadId` and `shouldEmitSessionId`, gate the collectors that the subscribe methods
 * start. Those collectors run in `sdkSession` on the background dispatcher and react only to
 * non-blank ids.
 */
package com.zalbetia.dxa.core.session

import com.zalbetia.dxa.common.internal.models.Customer
import com.zalbetia.dxa.common.internal.models.Multiplatform
import com.zalbetia.dxa.common.internal.models.Session
import com.zalbetia.dxa.core.DXASdkCore
import com.zalbetia.dxa.core.observers.LocalLeadId
import com.zalbetia.dxa.data.repository.SessionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Date

class CreateSession(
    private val sdkSession: CoroutineScope,
    private val coreSdk: DXASdkCore,
    private val localLeadId: LocalLeadId,
    private val sessionRepository: SessionRepository
) {
    private val leadIdEmitState = MutableStateFlow(false)
    private val sessionIdEmitState = MutableStateFlow(false)

    private val leadIdState = MutableStateFlow("")
    private val sessionIdState = MutableStateFlow("")
    private val leadIdFlow = leadIdState.asStateFlow()
    private val sessionIdFlow = sessionIdState.asStateFlow()

    val leadId: String
        get() = leadIdFlow.value
    val sessionId: String
        get() = sessionIdFlow.value

    /**
     * A caller-supplied lead id wins; otherwise `localLeadId.getOrCreate()` supplies one. Both ids
     * are set before the save is launched, so the getters return the new values as soon as this
     * returns, even while the save is still pending.
     */
    suspend fun create(customer: Customer, platform: Multiplatform, leadId: String? = null) {
        val lead = leadId ?: localLeadId.getOrCreate()
        val sessionId = customer.sessionId

        leadIdState.value = lead
        sessionIdState.value = sessionId

        // The session's timestamp is the moment `create` runs, not the moment the save completes.
        val session = Session(
            sessionId,
            lead,
            Date(),
            platform
        )

        // The save is launched and not awaited, so its outcome never reaches the caller of
        // `create`.
        sdkSession.launch(coreSdk.dispatchers.io) {
            sessionRepository.saveSession(session)
        }
    }

    /**
     * `block` receives the current flag and returns the new one; `update` retries it until the
     * compare-and-set succeeds, so `block` may run more than once.
     */
    fun shouldEmitLeadId(block: (Boolean) -> Boolean) {
        leadIdEmitState.update(block)
    }

    fun shouldEmitSessionId(block: (Boolean) -> Boolean) {
        sessionIdEmitState.update(block)
    }

    /**
     * Each call starts another collector. Because of `distinctUntilChanged`, setting the same id
     * twice triggers once, and the flag is read at the moment each id arrives.
     */
    fun subscribeToLeadIdUpdates() {
        sdkSession.launch(coreSdk.dispatchers.background) {
            leadIdFlow
                .filter { !it.isBlank() }
                .distinctUntilChanged()
                .filter { !leadIdEmitState.value }
                .onEach {
                    shouldEmitLeadId { false }
                }.collect()
        }
    }

    fun subscribeToSessionIdUpdates() {
        sdkSession.launch(coreSdk.dispatchers.background) {
            sessionIdFlow
                .filter { !it.isBlank() }
                .distinctUntilChanged()
                .filter { !sessionIdEmitState.value }
                .onEach {
                    shouldEmitSessionId { false }
                }.collect()
        }
    }
}
