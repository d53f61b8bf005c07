/*
 * Declares the contract for the SDK configuration: initialize suspends until it yields an
 * SdkConfig for a DXAConfig, listenSdkConfig exposes configs as a Flow, currentConfig holds the
 * latest value, and setters change image quality, query-parameter capture, masking color and user
 * consents.
 */
package com.zalbetia.dxa.common.config

import Ag.j0_2
import Dg.j_2
import com.zalbetia.dxa.common.enums.CustomerConsentType
import com.zalbetia.dxa.common.internal.models.DXAConfig
import com.zalbetia.dxa.common.internal.models.ImageQualityLevel
import com.zalbetia.dxa.common.internal.models.SdkConfig

interface ConfigService {
    val configFlow: j_2
    val usingCacheOrDefault: Boolean
    val isBridgeCommunicationEnabled: Boolean
    val currentConfig: SdkConfig
    suspend fun initialize(dxaConfig: DXAConfig): SdkConfig
    fun listenSdkConfig(dxaConfig: DXAConfig): kotlinx.coroutines.flow.Flow<SdkConfig>
    fun refreshConfig(): j0_2
    fun setImageQuality(imageQualityLevel: ImageQualityLevel)
    fun setCaptureQueryParams(enabled: Boolean)
    fun setMaskingColor(hexadecimalColor: String)
    fun setUserConsents(consentType: CustomerConsentType)
}
