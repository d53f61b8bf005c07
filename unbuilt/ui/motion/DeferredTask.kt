package ui.motion

import executor.SerialExecutor

import android.view.View

import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry

import com.google.android.material.behavior.SwipeDismissBehavior

import app.runnables.DeferredRunnable

import java.util.concurrent.Executor

import network.NetworkMonitor

/**
 * Runnable shared by several call sites; [kind] selects the work. Kind 0 keeps settling a swipe-dismiss
 * drag and reports the dismissal once it is done, kind 1 dispatches a lifecycle event only once, and any
 * other kind hands itself, wrapped in a [DeferredRunnable], to the executor in [first].
 */
class DeferredTask private constructor(
    val kind: Int,
    var flag: Boolean,
    val first: Any,
    val second: Any,
) : Runnable {
    constructor(target: LifecycleRegistry, event: Lifecycle.Event) : this(1, false, target, event)

    constructor(
        behavior: SwipeDismissBehavior<*>,
        child: View,
        flag: Boolean,
    ) : this(0, flag, child, behavior)

    /**
     * The executor goes in first and the monitor in second, the reverse of the parameter order.
     */
    constructor(service: NetworkMonitor, swipe: SerialExecutor) : this(2, false, swipe, service)

    override fun run() {
        when (kind) {
            0 -> {
                val child = first as View
                val behavior = second as SwipeDismissBehavior<*>
                val helper = behavior.a
                if (helper != null && helper.g()) {
                    // While the drag helper still reports work, this runs again on the next
                    // animation frame; the dismissal is reported only after settling stops.
                    ViewCompat.postOnAnimation(child, this)
                } else if (flag) {
                    val listener = behavior.b
                    listener?.n(child)
                }
            }
            1 -> {
                // The flag makes the event fire at most once, however often the runnable is posted
                // or run.
                if (!flag) {
                    (first as LifecycleRegistry).handleLifecycleEvent(second as Lifecycle.Event)
                    flag = true
                }
            }
            else -> (first as Executor).execute(DeferredRunnable(25, this))
        }
    }
}
