/*
 * Handles a batch that finished successfully for a screen: it logs completion, has
 * batchDataCleaner remove that batch's data, then resets the retry count kept by batchRepository.
 */
package com.zalbetia.dxa.core.batch

import com.zalbetia.dxa.common.enums.LogLevel
import com.zalbetia.dxa.common.log.DXALogger

private suspend fun BatchOrchestrator.batchFinishedContinuation(
    screenId: Long,
    batchId: String,
    batchData: BatchData
) {
    DXALogger.default.log("BatchOrchestrator ->     ✅ work finished OK for screen $screenId and batchId: $batchId ", logLevel = LogLevel.DEVELOPER)
    DXALogger.default.log("BatchOrchestrator ->     🧹 removing batch data for screen $screenId", logLevel = LogLevel.DEVELOPER)
    batchDataCleaner.clean(batchData)
    batchRepository.resetRetries()
}
