/*
 * A suspend block that asks its target to perform at default priority; the scope argument is not
 * used.
 */
package ui.compose

import kotlinx.coroutines.CoroutineScope
import priority.Priority
import widgets.PriorityTarget

class BackgroundWorkLambda(
    private val target: PriorityTarget
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        target.perform(Priority.Default)
    }
}
