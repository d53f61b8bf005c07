// Stand-in for the shrunk kotlinx.coroutines flow classes behind the analytics SDK's public
// config and sampling flows (flows.*).
package flows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf

typealias ConfigFlow = Flow<Any?>
typealias SamplingFlow = Flow<Any?>

/** A state flow holding [initial]. */
class SdkConfigFlow(@Suppress("UNUSED_PARAMETER") kind: Int, initial: Any?) : Flow<Any?> by MutableStateFlow(initial)

object EmptyConfigFlow : Flow<Any?> by emptyFlow()

object FlowFactory {
    fun just(value: Any?): Flow<Any?> = flowOf(value)
}
