// Stand-in for the shrunk kotlinx.coroutines core classes that the analytics SDK names (Ag.*):
// aliases of the real types and `launch`.
package Ag

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

typealias j0_2 = Job
typealias A_2 = CoroutineScope

fun CoroutineScope.A(context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
    launch(context, block = block)
