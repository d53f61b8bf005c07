/*
 * Reports an HTTP status code through the HTTP error feature when two checks pass: consent for the
 * most recently recorded screen and the user's analytics consent. Failures are logged, never
 * thrown.
 */
package com.zalbetia.dxa.buildercommon

import com.zalbetia.dxa.common.enums.LogLevel
import com.zalbetia.dxa.common.extensions.acceptAnalytics
import com.zalbetia.dxa.common.log.DXALogger

/**
 * Internal action responsible for sending an HTTP error.
 */
internal class SendHttpErrorAction(
    private val impl: ZalbetiaDXAAllPlatformsImpl,
    private val statusCode: Int,
) {
    suspend operator fun invoke() {
        try {
            // Latest screen id, or 0 when no screen is known
            val id = impl.screenInfoDataSource.get().keys.sorted().lastOrNull() ?: 0L
            // Resolves the screen name for that id. For example, keys {3, 7, 5} sort to [3, 5, 7],
            // so the id is 7, and an id with no entry yields an empty name.
            val screenName = impl.validateScreenConsents.run {
                (impl.screenInfoDataSource.get(id))?.name.orEmpty()
            }

            if (impl.validateScreenConsents.acceptAnalyticsForScreen(screenName) &&
                impl.configService.currentConfig.userConsents.acceptAnalytics()
            ) {
                DXALogger.default.log("sendHttpError method called.")
                impl.featureHttpError.sendHttpErrorInformation(statusCode)
            }
        } catch (e: Exception) {
            // Catches exceptions from the lookup, the consent checks or the send.
            DXALogger.default.log("Error sending HTTP error: ${e.message}", logLevel = LogLevel.DEVELOPER)
        }
    }
}
