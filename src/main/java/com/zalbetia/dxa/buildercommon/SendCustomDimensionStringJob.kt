/*
 * Sends one string custom dimension. send() reads the last key of the screenInfoDataSource map and
 * checks user consents first, then the consent for that screen. Only when both pass does it send a
 * CustomDimensionString whose offset is the current epoch milliseconds.
 */
package com.zalbetia.dxa.buildercommon

import com.zalbetia.dxa.common.entity.CustomDimensionString
import com.zalbetia.dxa.common.enums.LogLevel
import com.zalbetia.dxa.common.extensions.acceptAnalytics
import com.zalbetia.dxa.common.log.DXALogger
import java.util.Date

internal class SendCustomDimensionStringJob(
    private val impl: ZalbetiaDXAAllPlatformsImpl,
    private val key: String,
    private val value: String,
) {
    suspend fun send() {
        try {
            // lastOrNull returns null for an empty map, so the key becomes 0L.
            val currentTime = impl.screenInfoDataSource.get().keys.lastOrNull() ?: 0L
            // The screen entry is looked up only after user consents pass; a null entry or name is
            // checked as an empty string.
            if (impl.configService.currentConfig.userConsents.acceptAnalytics()
                && impl.validateScreenConsents.acceptAnalyticsForScreen(impl.screenInfoDataSource.get(currentTime)?.name ?: "")) {
                DXALogger.default.log("sendCustomDimension method called.")
                // The value is passed as given, including an empty string.
                impl.featureCustomDimension.sendCustomDimension(
                    CustomDimensionString(
                        name = key,
                        offset = Date().time,
                        value = value
                    )
                )
            }
        } catch (ex: Exception) {
            // Errors from any step are logged and swallowed here.
            DXALogger.default.log("Error sending custom dimension: ${ex.message}", logLevel = LogLevel.DEVELOPER)
        }
    }
}
