/*
 * Builds the SDK configuration in effect by merging a user config kept in memory with an API
 * config taken from the database or the remote source. saveUserSdkConfig stores the user config
 * and then merges it against the database copy. refreshSdkConfig fetches from remote, saves that
 * copy to the database and merges it. mergeConfigs is the only writer of currentSdkConfig and
 * reads the user config from memory, so a user config takes effect only after it has been saved
 * there.
 */
package com.zalbetia.dxa.data.repository.impl

import android.graphics.Color
import com.zalbetia.dxa.common.internal.models.ImageQualityLevel
import com.zalbetia.dxa.common.internal.models.SdkConfig
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.data.datasource.impl.sdkconfig.SdkConfigDbDataSource
import com.zalbetia.dxa.data.datasource.impl.sdkconfig.SdkConfigMemoryDataSource
import com.zalbetia.dxa.data.datasource.impl.sdkconfig.SdkConfigRemoteDataSource
import com.zalbetia.dxa.data.repository.SdkConfigRepository

internal class SdkConfigRepositoryImpl(
    private val sdkConfigMemoryDataSource: SdkConfigMemoryDataSource,
    private val sdkConfigDbDataSource: SdkConfigDbDataSource,
    private val sdkConfigRemoteDataSource: SdkConfigRemoteDataSource
) :
    SdkConfigRepository {

    /**
     * Starts as a default SdkConfig and stays that way until the first merge.
     */
    override var currentSdkConfig: SdkConfig = SdkConfig()
        private set

    /**
     * Returns the in-memory user copy, not the merged currentSdkConfig.
     */
    override suspend fun getUserSdkConfig(): SdkConfig =
        sdkConfigMemoryDataSource.get()

    override suspend fun saveUserSdkConfig(sdkConfig: SdkConfig) {
        sdkConfigMemoryDataSource.save(sdkConfig)
        // When the database holds no config, the merge runs against a default SdkConfig.
        val dbSdkConfig = sdkConfigDbDataSource.get() ?: SdkConfig()
        mergeConfigs(dbSdkConfig)
    }

    override suspend fun refreshSdkConfig(accountId: Long, propertyId: Long): SdkConfig {
        // A null remote result returns the current config without writing to the database or
        // merging.
        val config =
            sdkConfigRemoteDataSource.get(accountId, propertyId) ?: return currentSdkConfig

        // Saved before merging so that a later saveUserSdkConfig merges against this same remote
        // copy.
        sdkConfigDbDataSource.save(config)
        mergeConfigs(config)

        return currentSdkConfig
    }

    private suspend fun mergeConfigs(apiConfig: SdkConfig) {
        val userConfig = sdkConfigMemoryDataSource.get()
        DXALogger.default.log("⚙️Merging Sdk configs")
        var tmpConfig: SdkConfig
        // The flag sets precedence only for masking color and image quality; every other field of
        // tmpConfig comes from apiConfig in both branches.
        if (apiConfig.mscOverrideUserConfigs) {
            DXALogger.default.log("⚙️overriding user config.")

            //If the API doesn't have the color... add the color from the user and if both are null add default color
            tmpConfig = apiConfig.copy(
                mMaskingColor = apiConfig.mMaskingColor ?: userConfig.mMaskingColor ?: Color.parseColor("#808080"),
                vsImageQuality = apiConfig.vsImageQuality ?: userConfig.vsImageQuality ?: ImageQualityLevel.Average,
            )
        } else {
            // Example: user color set and API color set gives the user color here and the API
            // color in the branch above; both null gives gray #808080 and Average quality.
            DXALogger.default.log("⚙️keeping user config over.")
            //If the user doesn't have the color... add the color from API and if both are null add default color
            tmpConfig = apiConfig.copy(
                mMaskingColor = userConfig.mMaskingColor ?: apiConfig.mMaskingColor ?: Color.parseColor("#808080"),
                vsImageQuality = userConfig.vsImageQuality ?: apiConfig.vsImageQuality ?: ImageQualityLevel.Average
            )
        }
        // These seven fields always come from the user config whatever the flag, so the accountId
        // and propertyId given to refreshSdkConfig do not reach the result.
        currentSdkConfig = tmpConfig.copy(
            accountId = userConfig.accountId,
            propertyId = userConfig.propertyId,
            userConsents = userConfig.userConsents,
            enhancedLogsEnabled = userConfig.enhancedLogsEnabled,
            crashReporterEnabled = userConfig.crashReporterEnabled,
            networkAnalyticsEnabled = userConfig.networkAnalyticsEnabled,
            shouldCaptureQueryParams = userConfig.shouldCaptureQueryParams,
        )
    }
}
