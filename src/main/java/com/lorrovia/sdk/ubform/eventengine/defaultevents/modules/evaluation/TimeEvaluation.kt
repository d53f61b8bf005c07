package com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.evaluation

import com.lorrovia.sdk.ubform.eventengine.defaultevents.model.SystemEventData
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.EvaluationResult
import java.time.LocalTime
import java.util.TimeZone

class TimeEvaluation(override val campaignId: String, override val systemEventData: SystemEventData, override var result: EvaluationResult?) : EvaluationData {

    fun getTime(timeZone: TimeZone): LocalTime {
        // Taken from the clock in the given zone on every call, so repeated calls may
        // differ.
        return LocalTime.now(timeZone.toZoneId())
    }
}
