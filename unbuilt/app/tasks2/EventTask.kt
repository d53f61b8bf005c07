/*
 * Runs one of many small callbacks selected by kind, each casting target to the type that case
 * expects, so kind and target must be paired correctly when the task is created. The cases reset
 * size-aware tasks, update panels and overlays, release video surfaces, and tear down camera
 * bindings. Others handle recorder timeouts and retries, step spring animations by one frame, and
 * save an install referrer. The rest flush queued text-input commands, load emoji font metadata
 * and stop an audio input. The secondary constructor always produces kind 29, which the default
 * branch handles.
 */
package app.tasks2

import android.animation.ValueAnimator
import android.os.Build
import android.os.SystemClock
import android.os.Trace
import android.util.Log
import android.view.Choreographer
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.widget.z1_2
import androidx.camera.core.impl.Z0_2
import androidx.camera.video.internal.compat.quirk.DeactivateEncoderSurfaceBeforeStopEncoderQuirk

import audio.AudioInput
import audio.AudioInputState

import camerarepo.CameraKey
import camerarepo.CameraRepository

import com.swmansion.gesturehandler.react.RNGestureHandlerModule

import coreutil.CameraLog
import coreutil.Threads

import emojiloading.FontRequestMetadataLoader

import emojisupport.MetadataReader

import fontcreation.TypefaceCreator

import fontfiles.FontFiles

import frames.FrameTaskOwner

import app.core.TaskHandler

import inputcommands.TextInputCommand

import inputmethods.InputMethodController

import io.invertase.firebase.common.ReactNativeFirebaseEventEmitter

import java.util.concurrent.CopyOnWriteArrayList

import keyboardcontrol.KeyboardController

import keyboards.KeyboardControllerHolder

import overlays.OverlayController
import overlays.OverlayHost
import overlays.OverlayHostImpl
import overlays.OverlayView

import panelhosts.PanelHost

import panels.PanelAnimator
import panels.PanelCoordinator
import panels.PanelLayout
import panels.PanelTracker
import panels.PanelTransition

import pending.PendingUpdate

import playback.PlaybackQueue
import playback.PlaybackSession

import quirks.DeviceQuirkList

import recorder.RecorderControl
import recorder.RecordingHandle
import recorder.VideoRecorder

import recordings.RecordingState

import referrer.InstallReferrerHelper
import referrer.ReferrerStateListener

import refresh.RefreshCoordinator

import retry.RetryState

import serialexec.SerialQueue

import setup.SetupTask

import shared.EmojiMetadata
import shared.RetryHolder
import shared.SurfaceTaskOwner

import springs.DurationScaleListener
import springs.FrameAnimationHandler
import springs.FrameCallbackTask
import springs.SpringMotion

import surfaceholders.VideoSurfaceHolder

import surfacelisteners.SurfaceListener

import surfaces.OutputSpec

import sync.SyncClient
import sync.SyncTask

import textinput.TextInputSession

import transitions.SeekEndListener
import transitions.TransitionEvents

import util.TraceNames

import vectors.CommandVector

class EventTask(
    val kind: Int,
    val target: Any?
) : Runnable {

    /**
     * Builds kind 29 with the handler as target; flag does not change the result.
     */
    constructor(handler: TaskHandler, flag: Boolean) : this(29, handler)

    override fun run() {
        when (kind) {
            0 -> {
                // Kinds 0 and 3 do the same reset for two different owner types; a null task map
                // is skipped.
                val tasks = (target as SurfaceTaskOwner).tasks
                if (tasks != null) {
                    for (task in tasks.values) {
                        (task as SizeAwareTask).reset()
                    }
                }
            }

            1 -> ReactNativeFirebaseEventEmitter.b(target as ReactNativeFirebaseEventEmitter)

            2 -> {
                // ready is set before dispatch, so the dispatch call already sees the update as
                // ready.
                val update = target as PendingUpdate
                update.ready = true
                update.dispatch()
            }

            3 -> {
                val tasks = (target as FrameTaskOwner).tasks
                if (tasks != null) {
                    for (task in tasks.values) {
                        (task as SizeAwareTask).reset()
                    }
                }
            }

            4 -> (target as PanelCoordinator).update()

            5 -> (target as PanelLayout).relayout()

            6 -> (target as PanelAnimator).finish(false)

            7 -> (target as PanelTransition).finish(false)

            8 -> (target as PanelTracker).update()

            9 -> RNGestureHandlerModule.a(target as RNGestureHandlerModule)

            10 -> {
                // Only a session in state 2 is finished and released; other states and a missing
                // session are left as they are.
                val session = (target as PanelHost).session
                if (session != null && session.state == 2) {
                    session.finish(false)
                    session.release()
                }
            }

            11 -> (target as PlaybackSession).listener.notifyChanged()

            // Counts one pending item as handled by lowering pendingCount.
            12 -> (target as PlaybackQueue).pendingCount--

            13 -> RefreshCoordinator.runPending(target as RefreshCoordinator)

            14 -> {
                val holder = target as VideoSurfaceHolder
                val surface = holder.surface
                // Each listener's player drops the video surface before the surface is released,
                // so no player still points at it. Listeners are told only when a Surface exists,
                // but the texture is released either way.
                if (surface != null) {
                    for (listener in holder.listeners as CopyOnWriteArrayList<*>) {
                        (listener as SurfaceListener).player.setVideoSurface(null)
                    }
                }
                val texture = holder.surfaceTexture
                texture?.release()
                surface?.release()
                // Both fields are nulled after release, so a later run finds nothing left to
                // release.
                holder.surfaceTexture = null
                holder.surface = null
            }

            15 -> {
                val client = target as SyncClient
                val queue = client.queue
                // The sync work is not done here; a kind-2 SyncTask is queued on the client's
                // serial queue.
                val task = SyncTask(2, client)
                (queue as SerialQueue).enqueue(task)
            }

            16 -> (target as OverlayView).parent.requestLayout()

            17 -> (target as OverlayController).refresh()

            18 -> {
                // A null host is allowed and does nothing.
                val host = target as OverlayHost?
                if (host != null) {
                    (host as OverlayHostImpl).contentView().bringToFront()
                }
            }

            19 -> {
                val adapter = target as z1_2
                // Inside a trace section, checks for the main thread, calls z1_2.d and clears the
                // repository; the finally ends the section even if one of these throws.
                Trace.beginSection(TraceNames.section("CX:unbindAll"))
                try {
                    Threads.checkMainThread()
                    z1_2.d(adapter, 0)
                    (adapter.e as CameraRepository).clear()
                } finally {
                    Trace.endSection()
                }
                val repository = adapter.e as CameraRepository
                // After the section ends, every camera key's owner is unregistered under the
                // repository lock. The loop runs over a HashSet copy of the keys, not the live
                // map.
                synchronized(repository.lock) {
                    val iterator = HashSet(repository.camerasByKey.keys).iterator()
                    while (iterator.hasNext()) {
                        val key = iterator.next() as CameraKey
                        repository.unregister(key.owner)
                    }
                }
            }

            20 -> {
                val recording = target as RecordingState
                CameraLog.warn("Recorder", "The source didn't become non-streaming before timeout. Waited 1000ms")
                // After the timeout warning, the stop is finished only on devices whose quirk list
                // contains DeactivateEncoderSurfaceBeforeStopEncoderQuirk; on other devices only
                // the warning is logged.
                if (DeviceQuirkList.quirks.get(DeactivateEncoderSurfaceBeforeStopEncoderQuirk::class.java) != null) {
                    VideoRecorder.finishStop(recording)
                }
            }

            21 -> {
                val state = (target as RetryHolder).state as RetryState
                // Retries only while the state is not finished. Once the recorder's source future
                // completes, a kind-14 SetupTask runs on the recorder's executor with the saved
                // spec and config.
                if (!state.finished) {
                    CameraLog.warn("Recorder", "Retry setupVideo #" + state.attempt)
                    val spec = state.spec as OutputSpec
                    val config = state.config as Z0_2
                    val recorder = state.recorder as VideoRecorder
                    recorder.sourceFuture().addListener(SetupTask(state, spec, config, 14), recorder.executor)
                }
            }

            22 -> (target as RecorderControl).stop()

            // Completes the handle's completer with null.
            23 -> (target as RecordingHandle).completer.set(null)

            24 -> {
                // Steps every registered spring animation by one frame. Null entries are slots
                // already ended. An animation whose start delay ends later than now is skipped,
                // and once the delay has passed its entry is dropped.
                val handler = (target as FrameAnimationHandler).callbackOwner.handler as FrameAnimationHandler
                val frameTime = SystemClock.uptimeMillis()
                val animations = handler.animations
                val currentTime = SystemClock.uptimeMillis()
                for (i in 0 until animations.size) {
                    val animation = animations[i] as SpringMotion? ?: continue
                    val delays = handler.startDelays
                    val delayEnd = delays.get(animation) as Long?
                    if (delayEnd != null) {
                        if (delayEnd >= currentTime) {
                            continue
                        }
                        delays.remove(animation)
                    }
                    val lastFrameTime = animation.lastFrameTime
                    // A lastFrameTime of 0 marks the first frame after start: the time is recorded
                    // and the current value applied without stepping the spring.
                    if (lastFrameTime == 0L) {
                        animation.lastFrameTime = frameTime
                        animation.applyValue(animation.value)
                    } else {
                        animation.lastFrameTime = frameTime
                        // Elapsed time is divided by the system duration scale; e.g. 16 ms at
                        // scale 0.5 becomes 32 ms. A scale of zero gives Int.MAX_VALUE ms instead
                        // of a division by zero.
                        val durationScale = SpringMotion.handler().durationScale
                        val deltaTime =
                            if (durationScale == 0.0f) 2147483647L else ((frameTime - lastFrameTime) / durationScale).toLong()
                        // Float.MAX_VALUE marks that no new target is waiting. When one is
                        // waiting, the step is split: half the time runs toward the old target,
                        // then the new final position is set and the other half continues from
                        // that state. E.g. a delta of 33 gives two 16 ms halves.
                        if (animation.pendingPosition != Float.MAX_VALUE) {
                            val spring = animation.spring
                            val halfTime = deltaTime / 2L
                            val state = spring.update(animation.value.toDouble(), animation.velocity, halfTime)
                            val finalSpring = animation.spring
                            finalSpring.finalPosition = animation.pendingPosition.toDouble()
                            animation.pendingPosition = Float.MAX_VALUE
                            val finalState = finalSpring.update(state.value.toDouble(), state.velocity, halfTime)
                            animation.value = finalState.value
                            animation.velocity = finalState.velocity
                        } else {
                            val state = animation.spring.update(animation.value.toDouble(), animation.velocity, deltaTime)
                            animation.value = state.value
                            animation.velocity = state.velocity
                        }
                        // The value is clamped to minValue..maxValue before the rest test.
                        animation.value = Math.max(animation.value, animation.minValue)
                        animation.value = Math.min(animation.value, animation.maxValue)
                        val value = animation.value
                        val velocity = animation.velocity
                        val spring = animation.spring
                        val atRest: Boolean
                        // The animation is at rest only when both its speed and its distance to
                        // the final position are under their thresholds. It then snaps to the
                        // final position with zero velocity, and the clamp is applied again after
                        // the snap.
                        if (Math.abs(velocity) < spring.velocityThreshold &&
                            Math.abs(value - spring.finalPosition.toFloat()) < spring.valueThreshold
                        ) {
                            animation.value = animation.spring.finalPosition.toFloat()
                            animation.velocity = 0.0f
                            atRest = true
                        } else {
                            atRest = false
                        }
                        animation.value = Math.min(animation.value, animation.maxValue)
                        animation.value = Math.max(animation.value, animation.minValue)
                        animation.applyValue(animation.value)
                        // On reaching rest, the animation is marked stopped and its delay dropped.
                        // Its slot in SpringMotion.handler()'s list is set to null rather than
                        // removed, so the outer loop's indexes stay valid; listDirty asks for the
                        // list to be compacted after the loop.
                        if (atRest) {
                            val endListeners = animation.endListeners
                            animation.running = false
                            val animationHandler = SpringMotion.handler()
                            animationHandler.startDelays.remove(animation)
                            val handlerAnimations = animationHandler.animations
                            val index = handlerAnimations.indexOf(animation)
                            if (index >= 0) {
                                handlerAnimations[index] = null
                                animationHandler.listDirty = true
                            }
                            animation.lastFrameTime = 0L
                            animation.hasStartValue = false
                            // For each non-null listener: an end value under 1.0 moves the
                            // transition to its total duration with the first child's cloneParent
                            // detached. It then runs any reset runnable, clears running animators
                            // and sends ON_END with true to that detached parent. A value of 1.0
                            // or more sends ON_END with false to the transition itself.
                            for (j in 0 until endListeners.size) {
                                if (endListeners[j] != null) {
                                    val listener = endListeners[j] as SeekEndListener
                                    val endValue = animation.value
                                    val controller = listener.controller
                                    val endEvent = TransitionEvents.ON_END
                                    val transition = controller.transition
                                    if (endValue < 1.0f) {
                                        val duration = transition.totalDuration
                                        val first = transition.transitionAt(0)
                                        val parent = first.cloneParent
                                        first.cloneParent = null
                                        transition.setCurrentPlayTime(-1L, controller.currentPlayTime)
                                        transition.setCurrentPlayTime(duration, -1L)
                                        controller.currentPlayTime = duration
                                        val resetRunnable = controller.resetRunnable
                                        resetRunnable?.run()
                                        transition.runningAnimators.clear()
                                        parent?.notifyListeners(parent, endEvent, true)
                                    } else {
                                        transition.notifyListeners(transition, endEvent, false)
                                    }
                                }
                            }
                            // Null listeners are removed from back to front, so a removal never
                            // shifts an index still to be checked.
                            for (j in endListeners.size - 1 downTo 0) {
                                if (endListeners[j] == null) {
                                    endListeners.removeAt(j)
                                }
                            }
                        }
                    }
                }
                // Compaction waits until the loop is done. On API 33 and above, an empty list also
                // unregisters the duration-scale listener and clears the holder.
                if (handler.listDirty) {
                    for (i in animations.size - 1 downTo 0) {
                        if (animations[i] == null) {
                            animations.removeAt(i)
                        }
                    }
                    if (animations.size == 0 && Build.VERSION.SDK_INT >= 33) {
                        val holder = handler.scaleListenerHolder
                        ValueAnimator.unregisterDurationScaleChangeListener(holder.listener as DurationScaleListener)
                        holder.listener = null
                    }
                    handler.listDirty = false
                }
                // Keeps the animation loop running while animations remain.
                if (animations.size > 0) {
                    // When animations remain, a FrameCallbackTask wrapping animationRunnable is
                    // posted to the Choreographer.
                    val choreographerHolder = handler.choreographerHolder
                    val runnable = handler.animationRunnable
                    (choreographerHolder.choreographer as Choreographer).postFrameCallback(FrameCallbackTask(runnable, 0))
                }
            }

            25 -> {
                // Reads the referrer through reflection on the client and details classes, saves
                // it under installReferrer and then ends the connection. Any exception from these
                // calls is printed to stderr rather than thrown.
                val helper = (target as ReferrerStateListener).helper as InstallReferrerHelper
                try {
                    Log.d("InstallReferrerState", "OK")
                    val clientClass = InstallReferrerHelper.clientClass
                    val details = clientClass.getMethod("getInstallReferrer").invoke(helper.client)
                    val referrer = InstallReferrerHelper.detailsClass.getMethod("getInstallReferrer").invoke(details) as String?
                    val editor = helper.prefs.edit()
                    editor.putString("installReferrer", referrer)
                    editor.apply()
                    clientClass.getMethod("endConnection").invoke(helper.client)
                } catch (e: Exception) {
                    System.err.println("RNInstallReferrerClient exception. getInstallReferrer will be unavailable: " + e.message)
                    e.printStackTrace(System.err)
                }
            }

            26 -> {
                val session = target as TextInputSession
                val controller = session.inputMethods as InputMethodController
                // pendingFlush is cleared before the queued commands are processed.
                session.pendingFlush = null
                val commands = session.commands as CommandVector
                val view = session.view as View
                // Another text editor holds the focus: drop the queued commands.
                if (!view.isFocused) {
                    val focused = view.rootView.findFocus()
                    if (focused != null && focused.onCheckIsTextEditor()) {
                        commands.clear()
                        return
                    }
                }
                // Commands are folded in order into a final state. StartInput and StopInput set
                // both flags; ShowKeyboard and HideKeyboard change only showKeyboard, and not
                // after a StopInput earlier in the batch. E.g. [StartInput, HideKeyboard] gives
                // start true, show false, and [StopInput, ShowKeyboard] gives start false, show
                // false. A null flag means no command touched it.
                var startInput: Boolean? = null
                var showKeyboard: Boolean? = null
                val content = commands.content
                val size = commands.size
                for (i in 0 until size) {
                    val command = content[i] as TextInputCommand
                    when (command) {
                        TextInputCommand.StartInput -> {
                            startInput = true
                            showKeyboard = true
                        }

                        TextInputCommand.StopInput -> {
                            startInput = false
                            showKeyboard = false
                        }

                        TextInputCommand.ShowKeyboard, TextInputCommand.HideKeyboard -> {
                            if (startInput != false) {
                                showKeyboard = command == TextInputCommand.ShowKeyboard
                            }
                        }
                    }
                }
                // The queue is cleared before acting. When starting, input restarts before the
                // keyboard is shown; when stopping, it restarts after the keyboard is hidden.
                // Flags left null cause no call.
                commands.clear()
                if (startInput == true) {
                    ((controller.imm as Lazy<*>).value as InputMethodManager).restartInput(controller.view as View)
                }
                val show = showKeyboard
                if (show != null) {
                    if (show) {
                        ((controller.keyboard as KeyboardControllerHolder).controller as KeyboardController).show()
                    } else {
                        ((controller.keyboard as KeyboardControllerHolder).controller as KeyboardController).hide()
                    }
                }
                if (startInput == false) {
                    ((controller.imm as Lazy<*>).value as InputMethodManager).restartInput(controller.view as View)
                }
            }

            27 -> {
                loadEmojiMetadata()
            }

            28 -> {
                val audioInput = target as AudioInput
                // A state with ordinal 1 moves to CONFIGURED and updates sending; ordinal 2 only
                // logs; any other state does nothing.
                val ordinal = audioInput.state.ordinal
                if (ordinal != 1) {
                    if (ordinal == 2) {
                        CameraLog.debug("AudioSource", "AudioSource is released. Calling stop() is a no-op.")
                    }
                } else {
                    audioInput.changeState(AudioInputState.CONFIGURED)
                    audioInput.updateSending()
                }
            }

            else -> target as TaskHandler
        }
    }

    /**
     * Returns early when no loader callback is set, checked under mLock. Otherwise it fetches
     * fonts and accepts only status 0. It builds a typeface, maps the font files and reads the
     * metadata, then passes the result to the callback under the lock. Any failure goes to
     * onFailed instead, and cleanUp runs on both paths.
     */
    private fun loadEmojiMetadata() {
        val loader = target as FontRequestMetadataLoader
        synchronized(loader.mLock) {
            if (loader.mMetadataLoaderCallback == null) {
                return
            }
        }
        try {
            val result = loader.fetchFonts()
            val status = result.statusCode
            if (status == 2) {
                synchronized(loader.mLock) {}
            }
            if (status != 0) {
                throw RuntimeException("fetchFonts result is not OK. (" + status + ")")
            }
            // The trace sections nest, and each finally ends only the section its own try began,
            // so they stay balanced when a step throws.
            val metadata = try {
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                val familyList = arrayOf(result)
                Trace.beginSection(TraceNames.section("TypefaceCompat.createFromFontInfo"))
                val typeface = try {
                    TypefaceCreator.factory.create(loader.mContext, familyList, 0)
                } finally {
                    Trace.endSection()
                }
                val buffer = FontFiles.map(loader.mContext, result.fonts)
                // A missing buffer or typeface becomes an exception, which the outer catch passes
                // to onFailed.
                if (buffer == null || typeface == null) {
                    throw RuntimeException("Unable to open file.")
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create")
                    EmojiMetadata(typeface, MetadataReader.read(buffer))
                } finally {
                    Trace.endSection()
                }
            } finally {
                Trace.endSection()
            }
            synchronized(loader.mLock) {
                // The callback is read again under the lock, so one cleared during loading is not
                // called.
                val loaderCallback = loader.mMetadataLoaderCallback
                loaderCallback?.onLoaded(metadata)
            }
            loader.cleanUp()
        } catch (t: Throwable) {
            synchronized(loader.mLock) {
                val loaderCallback = loader.mMetadataLoaderCallback
                loaderCallback?.onFailed(t)
            }
            loader.cleanUp()
        }
    }
}
