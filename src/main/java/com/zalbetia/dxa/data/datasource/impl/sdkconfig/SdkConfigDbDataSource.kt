/*
 * Stores the SDK config through an SdkConfigDao while keeping database errors from reaching
 * callers: get ignores both ids and yields null when the read throws, and save only logs a
 * failure.
 */
package com.zalbetia.dxa.data.datasource.impl.sdkconfig

import com.zalbetia.dxa.common.internal.models.SdkConfig
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.data.dao.SdkConfigDao
import com.zalbetia.dxa.data.datasource.SdkConfigDataSource

internal class SdkConfigDbDataSource(
    sdkConfigDaoSqlite: SdkConfigDao
) : SdkConfigDataSource {

    private val dao = sdkConfigDaoSqlite

    override suspend fun get(accountId: Long?, propertyId: Long?): SdkConfig? {
        return try {
            dao.get()
        } catch (e: Exception) {
            DXALogger.default.log("⚙️Error refreshing Sdk config: ${e.message}")
            null
        }
    }

    override suspend fun save(sdkConfig: SdkConfig): SdkConfig {
        try {
            dao.save(sdkConfig)
        }catch (e: Exception) {
            DXALogger.default.log("⚙️Error saving Sdk config: ${e.message}")
        }
        // The input is returned even when the write failed, so a caller cannot tell a failed save
        // from a successful one.
        return sdkConfig
    }
}
