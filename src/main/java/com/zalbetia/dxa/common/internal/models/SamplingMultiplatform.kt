package com.zalbetia.dxa.common.internal.models

/**
 * This class will store some configuration for the multiplatform apps related to how the sampling decisions will be applied
 * @property stopTrackingDueToSampling Indicates that tracking is stopped due to the sampling decision
 * @property stopRecordingDueToSampling Indicates that recording is stopped due to the sampling decision
 */
data class SamplingMultiplatform(
    val stopTrackingDueToSampling: Boolean = false,
    val stopRecordingDueToSampling: Boolean = false
)
