// Stand-in for the shrunk kotlinx.coroutines flow classes that the analytics SDK names (Dg.*),
// as aliases of the real kotlinx types.
package Dg

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow

typealias j_2 = Flow<Any?>
typealias G0_2 = StateFlow<Any?>
typealias m0_2 = MutableSharedFlow<Any?>
typealias k<T> = FlowCollector<T>

object C_2 {
    /** A shared flow keeping the last [replay] values. */
    fun b(replay: Int, unused: Any?): MutableSharedFlow<Any?> = MutableSharedFlow(replay)
}
