/*
 * Extension helpers that force server-supplied values into usable shapes. Integers are floored or
 * clamped, quality numbers map to enum levels with Average as the fallback, and color strings
 * become Android color ints with DEFAULT_COLOR as the fallback.
 */
package com.zalbetia.dxa.data.datasource.impl.sdkconfig

import android.graphics.Color
import com.zalbetia.dxa.common.internal.models.ImageQualityLevel
import com.zalbetia.dxa.common.internal.models.VideoQualityLevel

fun Int.normalizeMaxScreenDuration(): Int {
    // Anything below 1, such as 0 or -5, becomes 1; larger values pass unchanged.
    return if (this < 1) 1 else this
}

// Clamps the value into the given range.
fun Int.normalise(range: IntRange): Int {
    // With 100..5000, 50 becomes 100, 7000 becomes 5000, and 300 stays 300.
    return when {
        this in range -> this
        this < range.first -> range.first
        else -> range.last
    }
}
/**
 * Integers that match no level's number fall back to Average rather than failing; the video
 * mapping below works the same way.
 */
fun Int.toImageQualityLevel(): ImageQualityLevel = when (this) {
    ImageQualityLevel.Poor.level -> ImageQualityLevel.Poor
    ImageQualityLevel.Low.level -> ImageQualityLevel.Low
    ImageQualityLevel.Average.level -> ImageQualityLevel.Average
    ImageQualityLevel.High.level -> ImageQualityLevel.High
    ImageQualityLevel.Ultra.level -> ImageQualityLevel.Ultra
    else -> ImageQualityLevel.Average
}
fun Int.toVideoQualityLevel(): VideoQualityLevel = when (this) {
    VideoQualityLevel.Poor.level -> VideoQualityLevel.Poor
    VideoQualityLevel.Low.level -> VideoQualityLevel.Low
    VideoQualityLevel.Average.level -> VideoQualityLevel.Average
    VideoQualityLevel.High.level -> VideoQualityLevel.High
    VideoQualityLevel.Ultra.level -> VideoQualityLevel.Ultra
    else -> VideoQualityLevel.Average
}

fun String.normalizeColor(): Int {
    // A missing # is added, so FF0000 is parsed as #FF0000; a string that parseColor rejects falls
    // back to DEFAULT_COLOR instead of throwing.
    val normalizedString = if (!this.startsWith(HEXADECIMAL_PREFIX)) HEXADECIMAL_PREFIX + this else this
    return try {
        Color.parseColor(normalizedString)
    } catch (e: IllegalArgumentException) {
        Color.parseColor(DEFAULT_COLOR)
    }
}

private const val DEFAULT_COLOR = "#808080"
const val HEXADECIMAL_PREFIX = "#"

val screenshotMaxCountRange = 100..5000
val sessionTimeOutRange = 10..90
