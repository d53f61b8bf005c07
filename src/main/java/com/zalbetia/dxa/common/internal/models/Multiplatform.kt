/*
 * Describes the platform, defaulting to Android, a fixed version string and an empty language.
 */
package com.zalbetia.dxa.common.internal.models

import com.zalbetia.dxa.common.enums.PlatformType

data class Multiplatform(
    val type: PlatformType = PlatformType.ANDROID,
    val version: String = "3.4.0-react",
    val language: String = ""
)
