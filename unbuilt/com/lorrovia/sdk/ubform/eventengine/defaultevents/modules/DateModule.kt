/*
 * Date rule: parses its value as a day/month/year date, compares today against it and feeds the
 * outcome through the comparison and the rule. Evaluation data of any type other than
 * DateEvaluation counts as failure but still goes through applyRule.
 */
package com.lorrovia.sdk.ubform.eventengine.defaultevents.modules

import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.Comparison
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.ComparisonResult
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.DefaultEventModule
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.EvaluationResult
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.ModuleType
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.Rule
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.evaluation.DateEvaluation
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.evaluation.EvaluationData
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class DateModule(
    override val value: String,
    override val comparison: Comparison,
    override val rule: Rule,
    override val rowNumber: Int
) : DefaultEventModule<String> {

    override val type = ModuleType.DATE
    override val extras = emptyMap<String, String>()

    override suspend fun evaluate(evaluationData: EvaluationData): EvaluationResult {
        var success = false

        if (evaluationData is DateEvaluation) {
            // Throws DateTimeParseException for input not in dd/MM/yyyy form, such as a two-digit
            // year, and the exception leaves evaluate.
            val eventDate = LocalDate.parse(value, DateTimeFormatter.ofPattern("dd/MM/yyyy"))
            val today = evaluationData.date

            // The result describes today relative to the value: with the value set to tomorrow,
            // today is LOWER; with it set to yesterday, today is GREATER.
            val first = when {
                eventDate.isEqual(today) -> ComparisonResult.EQUAL
                eventDate.isAfter(today) -> ComparisonResult.LOWER
                else -> ComparisonResult.GREATER
            }

            // EQUAL is handed to getOrDefault as the fallback comparison.
            success = evaluationData.applyComparison(first, comparison.getOrDefault(defaultComparison()))
        }

        return evaluationData.applyRule(success, rule.getOrDefault(defaultRule()))
    }

    override fun defaultComparison() = Comparison.EQUAL

    override fun defaultRule() = Rule.AND
}
