/*
 * Logs and registers a form for the named screen when tracking covers every form or the screen is
 * listed.
 */
package com.zalbetia.dxa.core.features

import com.zalbetia.dxa.common.enums.FormTrackingType
import com.zalbetia.dxa.common.log.DXALogger

internal fun FeatureFormAnalytics.trackFormLog(
    screenName: String
) {
    // Either condition suffices: ALL tracks every screen, otherwise the name must be in
    // trackedForms, or nothing happens.
    if (trackingType == FormTrackingType.ALL || trackedForms.contains(screenName)) {
        DXALogger.default.log(logMessage("trackForm"))

        DXALogger.default.log(logMessage("trackForm", mapOf("currentScreen" to screenName)))
        addForm(screenName)
    }
}
