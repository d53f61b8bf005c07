/*
 * Saves an SdkConfig and reads one back, with both lookup ids optional and defaulting to null.
 */
package com.zalbetia.dxa.data.datasource

import com.zalbetia.dxa.common.internal.models.SdkConfig

interface SdkConfigDataSource {
    suspend fun save(sdkConfig: SdkConfig): SdkConfig
    suspend fun get(
        accountId: Long? = null,
        propertyId: Long? = null
    ): SdkConfig?
}
