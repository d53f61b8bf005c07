/*
 * Runs endScreenAttentionTask for the given screen in the scope's coroutine context, suspending
 * until it finishes and returning its result.
 */
package com.zalbetia.dxa.core.features

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.endScreenLauncher(
    screenId: Long,
    screenName: String,
    eT: Long,
    screenRecordingEndTime: Long?,
    screen: FeatureScreen,
    sT: Long
) =
    withContext(coroutineContext) {
        screen.endScreenAttentionTask(
            screenId,
            screenName,
            eT,
            screenRecordingEndTime,
            sT
        )
    }
