package com.zalbetia.dxa.common.internal.models

import com.zalbetia.dxa.common.enums.SamplingFlag
import com.zalbetia.dxa.common.enums.SamplingMethod

/**
 * Holds sampling data which validates if the data should be tracked or not.
 * Some values like [Sampling.experienceSessionFlag] or [Sampling.analysisSessionFlag] can be updated as we receive needed information to decide if we should or not track.
 */
data class Sampling(
    /**
     * Variable which indicates the method used by Experience Analytics
     */
    val experienceMethod: SamplingMethod,
    /**
     * Variable which holds the session flag associated to the [experienceMethod]
     */
    var experienceSessionFlag: SamplingFlag,
    /**
     * Variable which holds the lead flag associated to the [experienceMethod]
     */
    var experienceLeadFlag: SamplingFlag,
    /**
     * Variable which indicates the method used by Analysis Analytics
     */
    val analysisMethod: SamplingMethod,
    /**
     * Specific screen flag for Analysis SDK, optional.
     */
    var analysisScreenFlag: SamplingFlag? = null,
    /**
     * Variable which holds the session flag associated to the [analysisMethod]
     */
    var analysisSessionFlag: SamplingFlag,
    /**
     * Variable which holds the lead flag associated to the [analysisMethod]
     */
    var analysisLeadFlag: SamplingFlag,
    /**
     * Variable which indicates the method used by Replay SDK
     */
    val replayMethod: SamplingMethod,
    /**
     * Variable which holds the session flag associated to the [replayMethod]
     */
    var replaySessionFlag: SamplingFlag,
    /**
     * Variable which holds the lead flag associated to the [replayMethod]
     */
    var replayLeadFlag: SamplingFlag,
    /**
     * Indicates if we should notify that data is not being collected because of the sampling configuration
     */
    var shouldNotifyNotCollect: Boolean = false
) {
    /**
     * Will return the highest value of the stored [experienceSessionFlag] and [experienceLeadFlag]
     */
    val experienceFlags: Int
        get() = maxOf(experienceSessionFlag.value, experienceLeadFlag.value)

    /**
     * Will return the highest value of the stored [replaySessionFlag] and [replayLeadFlag]
     */
    val replayFlags: Int
        get() = maxOf(replaySessionFlag.value, replayLeadFlag.value)

    /**
     * Will return, from the stored [analysisSessionFlag] and [analysisLeadFlag], the new flag we should use to take in account.
     * Server flags are mapped to their app equivalents.
     */
    val normalizedAnalysisFlags: Int
        get() {
            // The larger of the two values wins, so the flag with the higher ordinal takes
            // precedence over the other. This relies on each flag's value matching its ordinal in
            // SamplingFlag.
            val analysisFlags = maxOf(analysisSessionFlag.value, analysisLeadFlag.value)
            // Indexing entries by value throws if the maximum is not a valid ordinal. Values
            // coming through toSamplingFlag stay inside the entries range.
            return when (val flag = SamplingFlag.entries[analysisFlags]) {
                // Server flags are folded into their app equivalents so callers only compare
                // against app values. Every other flag passes through with its own value.
                SamplingFlag.SERVER_IN_SAMPLE -> SamplingFlag.APP_IN_SAMPLE.value
                SamplingFlag.SERVER_OUT_OFF_SAMPLE -> SamplingFlag.APP_OUT_OFF_SAMPLE.value
                else -> flag.value
            }
        }

    /**
     * Will return, from the [experienceFlags], the new flag we should use. Server flags are mapped to their app equivalents.
     */
    val normalizedExperienceFlags: Int
        get() {
            // This takes the same maximum-then-map steps as the analysis flags, built on
            // experienceFlags.
            val flags = experienceFlags
            // Like the analysis mapping, this requires experienceFlags to be a valid index into
            // SamplingFlag.entries.
            return when (val flag = SamplingFlag.entries[flags]) {
                SamplingFlag.SERVER_IN_SAMPLE -> SamplingFlag.APP_IN_SAMPLE.value
                SamplingFlag.SERVER_OUT_OFF_SAMPLE -> SamplingFlag.APP_OUT_OFF_SAMPLE.value
                else -> flag.value
            }
        }

    /**
     * Will return, from the [replayFlags], the new flag we should use. Server flags are mapped to their app equivalents.
     */
    val normalizedReplayFlags: Int
        get() {
            // Replay uses the same normalization, so replayFlags must also be a valid ordinal.
            val flags = replayFlags
            return when (val flag = SamplingFlag.entries[flags]) {
                SamplingFlag.SERVER_IN_SAMPLE -> SamplingFlag.APP_IN_SAMPLE.value
                SamplingFlag.SERVER_OUT_OFF_SAMPLE -> SamplingFlag.APP_OUT_OFF_SAMPLE.value
                else -> flag.value
            }
        }
}
