/*
 * Starts the crash reporter only when analytics consent is given, crash reporting is enabled in
 * the current config and the reporter is not yet initialized. Stopping delegates straight to the
 * reporter.
 */
package com.zalbetia.dxa.core.features

import com.zalbetia.dxa.common.config.ConfigService
import com.zalbetia.dxa.common.extensions.acceptAnalytics
import com.zalbetia.dxa.core.errors.DXACrashReporter

class FeatureErrorAnalytics(
    private val dxaCrashReporter: DXACrashReporter,
    private val configService: ConfigService
) {
    fun startTracking() {
        if (configService.currentConfig.userConsents.acceptAnalytics() &&
            configService.currentConfig.crashReporterEnabled &&
            !dxaCrashReporter.isInitialized
        ) {
            dxaCrashReporter.initialize()
        }
    }

    fun stopTracking() {
        dxaCrashReporter.stop()
    }
}
