/*
 * Removes junk files and then restarts the batch orchestrator's loop, reading every dependency
 * from the lifecycle observer.
 */
package com.zalbetia.dxa.core.observers

import com.zalbetia.dxa.common.extensions.acceptAnalytics
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.core.batch.BatchOrchestrator

internal class CleanupAndRestartLoop(
    private val observer: DXALifecycleObserver
) {
    /**
     * Cleanup runs on every call, before the guards, so junk files are removed even when the loop
     * stays stopped. The restart needs all of these: the loop is stopped, the core SDK is running,
     * the config is neither cached nor default, and its consents accept analytics.
     */
    suspend fun cleanAndRestart() {
        observer.dataIntegrityService.cleanJunkFiles()

        // restart loop
        if (!observer.batchOrchestrator.isRunning && observer.coreSdkCore.running) {
            if (!observer.configService.usingCacheOrDefault) {
                val customerConsents = observer.configService.currentConfig.userConsents
                if (customerConsents.acceptAnalytics()) {
                    DXALogger.default.log("${BatchOrchestrator::class.java.simpleName} was started, starting loop again.")
                    observer.batchOrchestrator.startLoop()
                }
            }
        }
    }
}
