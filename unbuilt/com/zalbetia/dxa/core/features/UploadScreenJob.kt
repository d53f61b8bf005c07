/*
 * Closes a screen's image timing and uploads the stored screen when collection is allowed or the
 * session runs on Flutter.
 */
package com.zalbetia.dxa.core.features

import com.zalbetia.dxa.common.enums.PlatformType
import com.zalbetia.dxa.common.log.DXALogger

internal suspend fun FeatureScreen.uploadScreenJob(
    screenId: Long,
    previousViewTimestamp: Long?,
    currentTime: Long
) {
    val sessionData = sessionDataSource.get()

    val isCrossPlatform = sessionData.platform.type == PlatformType.FLUTTER

    // Needs both experience-data consent and screen consent; a screen missing from memory is
    // checked under an empty name.
    val canCollectAnalytics =
        validateCustomerConsents.canCollectExperienceData() && screenMemoryDataSource.get(screenId)?.name.orEmpty().run {
            validateScreenConsents.acceptAnalyticsForScreen(this)
        }

    // Flutter sessions proceed even without consent.
    if (canCollectAnalytics || isCrossPlatform) {
        DXALogger.default.log("\uD83D\uDDA5 FeatureScreen::uploadScreen method called screenId $screenId")

        // Flutter uses the previous view timestamp when given, else currentTime; for example, null
        // with currentTime 5000 gives 5000.
        val tmpTime = if (isCrossPlatform) {
            previousViewTimestamp ?: currentTime
        } else {
            currentTime
        }

        imageRepository.updateLastScreenImageEndTimeStamp(screenId, tmpTime)
        // If the screen is gone from memory, the timestamp is still updated but nothing is
        // uploaded.
        screenMemoryDataSource.get(screenId)?.let { screen ->
            uploadScreen(screen)
        }
    }
}
