/*
 * Time-of-day rule: parses its value as hours and minutes, reads the current time in the module's
 * time zone and classes now as before or after it, then runs that through the comparison and the
 * rule. The zone's display name is exposed in extras under TIMEZONE.
 */
package com.lorrovia.sdk.ubform.eventengine.defaultevents.modules

import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.Comparison
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.ComparisonResult
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.DefaultEventModule
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.EvaluationResult
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.ModuleType
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.Rule
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.evaluation.EvaluationData
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.evaluation.TimeEvaluation
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.TimeZone

class TimeModule(
    override val value: String,
    override val comparison: Comparison,
    override val rule: Rule,
    override val rowNumber: Int,
    private var timeZone: TimeZone
) : DefaultEventModule<String> {

    override val type = ModuleType.TIME
    /**
     * Built on each read, so the name follows the current timeZone and the default locale.
     */
    override val extras
        get() = mapOf(TIMEZONE to timeZone.displayName)

    override suspend fun evaluate(evaluationData: EvaluationData): EvaluationResult {
        var success = false

        if (evaluationData is TimeEvaluation) {
            // Needs two-digit hours in 24-hour form, such as "09:30"; "9:30" throws
            // DateTimeParseException.
            val eventTime = LocalTime.parse(value, DateTimeFormatter.ofPattern("HH:mm"))

            // Never EQUAL: with value 14:30, a time of 14:29:59 gives LOWER and 14:30:01 gives
            // GREATER, while exactly 14:30:00.000 also gives LOWER because isAfter is strict.
            val first = if (evaluationData.getTime(timeZone).isAfter(eventTime)) {
                ComparisonResult.GREATER
            } else {
                ComparisonResult.LOWER
            }

            success = evaluationData.applyComparison(first, comparison.getOrDefault(defaultComparison()))
        }

        return evaluationData.applyRule(success, rule.getOrDefault(defaultRule()))
    }

    override fun defaultComparison() = Comparison.GREATER_THAN

    override fun defaultRule() = Rule.AND

    companion object {
        const val TIMEZONE = "timezone"
    }
}
