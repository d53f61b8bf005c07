// Stand-in for the feedback SDK's EvaluationResult (not in the first commit): a rule's outcome.
package com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common

class EvaluationResult
