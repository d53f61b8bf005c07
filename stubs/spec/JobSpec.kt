// Stand-in for a renamed library class (WorkManager's WorkSpec): the fields legacy/text/LegacyTextDelegate copies.
package spec

import workreq.JobConstraints

class JobSpec(
    @JvmField val id: String,
    @JvmField val state: Any? = null,
    @JvmField val workerClassName: String = "",
    @JvmField val inputMergerClassName: Any? = null,
    @JvmField val input: Any? = null,
    @JvmField val output: Any? = null,
    @JvmField val initialDelay: Long = 0L,
    @JvmField val intervalDuration: Any? = null,
    @JvmField val flexDuration: Any? = null,
    @JvmField val constraints: JobConstraints = JobConstraints(null),
    @JvmField val runAttemptCount: Any? = null,
    @JvmField val backoffPolicy: Any? = null,
    @JvmField val backoffDelayDuration: Any? = null,
    @JvmField val lastEnqueueTime: Any? = null,
    @JvmField val minimumRetentionDuration: Any? = null,
    @JvmField val scheduleRequestedAt: Any? = null,
    @JvmField val expedited: Boolean = false,
    @JvmField val outOfQuotaPolicy: Any? = null,
    @JvmField val periodCount: Any? = null,
    @JvmField val nextScheduleOverride: Any? = null,
    @JvmField val overrideGeneration: Any? = null,
    @JvmField val stopReason: Any? = null,
)
