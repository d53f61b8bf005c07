/*
 * Writes one sampling status record for a screen into the collection repository, choosing between
 * an all-in-sample status and the Sampling's own normalized flags based on the weighting and
 * customer-forced checks of the sampling data source. The record's duration is measured from the
 * screen's start time in the screen memory source, taken as 0 when the screen is unknown. After
 * writing, the screen-level analysis flag is cleared.
 */
package com.zalbetia.dxa.core.ext

import com.zalbetia.dxa.common.entity.DXACollectionSamplingStatus
import com.zalbetia.dxa.common.entity.SamplingStatus
import com.zalbetia.dxa.common.enums.CollectionDataType
import com.zalbetia.dxa.common.enums.SamplingFlag
import com.zalbetia.dxa.common.internal.models.Sampling
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.core.sampling.SamplingMemoryDataSource
import com.zalbetia.dxa.data.datasource.impl.screen.ScreenMemoryDataSource
import com.zalbetia.dxa.data.repository.CollectionRepository
import java.util.Date

/**
 * Save the sampling status of this [Sampling] on the collection
 *
 * @param screenId Identifier of the screen
 */
suspend fun Sampling.save(
    screenId: Long,
    samplingDataSource: SamplingMemoryDataSource,
    endTime: Long,
    collectionRepository: CollectionRepository,
    screenMemoryDataSource: ScreenMemoryDataSource
) {
    DXALogger.default.log(
        "\uD83D\uDDA5 FeatureScreen::endScreen " +
            "sampling" +
            "normalizedExperienceFlags $normalizedExperienceFlags " +
            "normalizedAnalysisFlags $normalizedAnalysisFlags " +
            "analysisScreenFlag ${analysisScreenFlag?.value} " +
            "normalizedReplayFlags $normalizedReplayFlags " +
            ""
    )

    // Because && binds tighter than ||, this is true when replay is weighted and recording is not
    // customer-forced, or when experience is weighted, analytics is not customer-forced and replay
    // is not weighted.
    if (samplingDataSource.isWeightedForExperience() &&
        !samplingDataSource.customerForcedAnalytics() &&
        (!samplingDataSource.isWeightedForReplay() || samplingDataSource.isWeightedForReplay() && !samplingDataSource.customerForcedRecording()) ||
        samplingDataSource.isWeightedForReplay() && !samplingDataSource.customerForcedRecording()
    ) {
        // Every flag becomes APP_IN_SAMPLE and the screen flag null; duration is endTime minus
        // start minus 10, e.g. 5000 and 2000 give 2990.
        collectionRepository.save(
            screenId,
            DXACollectionSamplingStatus(
                System.nanoTime(),
                SamplingStatus(
                    SamplingFlag.APP_IN_SAMPLE.value,
                    SamplingFlag.APP_IN_SAMPLE.value,
                    null,
                    SamplingFlag.APP_IN_SAMPLE.value
                ),
                endTime - (screenMemoryDataSource.get(screenId)?.startTime ?: 0L) - 10,
                CollectionDataType.SAMPLING_STATUS.value
            )
        )
    } else {
        // This branch measures duration against the current wall clock rather than endTime and
        // subtracts nothing extra.
        collectionRepository.save(
            screenId,
            DXACollectionSamplingStatus(
                System.nanoTime(),
                SamplingStatus(
                    normalizedExperienceFlags,
                    normalizedAnalysisFlags,
                    analysisScreenFlag?.value,
                    normalizedReplayFlags
                ),
                Date().time - (screenMemoryDataSource.get(screenId)?.startTime ?: 0L),
                CollectionDataType.SAMPLING_STATUS.value
            )
        )
    }

    // Cleared only after the record is written, so later saves report a null screen flag unless it
    // is set again.
    if (analysisScreenFlag != null) {
        analysisScreenFlag = null
    }
}
