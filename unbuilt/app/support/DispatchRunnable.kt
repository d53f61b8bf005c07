/*
 * Packs one deferred action into a Runnable: an integer kind picks the action, and two untyped
 * slots, target and argument, carry its receiver and input. run casts both slots to the types that
 * kind expects, so a mismatched pair fails with ClassCastException only when the runnable
 * executes, not when it is built. Most kinds just forward to another object or a static helper.
 * The longer branches build an install-referrer connection by reflection, release an audio source,
 * complete a session tracker's close callback, or compose a date-input error message.
 */
package app.support

import android.content.Context
import android.graphics.Bitmap
import android.os.ParcelFileDescriptor
import android.view.Surface
import android.widget.ImageView

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.camera.core.impl.L0_2
import androidx.camera.core.impl.M
import androidx.camera.core.impl.M0_2
import androidx.camera.core.impl.Z_2
import androidx.camera.core.impl.d0_2
import androidx.camera.core.impl.q0_2
import androidx.camera.core.impl.r0_2
import androidx.camera.core.impl.u0_2
import androidx.lifecycle.N_2

import atd.d.getSDKEphemeralPublicKey

import com.facebook.react.animated.NativeAnimatedNodesManager
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.internal.ChoreographerProvider
import com.facebook.react.modules.blob.BlobCollector
import com.facebook.react.modules.blob.BlobModule
import com.facebook.react.modules.blob.BlobProvider
import com.facebook.react.modules.core.ReactChoreographer
import com.facebook.react.runtime.internal.bolts.Task
import com.facebook.react.runtime.internal.bolts.TaskCompletionSource
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.EventDispatcher
import com.google.android.gms.internal.measurement.K2_2
import com.google.firebase.messaging.FirebaseMessaging
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.UI.TVUI.datautils.e_2
import com.lansano.otpublishers.headless.UI.TVUI.fragments.p_2
import com.swmansion.reanimated.NodesManager
import com.swmansion.reanimated.ReanimatedModule

import java.lang.reflect.Proxy
import java.text.DateFormat
import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicBoolean

import app.config.AppLogger
import app.consent.ConsentStore
import app.consent.LiveStateObservable
import app.core.TaskHandler

import org.json.JSONObject

import app.ads.AdIdReader
import app.audio.AudioSourceException
import app.audio.AudioStreamHost
import app.audio.SourceState
import app.audio.StreamTask
import app.compose.IntentCallbackHolder
import app.concurrent.ResultCallback
import app.encoder.BufferSource
import app.network.HttpResponse
import app.privacy.SettingsHolder
import app.referrer.InstallReferrerConnection
import app.referrer.ReferrerInvocationHandler
import app.session.SessionTracker
import app.util.ErrorConsumer
import app.vendor.VendorDisclosureCallback

// Runs one of several deferred actions, selected by [kind], on [target] and [argument].
class DispatchRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {

    /**
     * Shortcut for kind 25: context becomes target and json becomes argument, which is exactly the
     * pair that branch casts them back to.
     */
    constructor(settings: SettingsHolder?, context: Context?, json: JSONObject?) : this(
        25,
        context,
        json
    )

    /**
     * Each branch reads only target and argument and keeps no state of its own between calls, so
     * running the same instance again repeats the same action on the same objects.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // The listener is removed from two collections reached through the holder, the
                // first viewed as an ArrayList. Removing a listener that is absent leaves either
                // collection unchanged.
                val listener = target as SurfaceUpdateListener
                val holder: L0_2 = argument as M0_2
                (holder.b.f as ArrayList<Any?>)
                    .remove(listener)

                holder.e.remove(listener)

                return
            }
            1 -> {
                val stream = target as VideoEncoderSession
                val surface = argument as Surface
                stream.surfaceHolder.provideSurface(surface)
                return
            }
            2 -> {
                var receivedReferrer: Exception
                val installReferrerObject =
                    target as InstallReferrerConnection
                val applicationContext = argument as android.content.Context
                try {
                    // The install-referrer library is reached only by reflection. The static
                    // newBuilder(Context) on the client class, followed by build() on its result,
                    // yields the client, which is stored before startConnection is invoked on it.
                    val installReferrerClientClass =
                        InstallReferrerConnection.clientClass

                    val builderObj = installReferrerClientClass
                        .getMethod(
                            "newBuilder",
                            android.content.Context::class.java
                        )
                        .invoke(null, applicationContext)

                    installReferrerObject.client =
                        builderObj.javaClass
                            .getMethod("build")
                            .invoke(builderObj)

                    val referrerDetailsClass =
                        InstallReferrerConnection.listenerClass

                    // startConnection needs an object of the listener interface, so a dynamic
                    // proxy is created whose calls all go to a ReferrerInvocationHandler built
                    // with 0 and this connection. The proxy is stored on the connection and then
                    // passed to startConnection.
                    installReferrerObject.stateListener =
                        Proxy.newProxyInstance(
                            referrerDetailsClass.classLoader,
                            arrayOf(referrerDetailsClass),
                            ReferrerInvocationHandler(
                                0,
                                installReferrerObject
                            )
                        )

                    val startConnectionMethod = installReferrerClientClass
                        .getMethod(
                            "startConnection",
                            referrerDetailsClass
                        )

                    startConnectionMethod.invoke(
                        installReferrerObject.client,
                        installReferrerObject.stateListener
                    )

                } catch (exception: Exception) {

                    // Any failure in the steps above, such as a missing class or method or an
                    // exception thrown inside an invoked method, is printed to standard error with
                    // its stack trace and not rethrown. run then returns normally, and client or
                    // stateListener may stay unset.
                    receivedReferrer = exception

                    System.err.println(
                        "RNInstallReferrerClient exception. getInstallReferrer will be unavailable: ${
                            receivedReferrer.message
                        }"
                    )

                    receivedReferrer.printStackTrace(System.err)
                }


                return
            }
            3 -> {
                val recorder = target as TaskHandler
                val throwable = argument as Throwable
                AppLogger.debug(
                    "Recorder",
                    "Error occurred after audio source started.",
                    throwable
                )
                // Every throwable is logged at debug level, but only an AudioSourceException is
                // passed on to the recorder's primary consumer. Any other type stops at the log.
                val error = throwable as? AudioSourceException
                if (error != null) {
                    (recorder.primary as ErrorConsumer).accept(error)
                }
                return
            }
            4 -> {
                val stream = target as AudioStreamHost
                val surface = argument as BufferSource
                // Ordinals 0 and 1 accept a new surface, ordinal 2 throws AssertionError, and any
                // other ordinal does nothing. The identity check skips handleSurface when the same
                // instance is already active.
                when (stream.state.ordinal) {
                    0, 1 -> {
                        if (stream.activeSurface !== surface) {
                            stream.handleSurface(surface)
                        }
                    }
                    2 -> {
                        throw AssertionError("AudioSource is released")
                    }
                }
                return
            }
            5 -> {
                val stream = target as AudioStreamHost
                val callback = argument as ResultCallback

                try {
                    // Teardown happens only from ordinals 0 and 1. In any other state nothing is
                    // released, yet the callback still receives onSuccess(null).
                    when (stream.state.ordinal) {
                        0, 1 -> {
                            // The order is: detach the surface, raise the resources flag, queue
                            // the stream's release task, free resources, and finally record
                            // RELEASED.
                            stream.handleSurface(null)
                            (stream.resources.flag as AtomicBoolean)
                                .getAndSet(true)
                            val audioStream = stream.audioStream
                            // getAndSet ensures the StreamTask with 3 is queued at most once per
                            // audio stream, even if several releases reach this point.
                            if (!audioStream.released.getAndSet(true)) {
                                audioStream.executor.execute(StreamTask(audioStream, 3))
                            }
                            stream.releaseResources()
                            stream.setState(SourceState.RELEASED)
                        }
                    }

                    callback.onSuccess(null)
                } catch (throwable: Throwable) {
                    callback.onError(throwable)
                }


                return
            }
            6 -> {
                val stream = target as AudioStreamHost
                val transform = argument as TaskHandler
                // Copies the host's lastValue into the recorder reached through
                // transform.secondary. This throws ClassCastException if secondary is not a
                // VideoRecorder.
                val timestamp = stream.lastValue
                val state = transform.secondary
                val recordingState = state as VideoRecorder
                recordingState.audioAmplitude = timestamp
                return
            }
            7 -> {
                ComponentActivity.`access$addObserverForBackInvoker`(
                    target as ComponentActivity,
                    argument as OnBackPressedDispatcher
                )
                return
            }
            8 -> {
                val sessionTracker = target as SessionTracker
                val session = argument as M
                // The removal and the emptiness check both run under sessionTracker.lock, so no
                // other holder of the lock sees the set between them. When the last session
                // leaves, the close callback is completed with null and both close fields are
                // cleared. For example, removing the only session completes it, while removing one
                // of two does not.
                synchronized(sessionTracker.lock) {
                    (sessionTracker.sessions as HashSet<Any?>).remove(session)
                    if ((sessionTracker.sessions as HashSet<Any?>).isEmpty()) {
                        val closeCompleter = sessionTracker.closeCompleter as ResultCallback
                        closeCompleter.onSuccess(null)
                        sessionTracker.closeCompleter =
                            null
                        sessionTracker.closeFuture =
                            null
                    }

                }

                return
            }
            9 -> {
                val stateObjectFuture = target as Z_2
                val callback = argument as u0_2
                try {
                    // The value read through a.b goes to the callback. ExecutionException and
                    // InterruptedException from that read are routed to onError, while any other
                    // exception propagates out of run.
                    callback.a(stateObjectFuture.a.b)
                    return
                } catch (e: ExecutionException) {
                    callback.onError(e)
                    return
                } catch (e: InterruptedException) {
                    callback.onError(e)
                    return
                }
            }
            10 -> {
                val deferrableSurface = target as d0_2
                val error = argument as String
                try {
                    // The get on e runs first. Only if it completes without an exception is e
                    // called with d0_2.n decremented, d0_2.m read, and the text "Surface
                    // terminated".
                    deferrableSurface.e.get()
                    deferrableSurface.e(d0_2.n.decrementAndGet(), d0_2.m.get(), "Surface terminated")
                    return
                } catch (e: Exception) {
                    // On failure, the argument string is logged after "Stack Trace:". An
                    // IllegalArgumentException naming the surface and its c and b fields is then
                    // thrown from inside the surface's a lock, with the original exception as its
                    // cause.
                    AppLogger.error("DeferrableSurface", "Unexpected surface termination for " + deferrableSurface + "\nStack Trace:\n" + error)
                    synchronized(deferrableSurface.a) {
                        throw IllegalArgumentException(
                            String.format(
                                "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                                *arrayOf<Any?>(
                                    deferrableSurface,
                                    deferrableSurface.c,
                                    deferrableSurface.b
                                )
                            ),
                            e
                        )
                    }

                }

            }
            11 -> {
                val stateObserver = target as LiveStateObservable
                val stateChange = argument as q0_2
                (stateObserver.liveData as N_2).j(stateChange)
                return
            }
            12 -> {
                val stateObserver = target as LiveStateObservable
                val callback = argument as ResultCallback
                // A missing value is reported as an IllegalStateException through onError rather
                // than thrown. Otherwise onSuccess receives the value's a field.
                val stateObject =
                    (stateObserver.liveData as N_2).d()
                val cameraState = stateObject as r0_2?
                if (cameraState == null) {
                    callback.onError(IllegalStateException("Observable has not yet been initialized with a value."))
                } else {

                    callback.onSuccess(cameraState.a)
                }

                return
            }
            13 -> {
                val changeListener = target as q0_2
                val stateObject = argument as r0_2
                // Forwarding happens only while the listener's a reads true, so a state that
                // arrives after it turns false is dropped.
                if (changeListener.a.get()) {
                    val callback = changeListener.b
                    callback.a(stateObject.a)
                }

                return
            }
            14 -> {
                val runnable = target as Runnable
                val operation = argument as androidx.room.B_2
                // finally ensures operation.a() runs after the runnable even when the runnable
                // throws. That exception still leaves run afterwards.
                try {
                    runnable.run()
                    return
                } finally {
                    operation.a()
                }
            }
            15 -> {
                val drawableHolder = target as ImageView
                val bitmap = argument as Bitmap

                // Kinds 15 through 20, 22, 27, 28 and the else branch only cast target and
                // argument and forward them to another method, so all of their behaviour lives in
                // those methods.
                getSDKEphemeralPublicKey.a(drawableHolder, bitmap)
                return
            }
            16 -> {
                val listeners = target as NativeAnimatedNodesManager
                val event = argument as Event

                NativeAnimatedNodesManager.a(listeners, event)

                return
            }
            17 -> {
                val reactContext = target as ReactContext
                val blobModule = argument as BlobModule

                BlobCollector.a(reactContext, blobModule)

                return
            }
            18 -> {
                val fileDescriptor = target as android.os.ParcelFileDescriptor
                val blobData = argument as ByteArray

                BlobProvider.a(
                    fileDescriptor,
                    blobData
                )

                return
            }
            19 -> {
                val sharedChoreographerProvider = target as ReactChoreographer
                val providerListener = argument as ChoreographerProvider

                ReactChoreographer.c(
                    sharedChoreographerProvider,
                    providerListener
                )

                return
            }
            20 -> {
                val callable = target as Callable<Any?>
                val taskSource = argument as TaskCompletionSource<Any?>

                Task.b(
                    callable,
                    taskSource
                )

                return
            }
            21 -> {
                val watcherHolder =
                    target as com.google.android.material.datepicker.B_2

                val inputText = argument as String

                val textInputLayout =
                    watcherHolder.a

                val dateFormat: DateFormat =
                    watcherHolder.c

                val resources =
                    textInputLayout.context

                val errorTitle =
                    resources.getString(
                        2131887002
                    )

                val errorTemplate =
                    resources.getString(
                        2131887004
                    )

                // The error text has three lines: a plain title, the template filled with the
                // typed input, and the instruction template filled with today's date in the
                // holder's DateFormat. In both inserted values, every ' ' is replaced with char
                // 160 before formatting.
                val normalizedInput =
                    inputText.replace(
                        ' ',
                        160.toChar()
                    )

                val invalidFormatMessage =
                    String.format(
                        errorTemplate,
                        normalizedInput
                    )

                val errorInstruction =
                    resources.getString(
                        2131887003
                    )

                val formattedToday =
                    dateFormat.format(
                        Date(
                            com.google.android.material.datepicker.E_2.d()
                                .timeInMillis
                        )
                    ).replace(' ', 160.toChar())

                textInputLayout.error =
                    "$errorTitle\n$invalidFormatMessage\n${
                        String.format(
                            errorInstruction,
                            formattedToday
                        )
                    }"

                watcherHolder.j.error

                watcherHolder.i.a()

                return
            }
            22 -> {
                val dispatcher = target as com.google.firebase.messaging.j_2
                val intent = argument as android.content.Intent

                dispatcher.a(intent)

                return
            }
            23 -> {
                val messagingService = target as FirebaseMessaging
                val fetchTokenListener = argument as IntentCallbackHolder
                val messagingQueue = FirebaseMessaging.k_2

                // Kinds 23 and 24 each give the callback exactly one outcome: setResult with the
                // fetched token, or setException with any Exception thrown while fetching it.
                try {
                    val fetchedToken =
                        messagingService.a()

                    fetchTokenListener.setResult(fetchedToken)
                } catch (fetchException: Exception) {
                    fetchTokenListener.setException(fetchException)
                }

            }
            24 -> {
                val instanceIdAwaitCall = target as com.google.firebase.messaging.n_2
                val tokenTaskConsumer = argument as IntentCallbackHolder

                try {
                    val retrievedToken = instanceIdAwaitCall.a()
                    tokenTaskConsumer.setResult(retrievedToken)
                } catch (tokenError: Exception) {
                    tokenTaskConsumer.setException(tokenError)
                }


                return
            }
            25 -> {
                val context = target as Context
                val responseJson = argument as JSONObject
                val TAG = "GoogleAdInfo"
                OTLogger.c(
                    TAG,
                    4,
                    "Getting AdvertisingIdClient info in BG thread"
                )


                try {

                    // fetchInfo runs directly on the thread executing run. The permission state is
                    // saved and logged with the response JSON only when
                    // shouldUpdate(limitAdTracking), on a ConsentStore built from the context and
                    // 25, returns true. Any Exception along the way is logged at level 6 and
                    // swallowed.
                    val limitAdTracking =
                        AdIdReader.fetchInfo(
                            context
                        ).limitAdTracking

                    val consentStateStorage =
                        ConsentStore(
                            context,
                            25
                        )


                    if (consentStateStorage.shouldUpdate(
                            limitAdTracking
                        )
                    ) {
                        SettingsHolder.saveAndConsentLogGooglePermissionState(
                            context,
                            responseJson,
                            limitAdTracking
                        )
                    }

                } catch (error: Exception) {
                    K2_2.v(
                        "Error on saveAndConsentLogGooglePermissionState. Error = ",
                        error,
                        TAG,
                        6
                    )
                }


                return

            }
            26 -> {
                val vendorLoader =
                    target as VendorDisclosureCallback

                val responseWrapper =
                    argument as HttpResponse

                val fragment =
                    vendorLoader.owner as p_2

                try {
                    // A null body leaves the fragment untouched. J0.e and Q0 are set only after
                    // both the parsing and k succeed, so malformed JSON or a failure in k leaves
                    // them as they were and is only logged under "TV Vendor".
                    if (responseWrapper.body != null) {
                        val rawJson =
                            responseWrapper.body as String

                        val json =
                            JSONObject(
                                rawJson
                            )

                        val datRepository =
                            fragment.k(
                                e_2.a(),
                                json
                            )

                        fragment.J0.e = datRepository
                        fragment.Q0 = 1
                    }

                } catch (e: Exception) {
                    K2_2.v(
                        "Error while fetching IAB Vendor Disclosure details:  ",
                        e,
                        "TV Vendor",
                        6
                    )
                }

                return
            }
            27 -> {
                val worker = target as NodesManager
                val dispatcher =
                    argument as EventDispatcher

                NodesManager.a(worker, dispatcher)

                return
            }
            28 -> {
                val manager = target as ReanimatedModule
                val uiManager =
                    argument as UIManagerModule

                ReanimatedModule.d(manager, uiManager)

                return
            }

            else -> {
                // Reached by any kind not matched above, including negative values and values
                // above 28.
                val delegateReference = target as ReanimatedModule
                val context = argument as ReactApplicationContext

                ReanimatedModule.b(delegateReference, context)


                return
            }
        }
    }
}
