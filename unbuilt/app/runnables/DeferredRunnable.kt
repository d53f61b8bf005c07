/*
 * Dispatches deferred work by kind: each Runnable wraps one target, and run casts it to the type
 * its kind expects and performs that case's step. The cases cover tab host frame callbacks and
 * pending tab and menu updates, side sheet settling, text field icon state, content capture change
 * checks, load listener cancellation, bandwidth meter resets on network change, and camera close,
 * reopen and batched request submission. Several other cases only forward the target to a single
 * call. A target of the wrong type for its kind fails at the cast, and any kind outside 0 through
 * 28 treats target as a set of session entries.
 */
package app.runnables

import android.hardware.camera2.CameraDevice
import android.os.SystemClock
import android.os.Trace
import android.telephony.TelephonyManager
import android.text.TextUtils

import androidx.work.CoroutineWorker

import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.queue.MessageQueueThreadImpl
import com.facebook.react.common.futures.SimpleSettableFuture
import com.facebook.react.modules.appearance.AppearanceModule
import com.facebook.react.modules.core.ReactChoreographer
import com.facebook.react.modules.devloading.DevLoadingModule
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.swmansion.worklets.AndroidUIScheduler

import expo.modules.adapters.react.apploader.RNHeadlessAppLoader
import expo.modules.kotlin.views.ExpoView

import io.intercom.android.sdk.activities.IntercomCarouselActivity
import io.intercom.android.sdk.blocks.views.VideoPreviewView

import java.util.Locale

import app.bandwidth.BandwidthListener
import app.camera.CameraController
import app.camera.CameraState
import app.camera.CameraStateCallback
import app.camera.RequestBatch
import app.camera.SessionEntry
import app.camera.SessionHolder
import app.capture.CaptureEvent
import app.capture.CaptureEventType
import app.capture.ContentCaptureHelper
import app.config.StateChecks
import app.data.ValueCache
import app.futures.CancelledResult
import app.loading.LoadListener
import app.loading.LoadTracker
import app.media.PlayerTask
import app.navigation.MenuHost
import app.network.NetworkListener
import app.parcel.CountryCodes
import app.scheduling.ScheduledReopen
import app.sheets.SettlingTracker
import app.state.ViewState
import app.tabs.TabItem
import app.tabs.TabsHostView
import app.tasks.QueuedTask
import app.textfield.ClearIconDelegate
import app.textfield.DropdownIconDelegate
import app.updates.PendingUpdates

/**
 * kind is fixed at construction and selects the case in run; target's type must match that case,
 * for example kind 1 needs a TabsHostView and kind 10 a String.
 */
class DeferredRunnable(private val kind: Int, private val target: Any?) : Runnable {

    override fun run() {
        when (kind) {
            0    -> {
                val action = target as DeferredAction
                action.perform()
            }

            // frameCallbackPosted is set before posting, so later runs skip posting while the flag
            // stays true; a null callback posts nothing.
            1    -> {
                val host = target as TabsHostView
                val callback = host.frameCallback
                if (!host.frameCallbackPosted && callback != null) {
                    host.frameCallbackPosted = true
                    ReactChoreographer.getInstance()
                        .postFrameCallback(
                            ReactChoreographer.CallbackType.NATIVE_ANIMATED_MODULE,
                            callback
                        )
                }
            }

            2    -> {
                val updates = target as PendingUpdates
                // Only a run that finds scheduled set does any work. It clears scheduled and each
                // change flag before applying that change, so each change is applied once per
                // scheduling.
                if (updates.scheduled) {
                    val host = updates.host as TabsHostView
                    updates.scheduled = false
                    if (updates.tabsChanged) {
                        updates.tabsChanged = false
                        TabsHostView.updateTabs(host)
                    }
                    if (updates.menuChanged) {
                        updates.menuChanged = false
                        TabsHostView.updateMenu(host)
                        val binder = host.menuBinder
                        // Re-apply each tab's properties to the menu item at the same index
                        (binder.items as ArrayList<*>).forEachIndexed { index, item ->
                            val tab = item as TabItem
                            // The menu is fetched inside the loop after updateMenu has run, and
                            // getItem is called for every tab index, so the menu needs at least as
                            // many items as binder.items.
                            val menu = (binder.menuView as MenuHost).menu
                            binder.bindItem(menu.getItem(index), tab.properties)
                        }
                    }
                }
            }

            // Kinds 3 to 6 and 14 to 16 only pass the target to one library call each.
            3    -> {
                val manager = target as ReactInstanceManager
                RNHeadlessAppLoader.a(manager)
            }

            4    -> {
                ExpoView.a(target as ExpoView)
            }

            5    -> {
                MessageQueueThreadImpl.a(target as MessageQueueThreadImpl)
            }

            6    -> {
                MessageQueueThreadImpl.Companion.a(target as SimpleSettableFuture<*>)
            }

            7    -> {
                val tracker = target as SettlingTracker
                // posted is cleared first so another settle can be posted. Then settleTo runs when
                // i is non-null and its g() returns true; otherwise x receives the target state
                // only when h equals 2.
                tracker.posted = false
                val behavior = (tracker.behavior as SideSheetBehavior<*>)
                val dragHelper = behavior.i
                if (dragHelper != null && dragHelper.g()) {
                    tracker.settleTo(tracker.targetState)
                } else if (behavior.h == 2) {
                    behavior.x(tracker.targetState)
                }
            }

            8    -> {
                val task = target as QueuedTask
                task.execute()
            }

            9    -> {
                val task = target as PlayerTask
                task.execute()
            }

            10   -> {
                val scheme = target as String
                AppearanceModule.a(scheme)
            }

            11   -> {
                val delegate = target as ClearIconDelegate
                delegate.animateIcon(true)
            }

            12   -> {
                val delegate = target as DropdownIconDelegate
                // Popup visibility is read once, so the icon's checked state and the popupShowing
                // flag always receive the same value.
                val isPopupShowing = delegate.autoCompleteView.isPopupShowing()
                delegate.setIconChecked(isPopupShowing)
                delegate.popupShowing = isPopupShowing
            }

            13   -> {
                val layout = target as TextInputLayout
                layout.d.requestLayout()
            }

            14   -> {
                IntercomCarouselActivity.f(target as IntercomCarouselActivity)
            }

            15   -> {
                VideoPreviewView.a(target as VideoPreviewView)
            }

            16   -> {
                DevLoadingModule.b(target as DevLoadingModule)
            }

            17   -> {
                val helper = target as ContentCaptureHelper
                val enabled = helper.isContentCaptureEnabled()
                val view = helper.view
                // The whole check runs only when content capture is enabled. Each finally ends its
                // trace section even if a step throws, keeping the begin and end calls paired.
                if (enabled) {
                    Trace.beginSection("ContentCapture:changeChecker")
                    try {
                        // The view is measured and laid out before any semantics nodes are
                        // compared.
                        view.measureAndLayout(true)
                        // metadata is read as one 64-bit word per group, one byte per slot,
                        // shifted right 8 bits per slot; elements holds the ids at index group*8 +
                        // slot, so group 2, slot 3 is index 19.
                        val previousIds = helper.previousIds
                        val elements = previousIds.elements
                        val metadata = previousIds.metadata
                        // With a metadata array of size 1 or less, lastGroup is negative and the
                        // scan is skipped entirely.
                        val lastGroup = metadata.size - 2
                        if (lastGroup >= 0) {
                            var group = 0
                            while (true) {
                                var word = metadata[group]
                                // Skip groups in which every slot is empty or deleted
                                if ((word.inv() shl 7) and word and (-9187201950435737472L) != (-9187201950435737472L)) {
                                    // slotCount is 8 for every group before lastGroup and 7 for
                                    // lastGroup itself. For group 3 and lastGroup 3, the
                                    // difference 0 inverts to -1, whose top bit shifted down gives
                                    // 1, so 8 - 1 = 7.
                                    val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                                    for (slot in 0 until slotCount) {
                                        // Only a slot whose low byte is below 128 is read as
                                        // holding an id.
                                        if ((word and 255L) < 128) {
                                            val id = elements[(group shl 3) + slot]
                                            // An id seen before but absent from the current
                                            // semantics nodes gets a VIEW_DISAPPEAR event, and the
                                            // change channel is signalled with trySend, which does
                                            // not suspend.
                                            if (!helper.currentSemanticsNodes().contains(id)) {
                                                helper.pendingEvents.add(CaptureEvent(id, helper.currentTimestamp, CaptureEventType.VIEW_DISAPPEAR, null))
                                                helper.changeChannel.trySend(Unit)
                                            }
                                        }
                                        word = word shr 8
                                    }
                                    // Only lastGroup has fewer than 8 slots, so the loop stops
                                    // after scanning it.
                                    if (slotCount != 8) break
                                }
                                if (group == lastGroup) break
                                group += 1
                            }
                        }
                        Trace.beginSection("ContentCapture:sendAppearEvents")
                        try {
                            // Appear events are sent after all disappear events, comparing the
                            // current root node with previousRoot.
                            helper.sendAppearEvents(view.semanticsOwner.rootNode(), helper.previousRoot)
                        } finally {
                            Trace.endSection()
                        }
                        // Only after both passes are the current nodes and the semantics copy
                        // stored as the new baseline and checkingForChanges cleared.
                        helper.updateCurrentNodes(helper.currentSemanticsNodes())
                        helper.updateSemanticsCopy()
                        helper.checkingForChanges = false
                    } finally {
                        Trace.endSection()
                    }
                }
            }

            18   -> {
                val tracker = target as LoadTracker
                // The key is unregistered before any listener is notified. Then, under the
                // tracker's lock, each listener gets onCancelled once and the set is emptied, so a
                // later run finds no listeners.
                tracker.registry.unregister(tracker.key, null)
                synchronized(tracker) {
                    @Suppress("UNCHECKED_CAST")
                    for (listener in tracker.listeners as HashSet<LoadListener>) {
                        listener.onCancelled()
                    }
                    tracker.listeners.clear()
                    Unit
                }
            }

            19   -> {
                val worker = target as CoroutineWorker
                if (worker.f.value is CancelledResult) {
                    worker.e.cancel(null)
                }
            }

            20   -> {
                val scheduler = target as AndroidUIScheduler
                synchronized(scheduler.b) {
                    if (scheduler.b.get()) {
                        scheduler.triggerUI()
                    }
                    Unit
                }
            }

            21   -> {
                val state = target as ViewState
                state.updatePending = false
            }

            22   -> {
                val listener = target as NetworkListener
                // When reference.get() returns null, the network change is ignored.
                val bandwidthListener = listener.reference.get() as BandwidthListener?
                if (bandwidthListener != null) {
                    val networkType = listener.observer.getNetworkType()
                    val meter = bandwidthListener.meter
                    synchronized(meter) {
                        val previousType = meter.networkType
                        // Resets only when the previous type is 0 or resetOnNetworkChange is set,
                        // and either the type changed or no country code is known. With previous 0
                        // and new 2 it resets. With previous 2, reset enabled, new 2 and a country
                        // code already set, it skips.
                        if ((previousType == 0 || meter.resetOnNetworkChange) && (previousType != networkType || meter.countryCode == null)) {
                            meter.networkType = networkType
                            // For types 0, 1 and 8 the new type is recorded, but the country
                            // lookup, estimate and sample reset are skipped.
                            if (networkType != 1 && networkType != 0 && networkType != 8) {
                                val countryCode: String
                                if (meter.countryCode == null) {
                                    // Prefer the network's country, then the default locale's
                                    var country: String? = null
                                    val context = meter.context
                                    if (context != null) {
                                        val systemService =
                                            context.getSystemService("phone") as TelephonyManager?
                                        if (systemService != null) {
                                            val networkCountryIso = systemService.networkCountryIso
                                            if (!TextUtils.isEmpty(networkCountryIso)) {
                                                country = networkCountryIso
                                            }
                                        }
                                    }
                                    if (country == null) {
                                        country = Locale.getDefault().country
                                    }
                                    // The normalized code is cached on the meter, so later resets
                                    // that find a non-null countryCode skip the lookup.
                                    countryCode = CountryCodes.normalize(country!!)
                                    meter.countryCode = countryCode
                                }
                                meter.bitrateEstimate = meter.initialBitrateEstimate(networkType)
                                val elapsedRealtime = SystemClock.elapsedRealtime()
                                // Elapsed time since sampleStartTime is reported only while
                                // streams are active, otherwise 0. For example, start 10000 ms,
                                // now 10750 ms and one stream give 750.
                                val sampleElapsed = if (meter.streamCount > 0) (elapsedRealtime - meter.sampleStartTime).toInt() else 0
                                // The closing sample is reported before the counters reset, so it
                                // carries the bytes counted so far together with the new network's
                                // bitrate estimate.
                                meter.notifySample(sampleElapsed, meter.sampleBytes, meter.bitrateEstimate)
                                meter.sampleStartTime = elapsedRealtime
                                meter.sampleBytes = 0L
                                meter.totalBytes = 0L
                                meter.totalElapsedTime = 0L
                                // The sample window is emptied and its order marker, next index
                                // and total weight are reset, so later estimates start only from
                                // new samples.
                                val window = meter.sampleWindow
                                window.samples.clear()
                                window.sortOrder = -1
                                window.nextIndex = 0
                                window.totalWeight = 0
                            }
                        }
                        Unit
                    }
                }
            }

            23   -> {
                val camera = target as CameraController
                // Both flags are cleared before anything else. The follow-up depends on the state
                // ordinal: 1 and 4 check that no sessions are pending and finish closing; 6
                // reports an error when errorCode is non-zero and otherwise tries to open again;
                // any other state is only logged.
                camera.configAndCloseRequested = false
                camera.configAndCloseRunning = false
                camera.debugLog("OpenCameraConfigAndClose is done, state: " + camera.state, null)
                when (camera.state.ordinal) {
                    1    -> {
                        StateChecks.check(null, camera.pendingSessions.isEmpty())
                        camera.finishClose()
                    }

                    4    -> {
                        StateChecks.check(null, camera.pendingSessions.isEmpty())
                        camera.finishClose()
                    }

                    6    -> {
                        val errorCode = camera.errorCode
                        if (errorCode != 0) {
                            camera.debugLog(
                                "OpenCameraConfigAndClose in error: " + CameraController.errorName(errorCode),
                                null
                            )
                            camera.stateObserver.reportError()
                        } else {
                            // This retry passes false to tryOpenCamera, while the scheduled reopen
                            // case passes true.
                            camera.tryOpenCamera(false)
                        }
                    }

                    else -> {
                        camera.debugLog(
                            "OpenCameraConfigAndClose finished while in state: " + camera.state,
                            null
                        )
                    }
                }
            }

            24   -> {
                val device = target as CameraDevice
                device.close()
            }

            25   -> {
                val reopen = target as ScheduledReopen
                // A cancelled reopen does nothing. Otherwise the camera state is checked against
                // REOPENING or REOPENING_QUIRK, then the camera is force-opened when the callback
                // asks for it and opened normally otherwise, both with true.
                if (!reopen.cancelled) {
                    val callback = reopen.callback as CameraStateCallback
                    StateChecks.check(
                        null,
                        callback.camera.state == CameraState.REOPENING || callback.camera.state == CameraState.REOPENING_QUIRK
                    )
                    if ((reopen.callback as CameraStateCallback).isForceOpenNeeded()) {
                        (reopen.callback as CameraStateCallback).camera.tryForceOpenCamera(true)
                    } else {
                        (reopen.callback as CameraStateCallback).camera.tryOpenCamera(true)
                    }
                }
            }

            26   -> {
                val holder = target as SessionHolder
                holder.sessionCloser.close()
            }

            27   -> {
                val cache = target as ValueCache
                cache.clear()
            }

            28   -> {
                val batch = target as RequestBatch
                val lock = batch.lock
                // Under the batch lock, all pending requests are submitted in one call. The list
                // is cleared in finally, so it is emptied even when submit throws, and the next
                // run starts empty.
                synchronized(lock) {
                    if (!batch.pending.isEmpty()) {
                        try {
                            batch.submit(batch.pending)
                        } finally {
                            batch.pending.clear()
                        }
                    }
                    Unit
                }
            }

            else -> {
                // Each entry in the set is passed itself as the argument to its own notifyClosed
                // call.
                @Suppress("UNCHECKED_CAST")
                val entries = target as LinkedHashSet<SessionEntry>
                for (entry in entries) {
                    entry.notifyClosed(entry)
                }
            }
        }
    }
}
