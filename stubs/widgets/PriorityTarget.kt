// Stand-in for a Compose scrollable/mutator target (renamed widgets.PriorityTarget): the member BackgroundWorkLambda calls.
package widgets

import priority.Priority

interface PriorityTarget {
    suspend fun perform(priority: Priority)
}
