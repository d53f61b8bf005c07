/*
 * Packs one deferred call into a Runnable. The constructor stores a selector, what, plus three
 * arguments. Later, run casts arg1 and obj to the types that selector expects and calls into them
 * with arg2. Selectors 0 through 17 each pick one case, tested in order, and any other value falls
 * through to the last case, which forwards a pair to a camera session host. Each run reads only
 * the four fields, which are fixed at construction. A what that does not match the runtime types
 * of arg1 and obj fails with ClassCastException.
 */
package app.dispatch3

import android.content.Intent
import android.content.IntentSender
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.util.Pair

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultRegistry

import cameraimpl.CameraControlImpl
import cameraimpl.DeviceCallbackHolder
import cameraimpl.ExposureResultListener

import checks.Preconditions

import com.brentvatne.react.VideoManagerModule
import com.facebook.react.jstasks.HeadlessJsTaskConfig
import com.facebook.react.jstasks.HeadlessJsTaskContext
import com.facebook.react.modules.toast.ToastModule
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mrousavy.camera.frameprocessors.FrameProcessor
import com.mrousavy.camera.frameprocessors.VisionCameraProxy
import com.lansano.otpublishers.headless.Internal.Log.OTLogger

import app.dispatch2.ConsentEventData

import contracts.SynchronousResult

import core.CameraStateException

import events.IndexedEventListener

import expo.modules.kotlin.activityresult.AppContextActivityResultRegistry

import exposure.ExposureControl

import futures.ResultCallback

import java.util.concurrent.CopyOnWriteArraySet

import kotlin.jvm.functions.Function1

import listeners.ListenerEntry
import listeners.ListenerEvent

import media.EventDispatcher

import prompt.PromptHandler

import relay.ListenerRelay

import results.CallbackEntry

import session.CaptureCallbackHolder

import app.ui.data.CameraSessionHost
import app.ui.data.UiConfigHolder

import sheet.SheetContentView

import source.EventForwarder

/** Runs one of several small tasks, chosen by [what], on the captured arguments. */
public class DispatchRunnable : Runnable {
	/**
	 * Selects the case that run performs; values outside 0..17 reach the final case.
	 */
	@JvmField public val what: Int
	/**
	 * Receiver for most cases; its cast type depends on what.
	 */
	@JvmField public val arg1: Any?
	@JvmField public val arg2: Int
	@JvmField public val obj: Any?
	
	public constructor(arg1: Any?, arg2: Int, obj: Any?, what: Int) {
		this.what = what
		this.arg1 = arg1
		this.arg2 = arg2
		this.obj = obj
	}
	
	/**
	 * Stores the same fields as the other constructor but takes obj before arg2, so callers can
	 * pass the Int in either position and get identical state.
	 */
	public constructor(arg1: Any?, obj: Any?, arg2: Int, what: Int) {
		this.what = what
		this.arg1 = arg1
		this.obj = obj
		this.arg2 = arg2
	}
	
	/**
	 * Tests what against each case in order and returns right after the matching one, so no case
	 * falls into another.
	 */
	override fun run() {
		if (what == 0) {
			// arg1 carries both values; they are unpacked and handed to obj together with arg2.
			val pair = arg1 as ArgumentPair
			(obj as PairConsumer).accept(pair.first, pair.second, arg2)
			return
		}
		if (what == 1) {
			((arg1 as ListenerRelay).listener as IndexedEventListener).onEvent(arg2, obj)
			return
		}
		if (what == 2) {
			val b = arg1 as BottomSheetBehavior<*>
			val newState = arg2
			// With a bottom of 800 and newState 300, the child is laid out from top 500 to 800,
			// keeping its bottom edge and horizontal bounds fixed.
			val child = obj as SheetContentView
			b.x = newState
			child.layout(child.left, child.bottom - newState, child.right, child.bottom)
			return
		}
		if (what == 3) {
			val registry: ActivityResultRegistry = arg1 as androidx.activity.j_2
			val requestCode = arg2
			val resultData = (obj as SynchronousResult).value
			
			// A missing key ends this case without touching any callback or stored result.
			val key = registry.a[requestCode] as String?
			if (key != null) {
				val callbackHolder = registry.e[key] as CallbackEntry?
				val callback = callbackHolder?.callback
				
				// With no callback, the result is kept in f under key and key is dropped from g_3
				// instead of being delivered.
				if (callback == null) {
					registry.g_3.remove(key)
					registry.f.put(key, resultData)
				} else if (registry.d.remove(key)) {
					// Reached only when removing key from d succeeds, so the callback is invoked
					// just in that case.
					@Suppress("UNCHECKED_CAST")
					(callback as ActivityResultCallback<Any?>).onActivityResult(resultData)
				}
			}
			return
		}
		if (what == 4) {
			val registry: ActivityResultRegistry = arg1 as androidx.activity.j_2
			// Passes arg2 and 0 to registry.a along with an Intent whose action and extra carry
			// the SendIntentException taken from obj.
			registry.a(arg2, 0, Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
				.putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", obj as IntentSender.SendIntentException))
			return
		}
		if (what == 5) {
			val cameraProxy = arg1 as VisionCameraProxy
			val surfaceRotation = arg2
			val processor = obj as FrameProcessor
			// Assigns the processor to the object that cameraProxy.a returns for surfaceRotation.
			cameraProxy.a(surfaceRotation).frameProcessor = processor
			return
		}
		if (what == 6) {
			val instance = arg1 as com.lansano.otpublishers.headless.UI.TVUI.fragments.g_2
			val consentId = obj as String
			val selected = arg2
			
			OTLogger.c("OneTrust", 4, "Saving Consent on BG thread")
			
			// The consent is saved before either event is sent.
			instance.e.saveConsent(consentId)
			
			// The first event carries the selected value from arg2, and the second uses 17 with
			// consentId as payload. Both go through the same call with instance.f, in that order.
			val selectedEvent = ConsentEventData(selected, 1)
			com.lansano.otpublishers.headless.Internal.Helper.d_2.M(selectedEvent, instance.f)
			
			val savedEvent = ConsentEventData(17, 1)
			savedEvent.payload = consentId
			com.lansano.otpublishers.headless.Internal.Helper.d_2.M(savedEvent, instance.f)
			return
		}
		if (what == 7) {
			// Passes the registry, request code and exception straight to the static helper.
			AppContextActivityResultRegistry.b(arg1 as AppContextActivityResultRegistry, arg2,
				obj as IntentSender.SendIntentException)
			return
		}
		if (what == 8) {
			// The cast to Function1 is unchecked, so a wrong parameter type only fails when the
			// function is called.
			@Suppress("UNCHECKED_CAST")
			VideoManagerModule.h(arg1 as VideoManagerModule, arg2, obj as Function1<Any?, Any?>)
			return
		}
		if (what == 9) {
			HeadlessJsTaskContext.b(arg1 as HeadlessJsTaskContext, obj as HeadlessJsTaskConfig, arg2)
			return
		}
		if (what == 10) {
			ToastModule.a(arg1 as ToastModule, obj as String, arg2)
			return
		}
		if (what == 11) {
			(arg1 as PromptHandler).onMessage(arg2, obj as CharSequence?)
			return
		}
		if (what == 12) {
			// Iterating a CopyOnWriteArraySet walks a snapshot, so entries added or removed while
			// block runs do not change this pass.
			val set = arg1 as CopyOnWriteArraySet<*>
			val token = arg2
			val block = obj as ListenerEvent
			for (item in set) {
				val listener = item as ListenerEntry
				if (!listener.released) {
					// A token of -1 marks the entry pending without adding a flag.
					if (token != -1) {
						listener.flags.add(token)
					}
					// pending is set before block is invoked on the entry's listener; released
					// entries are skipped entirely.
					listener.pending = true
					block.invoke(listener.listener)
				}
			}
			return
		}
		if (what == 13) {
			// Cases 13 and 14 both hand arg2 and obj to a method of the same provider type,
			// differing only in the method called and the type of obj.
			val provider = arg1 as androidx.camera.core.impl.o_2
			val result = obj as androidx.camera.core.impl.s_2
			provider.c(arg2, result)
			return
		}
		if (what == 14) {
			val provider = arg1 as androidx.camera.core.impl.o_2
			val config = obj as androidx.camera.core.impl.A_2
			provider.b(arg2, config)
			return
		}
		
		if (what == 15) {
			// Applies a new exposure compensation value
			val control = arg1 as ExposureControl
			val callback = obj as ResultCallback
			val value = arg2
			
			// The cast happens before the active check, so a control whose cameraControl is
			// another type fails even when inactive.
			val camera = control.cameraControl as CameraControlImpl
			
			if (!control.active) {
				val status = control.exposureState as UiConfigHolder
				// index is reset under status.lock so the write cannot interleave with other code
				// holding that lock.
				synchronized(status.lock) {
					status.index = 0
				}
				callback.fail(CameraStateException("Camera is not active."))
			} else {
				// reset runs before the checks, which then require both running fields to be null;
				// a non-null one at this point makes the check fail.
				control.reset()
				Preconditions.checkState("mRunningCompleter should be null when starting set a new exposure compensation value", control.runningCompleter == null)
				Preconditions.checkState("mRunningCaptureResultListener should be null when starting set a new exposure compensation value", control.runningResultListener == null)
				
				val listener = ExposureResultListener(value, callback)
				// Listener and completer are stored before the listener is added to the camera,
				// and refresh runs last.
				control.runningResultListener = listener
				control.runningCompleter = callback
				camera.addResultListener(listener)
				camera.refresh()
			}
			return
		}
		
		if (what == 16) {
			// Cases 16 and 17 only forward arg2, together with the session or device, to the held
			// platform callback.
			val holder = arg1 as CaptureCallbackHolder
			val session = obj as CameraCaptureSession
			val seqId = arg2
			(holder.callback as CameraCaptureSession.CaptureCallback)
				.onCaptureSequenceAborted(session, seqId)
			return
		}
		
		if (what == 17) {
			val wrapper = arg1 as DeviceCallbackHolder
			val device = obj as CameraDevice
			val error = arg2
			(wrapper.callback as CameraDevice.StateCallback)
				.onError(device, error)
			return
		}
		
		val wrapper = arg1 as EventForwarder
		val pair = obj as Pair<*, *>
		// This local what shadows the field and holds arg2, the code passed on with the pair.
		val what = arg2
		(wrapper.owner.sessionHost as CameraSessionHost).dispatchEvent(pair.first as Int?, pair.second as EventDispatcher?, what)
	}
}
