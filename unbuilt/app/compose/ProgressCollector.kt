/*
 * Runs a caller's block with a progress flow and requires that the block collect it. When the
 * manager is enabled, it wraps the channel from flowHolder in a flow tied to a completion marker
 * and passes that flow to block. It then throws IllegalStateException if the completed flag is
 * still false. When the manager is disabled, it returns without calling block.
 */
package app.compose

import app.channels.ProgressChannel
import app.flows.CompletionFlow
import app.flows.Flows
import app.lambdas.CompletionMarker
import com.google.android.gms.internal.measurement.P1_2
import kotlin.jvm.internal.Ref

class ProgressCollector(
    private val manager: SequentialSamples,
    private val block: suspend (Any?) -> Any?,
    private val flowHolder: P1_2,
) {
    suspend fun collect() {
        if (!manager.isEnabled) return
        val completed = Ref.BooleanRef()
        val progressFlow = Flows.consumeAsFlow(flowHolder.c as ProgressChannel)
        val marker = CompletionMarker(completed, null, 1)
        val flow = CompletionFlow(progressFlow, marker)
        block(flow)
        if (!completed.element) throw IllegalStateException("You must collect the progress flow")
    }
}
