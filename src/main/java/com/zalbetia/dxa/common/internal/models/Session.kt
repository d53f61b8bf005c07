/*
 * Describes a recording session and its screens, and works out which SDK version to report from
 * the platform.
 */
package com.zalbetia.dxa.common.internal.models

import com.zalbetia.dxa.common.enums.ConnectivityType
import com.zalbetia.dxa.common.enums.PlatformType
import java.util.Date

data class Session(
    val sessionId: String = "",
    val leadId: String = "",
    val startDate: Date = Date(),
    val platform: Multiplatform = Multiplatform(),
    val connectivityType: ConnectivityType = ConnectivityType.MOBILE,
    val manualTrackingEnabled: Boolean = false,
    val screens: List<Screen> = emptyList()
) {
    /**
     * For FLUTTER and REACT_NATIVE it appends a fixed suffix to platform.version, so "1.0" becomes
     * "1.0 (3.4.0-react)". ANDROID returns the version unchanged.
     */
    fun getSdkVersion(): String = when (platform.type) {
        PlatformType.FLUTTER, PlatformType.REACT_NATIVE -> "${platform.version} (3.4.0-react)"
        PlatformType.ANDROID -> platform.version
    }
}
