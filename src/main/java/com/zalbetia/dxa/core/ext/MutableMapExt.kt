package com.zalbetia.dxa.core.ext

import kotlinx.coroutines.Job

/**
 * Try to cancel the [Job] associated with [screenId]
 *
 * @param screenId Identifier of the screen where the [Job] should be cancel
 */
fun MutableMap<Long, Job>.cancel(screenId: Long) {
    get(screenId)?.cancel()
    // Removal happens even when no job is stored, so calling this for an unknown screen is
    // harmless.
    remove(screenId)
}
