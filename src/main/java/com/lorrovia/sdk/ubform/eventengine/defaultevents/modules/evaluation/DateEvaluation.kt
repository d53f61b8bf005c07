/*
 * Carries a campaign id, event data and a mutable result for date rules, and exposes today's date.
 */
package com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.evaluation

import com.lorrovia.sdk.ubform.eventengine.defaultevents.model.SystemEventData
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.EvaluationResult
import java.time.LocalDate

class DateEvaluation(override val campaignId: String, override val systemEventData: SystemEventData, override var result: EvaluationResult?) : EvaluationData {

    /**
     * Re-read from the default-zone clock on every access.
     */
    val date: LocalDate
        get() = LocalDate.now()
}
