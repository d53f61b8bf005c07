/*
 * Contract for fetching an SDK config by account and property, storing a user config and exposing
 * the current one.
 */
package com.zalbetia.dxa.data.repository

import com.zalbetia.dxa.common.internal.models.SdkConfig

interface SdkConfigRepository {

    suspend fun refreshSdkConfig(accountId: Long, propertyId: Long): SdkConfig

    suspend fun getUserSdkConfig(): SdkConfig

    suspend fun saveUserSdkConfig(sdkConfig: SdkConfig)

    val currentSdkConfig: SdkConfig
}
