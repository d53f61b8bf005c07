/*
 * Starts the lead-id and session-id subscriptions and then collects configFlow, passing each
 * emitted config to a ScreenRecordDisableBlock built from this starter's arguments.
 */
package com.zalbetia.dxa.buildercommon

import com.zalbetia.dxa.common.internal.models.DXAConfig
import com.zalbetia.dxa.common.internal.models.Multiplatform

internal class SubscriptionStarter(
    private val impl: ZalbetiaDXAAllPlatformsImpl,
    private val multiplatform: Multiplatform,
    private val identifier: String,
    private val config: DXAConfig
) {
    /**
     * The subscribe calls run first; collect then suspends until configFlow completes, so start()
     * does not return before that.
     */
    suspend fun start() {
        impl.subscriptions.subscribeToLeadIdUpdates()
        impl.subscriptions.subscribeToSessionIdUpdates()
        // subscribe to config updates
        impl.configService.configFlow.collect(
            ScreenRecordDisableBlock(impl, config, identifier, multiplatform)
        )
    }
}
