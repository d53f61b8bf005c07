/*
 * Marks the orchestrator running, then repeats until the scope is cancelled: wait the
 * orchestrator's delay, then run one iteration stamped with the current time.
 */
package com.zalbetia.dxa.core.batch

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

private suspend fun CoroutineScope.batchPollingContinuation(orchestrator: BatchOrchestrator) {
    orchestrator.running = true
    while (isActive) {
        orchestrator.waitDelay()
        orchestrator.runLoopIteration(System.currentTimeMillis())
    }
}
