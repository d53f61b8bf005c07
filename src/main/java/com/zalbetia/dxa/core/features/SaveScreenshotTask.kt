/*
 * Records a screenshot for a screen and writes the bitmap as "<timestamp>.webp" in the session
 * directory. The image metadata goes to imageRepository before the bitmap is written, and any
 * exception along the way is only logged at developer level.
 */
package com.zalbetia.dxa.core.features

import android.graphics.Bitmap
import com.zalbetia.dxa.common.entity.Image
import com.zalbetia.dxa.common.enums.LogLevel
import com.zalbetia.dxa.common.log.DXALogger
import java.io.File

internal suspend fun FeatureSessionReplay.saveScreenshotTask(
    sessionStorageDir: File,
    timestamp: Long,
    mode: Int,
    bitmap: Bitmap,
    screenIndex: Long,
    screenName: String,
) {
    try {
        if (!sessionStorageDir.exists()) {
            sessionStorageDir.mkdir()
        }
        // The file name comes from the timestamp alone, so two screenshots with the same timestamp
        // use the same file.
        val destination = File(sessionStorageDir, "$timestamp.webp")
        val screenshot = Image(
            name = destination.name,
            index = mode,
            width = bitmap.width,
            height = bitmap.height,
            timestamp = timestamp,
            path = destination.parentFile?.path ?: ""
        )
        // Runs before addToScreenId, so the end timestamp is set on the image that was last before
        // this screenshot is added.
        imageRepository.updateLastScreenImageEndTimeStamp(screenIndex, screenshot.timestamp)
        imageRepository.addToScreenId(screenIndex, screenshot)
        DXALogger.default.log("📹 FeatureSessionReplay::Saving screenshot ${screenshot.name} for screenId $screenIndex with name $screenName at: ${screenshot.path}")
        // Runs last, so if writing the bitmap throws, the metadata stored above remains in the
        // repository.
        saveBitmap(destination, bitmap)

    } catch (e: Exception) {
        DXALogger.default.log(
            "📹 FeatureSessionReplay::Error while saving screenshot: ${e.message}",
            logLevel = LogLevel.DEVELOPER
        )
    }
}
