// Stand-in for library types the executor package names: LeadIdContinuation (held by Helpers.sInstance) and
// ViewRectOffset (Guava SequentialExecutor's worker state).
package executor

class LeadIdContinuation

enum class ViewRectOffset { IDLE, QUEUING, QUEUED, RUNNING }
