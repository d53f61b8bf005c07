/*
 * Runs a single orchestrator loop iteration stamped with the current wall-clock milliseconds.
 */
package com.zalbetia.dxa.core.batch

private suspend fun BatchOrchestrator.orchestratorDelayContinuation() {
    val currentTimeMillis = System.currentTimeMillis()
    runLoopIteration(currentTimeMillis)
}
