/*
 * Reports one app error message: send() finds a screen entry in screenInfoDataSource and passes
 * the message to featureAppError only when both the screen-level and the user-level analytics
 * consent checks pass.
 */
package com.zalbetia.dxa.buildercommon

import com.zalbetia.dxa.common.enums.LogLevel
import com.zalbetia.dxa.common.extensions.acceptAnalytics
import com.zalbetia.dxa.common.log.DXALogger

internal class SendAppErrorJob(
    private val impl: ZalbetiaDXAAllPlatformsImpl,
    private val message: String,
) {
    suspend fun send() {
        try {
            val currentTime = impl.screenInfoDataSource.get().keys.lastOrNull() ?: 0L
            // The screen check runs first, and user consents are read only when it passes; a
            // missing entry or null name sends an empty string to the screen check.
            if (impl.validateScreenConsents.acceptAnalyticsForScreen(impl.screenInfoDataSource.get(currentTime)?.name ?: "")
                && impl.configService.currentConfig.userConsents.acceptAnalytics()) {
                DXALogger.default.log("sendAppError method called.")
                impl.featureAppError.sendAppErrorInformation(message)
            }
        } catch (ex: Exception) {
            // Any exception from the lookup, the checks or the send is logged here, so send() does
            // not rethrow it.
            DXALogger.default.log("Error sending app error: ${ex.message}", logLevel = LogLevel.DEVELOPER)
        }
    }
}
