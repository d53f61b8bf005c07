/*
 * Receives each value from the config flow and hands it to the screen as an SdkConfig.
 */
package com.zalbetia.dxa.core.features

import com.zalbetia.dxa.common.internal.models.SdkConfig
import kotlinx.coroutines.flow.FlowCollector

internal class SdkConfigCollector(
    private val screen: FeatureScreen
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // The cast throws ClassCastException for any value that is not an SdkConfig, including
        // null.
        screen.onSdkConfigUpdate(value as SdkConfig)
    }
}
