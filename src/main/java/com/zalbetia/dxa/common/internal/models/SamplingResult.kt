package com.zalbetia.dxa.common.internal.models

/**
 * Sampling result is a class which hold the result of sampling when we take into account server decisions
 * @property isExperienceDataCollectable Indicates if Experience analytics data can be tracked when we take into account server sampling decision
 * @property isAnalysisDataCollectable Indicates if Analysis analytics data can be tracked when we take into account server sampling decision
 * @property isReplayDataCollectable Indicates if Replay analytics data can be tracked when we take into account server sampling decision
 */
data class SamplingResult(
    val isExperienceDataCollectable: Boolean = true,
    val isAnalysisDataCollectable: Boolean = true,
    val isReplayDataCollectable: Boolean = true
)
