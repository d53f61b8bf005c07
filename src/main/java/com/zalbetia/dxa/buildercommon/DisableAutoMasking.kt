/*
 * Turns off automatic masking for the given configuration masks by logging the call and then
 * handing the list to the session replay feature.
 */
package com.zalbetia.dxa.buildercommon

import com.zalbetia.dxa.common.enums.DXAConfigurationMask

import com.zalbetia.dxa.common.log.DXALogger

internal class DisableAutoMasking(
    private val impl: ZalbetiaDXAAndroidReactImpl,
    private val views: List<DXAConfigurationMask>,
) {
    suspend operator fun invoke() {
        DXALogger.default.log("disableAutoMasking method called.")
        impl.sessionReplayFeature.disableAutoMasking(views)
    }
}
