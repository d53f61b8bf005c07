/*
 * Keeps a database-backed observable registered with the set held in m.second while it is active.
 * g adds this instance to that set and submits task t to an executor, and h removes the instance
 * again. The x_2 and both w_2 tasks are built with this instance, so they can reach the shared
 * flags q, r and s.
 */
package androidx.room

import androidx.lifecycle.K_2
import app.consent.ConsentStore
import tracker.InvalidationTracker
import java.util.concurrent.atomic.AtomicBoolean

class y_2(@JvmField val l: RoomDatabase, @JvmField val m: ConsentStore, @JvmField val o: InvalidationTracker, tableNames: Array<String>) : K_2() {
    @JvmField val n: Boolean = true
    @JvmField val p: x_2 = x_2(tableNames, this)
    @JvmField val q = AtomicBoolean(true)
    @JvmField val r = AtomicBoolean(false)
    @JvmField val s = AtomicBoolean(false)
    @JvmField val t = w_2(this, 0)
    @JvmField val u = w_2(this, 1)

    public override fun g(): Unit {
        (this.m.second as MutableSet<Any?>).add(this)
        // n is a constant true, so t always goes to the transaction executor, and the query
        // executor is never chosen.
        val getCurrentOrder = if (this.n) this.l.transactionExecutor else this.l.queryExecutor
        getCurrentOrder.execute(this.t)
    }

    public override fun h(): Unit {
        (this.m.second as MutableSet<Any?>).remove(this)
    }
}
