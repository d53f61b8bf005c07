/*
 * Declares the full SDK surface: everything in ZalbetiaDXAAndroidReact, plus config and sampling
 * flows, version getters and a suspending standaloneInitialize that yields an SdkConfig.
 */
package com.zalbetia.dxa.buildercommon

import flows.ConfigFlow
import flows.SamplingFlow

import com.zalbetia.dxa.common.internal.models.DXAConfig
import com.zalbetia.dxa.common.internal.models.Multiplatform
import com.zalbetia.dxa.common.internal.models.SdkConfig

interface ZalbetiaDXA: ZalbetiaDXAAndroidReact {

    val configFlow: ConfigFlow

    val sampling: SamplingFlow

    fun appVersion(): String

    suspend fun standaloneInitialize(dxaConfig: DXAConfig, platform: Multiplatform): SdkConfig

    fun sdkVersion(): String
}
