/*
 * Carries integer sampling statuses for experience, session and page analysis, and replay data.
 */
package com.zalbetia.dxa.common.entity

import kotlinx.serialization.Serializable

/**
 * Only the page status may be absent, defaulting to null.
 */
@Serializable
data class SamplingStatus(
    val experienceDataStatus: Int,
    val analysisDataStatusSession: Int,
    val analysisDataStatusPage: Int? = null,
    val replayDataStatus: Int,
) : CollectionType()
