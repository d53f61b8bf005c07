/*
 * Serves many unrelated callback interfaces through one class: each instance pairs a kind code
 * with a target object. Each override casts the target, and often its argument, to the type it
 * needs. Methods that serve several callbacks pick a branch by kind, and the rest ignore kind. An
 * instance therefore works only for the interface its creator matched to that kind and target, and
 * a mismatch fails with ClassCastException when the callback is called.
 */
package expo.modules.kotlin.objects

import accessibility.TouchExplorationListener

import activity.ActivityOutcome

import android.app.Application
import android.util.Log

import androidx.activity.result.ActivityResultCallback
import androidx.camera.core.impl.U_2
import androidx.camera.core.impl.n0_2
import androidx.camera.core.impl.o0_2
import androidx.core.view.ViewCompat

import callbacks.ErrorCallback

import camera.ManagedImage

import capture.AePrecaptureTask
import capture.CameraSession
import capture.CaptureWaitStep
import capture.CompleterCallback
import capture.PostCaptureStep
import capture.PrecaptureCoordinator
import capture.ResultListener
import capture.ZslController

import collections.ListOps

import com.facebook.react.bridge.JSExceptionHandler
import com.facebook.react.modules.core.PermissionListener
import com.facebook.soloader.q_2

import common.CueUpdate
import common.ResultCheck

import completer.ResultCallback
import completer.ViewRectOffset

import app.config.AppLogger

import cues.CueCodec

import dropdown.DropdownIconDelegate

import events.EventListenerAction
import events.ListenerEvent

import expo.modules.adapters.react.permissions.PermissionsService
import expo.modules.kotlin.jni.JNINoArgsFunctionBody
import expo.modules.updates.errorrecovery.ErrorRecovery

import future.PendingFuture

import futures.FutureFailure
import futures.FutureTransform

import io.ably.lib.push.ActivationContext
import io.ably.lib.types.Callback
import io.intercom.android.sdk.activities.IntercomSheetActivity
import io.intercom.android.sdk.fcm.IntercomFcmMessengerService

import java.util.concurrent.TimeUnit

import kotlin.jvm.functions.Function2

import lambdas.SuccessHandler

import metrics.Metrics

import app.parcel.FutureFactory
import parcel.InputChecks

import player.AudioInfo
import player.MediaInfo
import player.PlayerListener
import player.TrackInfo

import preview.PreviewStream
import preview.SdkStartupBlock

import results.TaskResult

import runnables.MultiRunnable

import snapshots.GlobalListeners

import subtitles.EncodedSample
import subtitles.SampleSet
import subtitles.TimedCues

import tasks.ConfigApplyContinuation
import tasks.FragmentHostState
import tasks.LeadIdContinuation
import tasks.PendingTask
import tasks.ScreenRecordDisableBlock
import tasks.TaskContinuation

import timeouts.TimeoutResolver

class MultiCallback(val kind: Int, val target: Any?) :
    JNINoArgsFunctionBody,
    JSExceptionHandler,
    FutureTransform,
    ViewRectOffset,
    TouchExplorationListener,
    ConfigApplyContinuation,
    ActivityResultCallback<Any?>,
    EventListenerAction,
    PermissionListener,
    n0_2,
    TaskContinuation,
    LeadIdContinuation,
    ScreenRecordDisableBlock,
    ListenerEvent {

    /**
     * Sets kind 17, the attach branch that submits a still capture through the given request.
     */
    constructor(step: CaptureWaitStep, request: U_2) : this(17, request)

    /**
     * Replaces GlobalListeners.observers with the list ListOps.withElement builds from the current
     * list and the target function. The read and the write happen under GlobalListeners.lock, so
     * updates made under the same lock cannot overwrite each other.
     */
    fun updateListeners() {
        val function2 = target as Function2<*, *, *>
        synchronized(GlobalListeners.lock) {
            GlobalListeners.observers = ListOps.withElement(GlobalListeners.observers as List<*>, function2)
        }
    }

    override fun accept(x: Any?) {
        // Kind 9 turns the timed cues into a sample for the target set, and every other kind hands
        // the cues to Metrics.
        when (kind) {
            9 -> {
                val sampleSet = target as SampleSet
                val timestampedValue = x as TimedCues
                val sample = EncodedSample(
                    timestampedValue.startTimeUs,
                    CueCodec.encode(timestampedValue.cues, timestampedValue.durationUs)
                )
                sampleSet.samples.add(sample)
                val j = sampleSet.seekPositionUs
                // The sample is always added to samples, but it is written right away only when
                // seekPositionUs equals -9223372036854775807 or the cue ends at or after that
                // position. For example, with a seek position of 5_000_000 and an end of
                // 4_000_000, the sample is stored but not written.
                if (j == -9223372036854775807L || timestampedValue.endTimeUs >= j) {
                    sampleSet.writeSample(sample)
                }
            }
            else -> (target as Metrics).add(x as TimedCues)
        }
    }

    /**
     * Kind 2 returns the preview surface's termination future. For other kinds, a true input
     * starts a timed wait for a capture result, and a false or null input returns
     * FutureFailure.EMPTY.
     */
    override fun apply(x: Any?): PendingFuture<*> = when (kind) {
        2 -> (target as PreviewStream).surface.terminationFuture()
        else -> {
            val step = target as CaptureWaitStep
            val bool = x as Boolean?
            if (bool == true) {
                val timeoutNanos = step.timeoutNanos
                val scheduler = step.scheduler
                val session = step.session
                val check = ResultCheck(12)
                // The conversion truncates, so 1_500_000 ns becomes 1 ms.
                val toMillis = TimeUnit.NANOSECONDS.toMillis(timeoutNanos)
                val listener = ResultListener(check)
                session.addResultListener(listener)
                // Detaches the listener from the session once its task finishes.
                val removal = MultiRunnable(13, session, listener)
                val executor = session.executor
                val task = listener.task
                // The removal runs on the session's executor, not on whatever thread completes the
                // task's future.
                task.future.addListener(removal, executor)
                FutureFactory.create(TimeoutResolver(task, scheduler, toMillis, 1))
            } else {
                FutureFailure.EMPTY
            }
        }
    }

    /**
     * Moves the newest image into the controller's ring buffer and skips a null image. An
     * IllegalStateException while acquiring the image is logged and not rethrown.
     */
    override fun c(image: o0_2) {
        val controller = target as ZslController
        try {
            val latestImage = image.a()
            if (latestImage != null) {
                controller.imageRingBuffer.enqueue(latestImage)
            }
        } catch (e: IllegalStateException) {
            AppLogger.warn("ZslControlImpl", "Failed to acquire latest image IllegalStateException = ${e.message}")
        }
    }

    override fun handleException(e: Exception) {
        ErrorRecovery.c(target as ErrorRecovery, e)
    }

    override fun invoke(): Any? = ConstantComponent.a(target as ConstantComponent)

    override fun onActivityResult(result: Any?) {
        IntercomSheetActivity.e(target as IntercomSheetActivity, result as ActivityOutcome)
    }

    /**
     * Kinds 6 and 8 pass the completed task to their push-registration handlers, and any other
     * kind closes the target image.
     */
    override fun onComplete(pushRegister: PendingTask) {
        when (kind) {
            6 -> ActivationContext.a(target as Callback, pushRegister)
            8 -> IntercomFcmMessengerService.b(target as Application, pushRegister)
            else -> (target as ManagedImage).close()
        }
    }

    /**
     * Logs the failure, then passes the exception to the ErrorCallback held in the target's b
     * field.
     */
    override fun onFailure(e: Exception) {
        val logger = target as q_2
        Log.e("CodeScannerPipeline", "Failed to process Image!", e)
        (logger.b as ErrorCallback).onError(e)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray): Boolean {
        return PermissionsService.d(
            target as PermissionsService,
            requestCode,
            permissions,
            grantResults
        )
    }

    override fun onSuccess(it: Any?) {
        (target as SuccessHandler).invoke(it)
    }

    /**
     * Does nothing when there is no text view or it is editable. Otherwise it passes 2 to the end
     * icon when exploration is enabled and 1 when it is not.
     */
    override fun onTouchExplorationStateChanged(enabled: Boolean) {
        val delegate = target as DropdownIconDelegate
        val autoCompleteTextView = delegate.autoCompleteTextView
        if (autoCompleteTextView == null || InputChecks.isEditable(autoCompleteTextView)) {
            return
        }
        ViewCompat.n0(delegate.endIconView, if (enabled) 2 else 1)
    }

    /**
     * Each branch connects the completer to its kind's work and returns a label string. Kinds 3
     * and 19 only store the completer, kinds 13 and the default hand the work to an executor, and
     * kind 16 completes the completer itself.
     */
    override fun attach(completer: ResultCallback): Any? = when (kind) {
        3 -> {
            (target as SdkStartupBlock).nextFrameCompleter.set(completer)
            "textureViewImpl_waitForNextFrame"
        }
        13 -> {
            val session = target as CameraSession
            session.executor.execute(MultiRunnable(7, session, completer))
            "updateSessionConfigAsync"
        }
        15 -> {
            val precapture = target as AePrecaptureTask
            precapture.control.focusControl.triggerAePrecapture(completer)
            precapture.state.aeTriggered = true
            "AePreCapture"
        }
        16 -> {
            (target as PostCaptureStep).owner.control.runPostCapture()
            // The completer finishes with null as soon as runPostCapture returns, before attach
            // returns.
            completer.complete(null)
            "invokePostCaptureFuture"
        }
        17 -> {
            (target as U_2).b(CompleterCallback(0, completer))
            "submitStillCapture"
        }
        19 -> {
            (target as ResultListener).completer = completer
            "waitFor3AResult"
        }
        else -> {
            val coordinator = target as PrecaptureCoordinator
            coordinator.executor.execute(MultiRunnable(14, coordinator, completer))
            "triggerAePrecapture"
        }
    }

    /**
     * Ignores the task and returns the target's result cast to TaskResult.
     */
    override fun then(task: PendingTask): Any? = (target as FragmentHostState).result() as TaskResult

    /**
     * Here p1 is the listener and the target is the payload. Kinds 26 to 28 deliver media, audio
     * or track info, and any other kind delivers a cue update.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            26 -> (p1 as PlayerListener).onMediaInfoChanged(target as MediaInfo)
            27 -> (p1 as PlayerListener).onAudioInfoChanged(target as AudioInfo)
            28 -> (p1 as PlayerListener).onTrackInfoChanged(target as TrackInfo)
            else -> (p1 as PlayerListener).onCuesChanged(target as CueUpdate)
        }
    }
}
