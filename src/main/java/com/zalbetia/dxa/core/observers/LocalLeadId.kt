package com.zalbetia.dxa.core.observers

import com.zalbetia.dxa.common.internal.logic.GloballyUniqueId
import com.zalbetia.dxa.data.repository.SessionRepository

class LocalLeadId(
    private val sessionRepository: SessionRepository,
) {

    private var leadId: String = ""

    fun get(): String = leadId

    /**
     * Overwrites the cached id on each call; get() returns only the last result, empty before the
     * first call.
     */
    suspend fun getOrCreate(): String {
        // An empty stored id gets a fresh unique id; a missing one stays empty
        leadId = when (val savedLeadId = sessionRepository.getLeadId().data as String?) {
            "" -> GloballyUniqueId.get()
            null -> ""
            else -> savedLeadId
        }
        return leadId
    }
}
