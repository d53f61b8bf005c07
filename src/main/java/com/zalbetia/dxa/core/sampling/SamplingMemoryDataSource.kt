/*
 * Keeps the current Sampling in memory and buffers session flags that arrive before any Sampling
 * exists. updateSessionFlag either edits the stored Sampling directly or parks the flag in a
 * pending field for its type. The next put drains every pending field into the incoming Sampling
 * before storing it. Each query reads only the stored Sampling and returns false or null when
 * nothing is stored.
 */
package com.zalbetia.dxa.core.sampling

import com.zalbetia.dxa.common.enums.SamplingFlag
import com.zalbetia.dxa.common.enums.SamplingMethod
import com.zalbetia.dxa.common.enums.SamplingType
import com.zalbetia.dxa.common.internal.models.Sampling

/**
 * This class is used to store the sampling dta in memory
 */
class SamplingMemoryDataSource {
    /**
     * Null until put is called, and null again after invalidate.
     */
    private var sampling: Sampling? = null
    /**
     * Pending flags are set only while no Sampling is stored, and each is consumed by the next
     * put.
     */
    private var pendingAnalysisFlag: SamplingFlag? = null
    private var pendingExperienceFlag: SamplingFlag? = null
    private var pendingReplayFlag: SamplingFlag? = null

    /**
     * Each pending flag overrides the matching session flag and marks its lead flag as
     * SERVER_DECISION. Each is then cleared, so it applies to one Sampling only.
     */
    fun put(sampling: Sampling) {
        if (pendingExperienceFlag != null) {
            sampling.experienceSessionFlag = pendingExperienceFlag!!
            sampling.experienceLeadFlag = SamplingFlag.SERVER_DECISION
            // True only when the pending experience flag is APP_OUT_OFF_SAMPLE.
            sampling.shouldNotifyNotCollect = pendingExperienceFlag == SamplingFlag.APP_OUT_OFF_SAMPLE
            pendingExperienceFlag = null
        }
        if (pendingAnalysisFlag != null) {
            sampling.analysisSessionFlag = pendingAnalysisFlag!!
            sampling.analysisLeadFlag = SamplingFlag.SERVER_DECISION
            pendingAnalysisFlag = null
        }
        if (pendingReplayFlag != null) {
            sampling.replaySessionFlag = pendingReplayFlag!!
            sampling.replayLeadFlag = SamplingFlag.SERVER_DECISION
            pendingReplayFlag = null
        }
        this.sampling = sampling
    }

    fun get(): Sampling? {
        return sampling
    }

    /**
     * Clears the stored Sampling but leaves any pending flags in place.
     */
    fun invalidate() {
        sampling = null
    }

    /**
     * Returns null unless the experience method is WEIGHTED. Otherwise it returns 1 when
     * normalizedExperienceFlags equals APP_IN_SAMPLE's value and 0 for any other value.
     */
    fun postSamplingFlag() : Int? {
        return if (isWeightedForExperience()) (if (sampling?.normalizedExperienceFlags == SamplingFlag.APP_IN_SAMPLE.value) 1 else 0) else null
    }

    /**
     * True only when the experience session flag was set to APP_IN_SAMPLE or APP_OUT_OFF_SAMPLE.
     * False when no Sampling is stored.
     */
    fun customerForcedAnalytics() : Boolean {
        return sampling?.experienceSessionFlag == SamplingFlag.APP_IN_SAMPLE || sampling?.experienceSessionFlag == SamplingFlag.APP_OUT_OFF_SAMPLE
    }

    fun customerForcedRecording() : Boolean {
        return sampling?.replaySessionFlag == SamplingFlag.APP_IN_SAMPLE || sampling?.replaySessionFlag == SamplingFlag.APP_OUT_OFF_SAMPLE
    }

    /**
     * With a stored Sampling, the flag is written at once. Without one, the flag is buffered for
     * the next put, and ANALYSIS_SCREEN flags are dropped.
     */
    fun updateSessionFlag(type: SamplingType, flag: SamplingFlag) {
        sampling?.let {
            when (type) {
                SamplingType.EXPERIENCE -> {
                    sampling?.experienceSessionFlag = flag
                    sampling?.experienceLeadFlag = SamplingFlag.SERVER_DECISION
                    sampling?.shouldNotifyNotCollect = (flag == SamplingFlag.APP_OUT_OFF_SAMPLE)
                }
                SamplingType.ANALYSIS -> {
                    sampling?.analysisSessionFlag = flag
                    sampling?.analysisLeadFlag = SamplingFlag.SERVER_DECISION
                }
                SamplingType.REPLAY -> {
                    sampling?.replaySessionFlag = flag
                    sampling?.replayLeadFlag = SamplingFlag.SERVER_DECISION
                }
                // Unlike the other types, this sets no lead flag.
                SamplingType.ANALYSIS_SCREEN -> {
                    sampling?.analysisScreenFlag = flag
                }
            }
        } ?: kotlin.run {
            when (type) {
                SamplingType.EXPERIENCE -> pendingExperienceFlag = flag
                SamplingType.ANALYSIS -> pendingAnalysisFlag = flag
                SamplingType.REPLAY -> pendingReplayFlag = flag
                else -> {}
            }
        }
    }

    /**
     * False when no Sampling is stored.
     */
    fun isWeightedForExperience(): Boolean {
        return sampling?.experienceMethod == SamplingMethod.WEIGHTED
    }

    fun isWeightedForReplay(): Boolean {
        return sampling?.replayMethod == SamplingMethod.WEIGHTED
    }
}
