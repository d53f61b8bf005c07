/*
 * Fixed quality levels, each pairing a rank with a delay in milliseconds; a higher rank has a
 * shorter delay.
 */
package com.zalbetia.dxa.common.internal.models

sealed class VideoQualityLevel(val level: Int, val delayInMillis: Long) {
    data object Ultra: VideoQualityLevel(4, 50)
    data object High: VideoQualityLevel(3, 100)
    data object Average: VideoQualityLevel(2, 200)
    data object Low: VideoQualityLevel(1, 400)
    data object Poor: VideoQualityLevel(0, 500)
}
