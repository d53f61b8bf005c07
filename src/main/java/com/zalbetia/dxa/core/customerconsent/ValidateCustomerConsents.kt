/*
 * Decides which data may be collected, using the current config's consent and two sampling stores.
 * Only acceptAnalyticsAndRecording and canCollectExperienceData check consent.
 */
package com.zalbetia.dxa.core.customerconsent

import com.zalbetia.dxa.common.config.ConfigService
import com.zalbetia.dxa.common.extensions.acceptAnalytics
import com.zalbetia.dxa.common.extensions.acceptAnalyticsAndRecording
import com.zalbetia.dxa.core.sampling.SamplingMemoryDataSource
import com.zalbetia.dxa.core.sampling.SamplingResultStore

class ValidateCustomerConsents(
    private val configService: ConfigService,
    private val samplingDataSource: SamplingMemoryDataSource,
    private val samplingResultDataSource: SamplingResultStore
) {

    fun acceptAnalyticsAndRecording(): Boolean {
        return configService.currentConfig.userConsents.acceptAnalyticsAndRecording()
    }

    /**
     * This needs analytics consent plus either a collectable sampling result or
     * shouldNotifyNotCollect set to true. A null sampling entry counts as false, so consent with a
     * non-collectable result and no entry yields false.
     */
    fun canCollectExperienceData(): Boolean {
        return with(configService.currentConfig) {
            userConsents.acceptAnalytics() && (samplingResultDataSource.get()
                .isExperienceDataCollectable || samplingDataSource.get()?.shouldNotifyNotCollect == true)
        }

    }

    /**
     * This reads only the sampling result, with no consent check.
     */
    fun canCollectReplayData() = samplingResultDataSource.get()
        .isReplayDataCollectable


    fun isExperienceCollectable() = samplingResultDataSource.get()
        .isExperienceDataCollectable
}
