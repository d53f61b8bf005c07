/*
 * Routes each system broadcast to one of several handlers, chosen by the kind given at
 * construction, and casts target to the type that handler expects. Handlers cover battery-driven
 * recording state, a router refresh, executor hand-off, power, battery-level and storage trackers,
 * two measurement action strings and connectivity changes. Some handlers update shared state on
 * the target, such as the sample set or the monitor's isConnected flag. Other handlers only post
 * work: to the dispatcher's executor, or to the registry worker after
 * ServiceRegistry.ensureInitialized has been called on it.
 */
package app.audio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import app.connectivity.ConnectivityMonitor
import app.consent.RecorderTaskHandler
import app.core.FlagsHolder
import app.core.ServiceRegistry
import app.dispatch.ReceiverDispatcher
import app.logging.WorkLogger
import app.measurement.ActionRunnable
import app.media.OutputAttributes
import app.tasks.ReceiverTask
import app.trackers.BatteryLevelEvents
import app.trackers.BatteryStateTracker
import app.trackers.PowerConnectionEvents
import app.trackers.StorageLevelEvents
import app.ui.Router
import com.bumptech.glide.h_2
import com.google.android.gms.internal.measurement.P1_2
import com.google.android.gms.internal.measurement.Z3_2
import java.util.concurrent.Executor

/**
 * The value of kind fixes how target is cast, so a target of the wrong type for its kind fails
 * with a ClassCastException on the first broadcast, not at construction.
 */
class SystemEventReceiver(val kind: Int, val target: Any?) : BroadcastReceiver() {
    /**
     * A receiver built from a registry always takes the measurement branch, kind 4.
     */
    constructor(registry: ServiceRegistry) : this(4, registry)

    override fun onReceive(context: Context, intent: Intent?) {
        when (kind) {
            0 -> {
                // When the receiver is registered, the replayed sticky broadcast is skipped, so
                // only live changes reach the sample set.
                if (isInitialStickyBroadcast) return
                val sampleSet = target as SampleSet
                // Reads the status from the intent with the sample set's own attributes and
                // handler, then stores it back through update.
                val batteryStatus = RecordingGate.fromBroadcast(context, intent, sampleSet.attributes as OutputAttributes, sampleSet.handler as RecorderTaskHandler)
                sampleSet.update(batteryStatus)
            }
            1 -> { (target as Router).refresh() }
            // Hands the work to the dispatcher's executor so onReceive returns at once. The task
            // gets this receiver and the context but not the intent.
            2 -> { val dispatcher = target as ReceiverDispatcher; (dispatcher.executor as Executor).execute(ReceiverTask(4, this, context)) }
            3 -> {
                val tracker = target as BatteryStateTracker
                // trackerType picks the action family: 0 is power connection, 1 is battery level,
                // and any other value is storage.
                when (tracker.trackerType) {
                    0 -> {
                        // A null intent throws here because of the !! operator. A null action
                        // returns before any logging.
                        val action = intent!!.getAction() ?: return
                        WorkLogger.get().debug(PowerConnectionEvents.TAG, "Received $action")
                        when (action) {
                                // Both the connected and charging actions map to true, and both
                                // disconnected and discharging map to false. Other actions are
                                // logged and then ignored.
                                Intent.ACTION_POWER_CONNECTED -> tracker.updateState(true)
                                Intent.ACTION_POWER_DISCONNECTED -> tracker.updateState(false)
                                "android.os.action.CHARGING" -> tracker.updateState(true)
                                "android.os.action.DISCHARGING" -> tracker.updateState(false)
                                else -> {}
                        }
                    }
                    1 -> {
                        if (intent!!.getAction() == null) return
                        WorkLogger.get().debug(BatteryLevelEvents.TAG, "Received ${intent.getAction()}")
                        when (intent.getAction()) {
                                // A low battery clears the tracker's state and an okay battery
                                // sets it. Any other action leaves the state unchanged.
                                Intent.ACTION_BATTERY_LOW -> tracker.updateState(false)
                                Intent.ACTION_BATTERY_OKAY -> tracker.updateState(true)
                                else -> {}
                        }
                    }
                    else -> {
                        if (intent!!.getAction() == null) return
                        WorkLogger.get().debug(StorageLevelEvents.TAG, "Received ${intent.getAction()}")
                        when (intent.getAction()) {
                                // Low storage maps to false and storage OK maps to true, the same
                                // shape as the battery branch.
                                Intent.ACTION_DEVICE_STORAGE_LOW -> tracker.updateState(false)
                                Intent.ACTION_DEVICE_STORAGE_OK -> tracker.updateState(true)
                                else -> {}
                        }
                    }
                }
            }
            4 -> {
                val registry = target as ServiceRegistry
                // A null intent or a null action only logs a warning and does no work.
                if (intent == null) {
                    val logger = registry.logger
                    ServiceRegistry.ensureInitialized(logger); logger.warn.log("App receiver called with null intent")
                } else {
                    val action = intent.getAction()
                    if (action == null) {
                        val logger = registry.logger
                        ServiceRegistry.ensureInitialized(logger); logger.warn.log("App receiver called with null action")
                    } else {
                        // Turns the action string into a code: 0 for triggers, 1 for batches and
                        // -1 for anything else, which logs a warning.
                        val c: Int = when (action) {
                            "com.google.android.gms.measurement.BATCHES_AVAILABLE" -> 1
                            "com.google.android.gms.measurement.TRIGGERS_AVAILABLE" -> 0
                            else -> -1
                        }
                        if (c == 0) {
                            Z3_2.a()
                            // The triggers notice is acted on only when TRIGGER_NOTIFICATIONS is
                            // enabled. Otherwise it is dropped without any log.
                            if (registry.config.isFlagEnabled(null, FlagsHolder.TRIGGER_NOTIFICATIONS)) {
                                val logger = registry.logger
                                ServiceRegistry.ensureInitialized(logger); logger.verbose.log("App receiver notified triggers are available")
                                val worker = registry.worker; ServiceRegistry.ensureInitialized(worker)
                                worker.post(ActionRunnable(7, registry))
                            }
                        } else if (c == 1) {
                            val logger = registry.logger
                            ServiceRegistry.ensureInitialized(logger); logger.verbose.log("[sgtm] App Receiver notified batches are available")
                            val worker = registry.worker; ServiceRegistry.ensureInitialized(worker)
                            // The batches notice is posted with no flag check. Its runnable gets
                            // this receiver, while the triggers runnable gets the registry.
                            worker.post(ActionRunnable(6, this))
                        } else {
                            val logger = registry.logger
                            ServiceRegistry.ensureInitialized(logger); logger.warn.log("App receiver called with unknown action")
                        }
                    }
                }
            }
            else -> {
                val monitor = target as ConnectivityMonitor
                val wasConnected = monitor.isConnected
                // Stores the fresh state before comparing, so the next broadcast compares against
                // it even when nothing is logged or notified.
                monitor.isConnected = ConnectivityMonitor.checkConnected(context)
                if (wasConnected != monitor.isConnected) {
                    // Priority 3 is Log.DEBUG, so the change is logged only when debug logging is
                    // on for this tag.
                    if (Log.isLoggable("ConnectivityMonitor", 3)) {
                        Log.d("ConnectivityMonitor", "connectivity changed, isConnected: ${monitor.isConnected}")
                    }
                    val listener = monitor.listener
                    // Only a change to connected calls the tracker, and the call holds the lock on
                    // the listener's owner. Losing the connection only updates the flag.
                    if (monitor.isConnected) { synchronized(listener.owner as h_2) { (listener.tracker as P1_2).q() } }
                }
            }
        }
    }
}
