/*
 * Keeps the SDK config in one field for the life of the instance; save replaces and logs it, and
 * get ignores both ids.
 */
package com.zalbetia.dxa.data.datasource.impl.sdkconfig

import com.zalbetia.dxa.common.internal.models.SdkConfig
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.data.datasource.SdkConfigDataSource

internal class SdkConfigMemoryDataSource: SdkConfigDataSource {

    /**
     * Starts as a default SdkConfig, so get has a value before any save.
     */
    private var config: SdkConfig = SdkConfig()

    override suspend fun get(accountId: Long?, propertyId: Long?): SdkConfig {
        return config
    }

    override suspend fun save(sdkConfig: SdkConfig): SdkConfig {
        DXALogger.default.log("⚙️saving user sdk config -> $sdkConfig")
        config = sdkConfig
        return sdkConfig
    }
}
