/*
 * Five fixed image quality steps, levels 0 to 4, each with a quality percentage from 10 to 100.
 */
package com.zalbetia.dxa.common.internal.models

sealed class ImageQualityLevel(val level: Int, val qualityPercent: Int) {
    data object Ultra : ImageQualityLevel(4, 100)
    data object High : ImageQualityLevel(3, 75)
    data object Average : ImageQualityLevel(2, 50)
    data object Low : ImageQualityLevel(1, 25)
    data object Poor : ImageQualityLevel(0, 10)
}
