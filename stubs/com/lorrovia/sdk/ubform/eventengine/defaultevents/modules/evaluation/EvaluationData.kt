// Stand-in for the feedback SDK's EvaluationData (not in the first commit): what a rule module evaluates.
package com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.evaluation

import com.lorrovia.sdk.ubform.eventengine.defaultevents.model.SystemEventData
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.EvaluationResult

interface EvaluationData {
    val campaignId: String
    val systemEventData: SystemEventData
    var result: EvaluationResult?
}
