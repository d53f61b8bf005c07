/*
 * A suspend function that runs a BlinkTask for its CursorAnimation through Tasks.scoped;
 * ComposeLambda launches it as the cursor effect.
 */
package app.mapping

import async.TaskScope
import async.Tasks
import cursor.BlinkTask
import cursor.CursorAnimation

class RunJobCoroutine(
    @JvmField val owner: CursorAnimation
) : suspend (TaskScope) -> Unit {

    override suspend fun invoke(scope: TaskScope) {
        Tasks.scoped(BlinkTask(owner, null))
    }
}
