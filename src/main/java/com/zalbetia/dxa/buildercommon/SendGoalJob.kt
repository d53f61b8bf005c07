/*
 * Sends a named goal with a numeric value. send() finds a screen entry by the last key of the
 * screenInfoDataSource map, requires user consents and then that screen to accept analytics, and
 * passes the goal to featureGoal with the current epoch milliseconds as its time offset.
 */
package com.zalbetia.dxa.buildercommon

import com.zalbetia.dxa.common.enums.LogLevel
import com.zalbetia.dxa.common.extensions.acceptAnalytics
import com.zalbetia.dxa.common.log.DXALogger
import java.util.Date

internal class SendGoalJob(
    private val impl: ZalbetiaDXAAllPlatformsImpl,
    private val goalName: String,
    private val goalValue: Double,
) {
    suspend fun send() {
        try {
            // If the map is empty the key falls back to 0L.
            val currentTime = impl.screenInfoDataSource.get().keys.lastOrNull() ?: 0L
            // The screen check runs only if user consents pass; a missing name is checked as an
            // empty string.
            if (impl.configService.currentConfig.userConsents.acceptAnalytics()
                && impl.validateScreenConsents.acceptAnalyticsForScreen(impl.screenInfoDataSource.get(currentTime)?.name ?: "")) {
                DXALogger.default.log("sendGoal method called.")
                // The time is read once here, after both checks, so it marks the moment of
                // sending.
                val dateInMs = Date().time
                impl.featureGoal.sendGoalInformation(
                    goalName = goalName,
                    value = goalValue,
                    timeOffset = dateInMs)
            }
        } catch (ex: Exception) {
            // Exceptions are logged at DEVELOPER level, not propagated.
            DXALogger.default.log("Error sending goal: ${ex.message}", logLevel = LogLevel.DEVELOPER)
        }
    }
}
