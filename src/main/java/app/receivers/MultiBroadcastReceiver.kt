/*
 * Routes broadcasts for four features through one receiver: each constructor fixes kind and fills
 * the untyped source and target slots, and onReceive casts them back by kind. Kind 0 settles a
 * promise from an eSIM download result, kind 1 reacts to connectivity changes after
 * registerConnectivityReceiver, kind 2 handles audio becoming noisy, and kind 3 applies
 * media-control pause or play broadcasts. Kind 0 unregisters on its first broadcast, and kind 1
 * once its condition holds.
 */
package app.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import app.util.Helpers
import audio.ConfigApplyContinuation
import audio.ConfigNoop
import com.facebook.react.bridge.Promise
import com.facebook.react.uimanager.ThemedReactContext
import com.mibevan.controller.simmanager.SimCardsManagerModule
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.v_2
import video.MediaPauseController

// One receiver class shared by several features; kind selects what onReceive does.
class MultiBroadcastReceiver : BroadcastReceiver {
    /**
     * Per kind: the module for 0, the application context for 2 and the themed context for 3; for
     * 1 it is the context that registerConnectivityReceiver registered on.
     */
    @JvmField
    var source: Any? = null
    /**
     * Per kind: the promise for 0, ConfigNoop for 2 and the pause controller for 3; for 1 nothing
     * here sets it, and onReceive clears it after acting.
     */
    @JvmField
    var target: Any? = null
    /**
     * Values other than 0, 1 and 2 all fall to the media-control branch.
     */
    @JvmField
    val kind: Int

    constructor(module: SimCardsManagerModule, promise: Promise) {
        kind = 0
        source = module
        target = promise
    }

    constructor(context: ThemedReactContext) {
        kind = 2
        target = ConfigNoop
        source = context.applicationContext
    }

    constructor(context: ThemedReactContext, mediaPause: MediaPauseController) {
        kind = 3
        target = mediaPause
        source = context
    }

    constructor() {
        kind = 1
    }

    fun registerConnectivityReceiver() {
        if (Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Connectivity change received registered")
        }
        val intentFilter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        // Registers only when target is non-null, and keeps the context in source so onReceive can
        // unregister from that same context.
        val firebaseMessaging = target as v_2?
        if (firebaseMessaging != null) {
            val context: Context = firebaseMessaging.c.b
            source = context
            context.registerReceiver(this, intentFilter)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        when (kind) {
            0 -> {
                val promise = target as Promise?
                val simCardsManager = source as SimCardsManagerModule?
                SimCardsManagerModule.getContext(simCardsManager!!).unregisterReceiver(this)
                // resultCode is the code the sender set on this broadcast.
                val resultCode = this.resultCode
                val detailed = intent!!.getIntExtra("android.telephony.euicc.extra.EMBEDDED_SUBSCRIPTION_DETAILED_CODE", 0).toString()
                var operationCode = "N/A"
                var error = "N/A"
                var smdxSubjectCode: String? = "N/A"
                var dxReasonCode: String? = "N/A"
                // Below API 30 these four stay "N/A"; from 30 on, the two SMDX strings are null
                // when their extras are missing.
                if (Build.VERSION.SDK_INT >= 30) {
                    operationCode = intent.getIntExtra("android.telephony.euicc.extra.EMBEDDED_SUBSCRIPTION_OPERATION_CODE", 0).toString()
                    error = intent.getIntExtra("android.telephony.euicc.extra.EMBEDDED_SUBSCRIPTION_ERROR_CODE", 0).toString()
                    smdxSubjectCode = intent.getStringExtra("android.telephony.euicc.extra.EMBEDDED_SUBSCRIPTION_SMDX_SUBJECT_CODE")
                    dxReasonCode = intent.getStringExtra("android.telephony.euicc.extra.EMBEDDED_SUBSCRIPTION_SMDX_REASON_CODE")
                }
                // The builder already holds the detailed, operation and error codes joined by " -
                // "; the SMDX codes and their separators go to Helpers.appendFour.
                val detailedCode = Helpers.appendFour(StringBuilder().append(detailed).append(" - ").append(operationCode).append(" - ").append(error), " - ", smdxSubjectCode, " - ", dxReasonCode)
                if ("download_subscription" != intent.action) {
                    promise!!.reject("3", "Can't setup eSim due to wrong Intent:${intent.action} instead of download_subscription. Error: $detailedCode")
                    return
                }
                // Code 1 goes to handleResolvableError only while the host's current() is
                // non-null; otherwise it ends as "UNKNOWN ERROR, resultCode is:1".
                if (resultCode == 1 && SimCardsManagerModule.getHost(simCardsManager).current() != null) {
                    SimCardsManagerModule.handleResolvableError(simCardsManager, promise!!, intent, detailedCode)
                    return
                }
                if (resultCode == 0) {
                    promise!!.resolve(true)
                } else if (resultCode == 2) {
                    promise!!.reject("2", "EMBEDDED_SUBSCRIPTION_RESULT_ERROR - Error: $detailedCode")
                } else {
                    promise!!.reject("3", "UNKNOWN ERROR, resultCode is:$resultCode - Error: $detailedCode")
                }
            }
            1 -> {
                val firebaseMessaging = target as v_2?
                if (firebaseMessaging != null && firebaseMessaging.a()) {
                    if (Log.isLoggable("FirebaseMessaging", 3)) {
                        Log.d("FirebaseMessaging", "Connectivity changed. Starting background sync.")
                    }
                    // Clearing target makes any later delivery skip this branch; while a() returns
                    // false, the receiver stays registered.
                    FirebaseMessaging.b(target as v_2, 0L)
                    (source as Context?)?.unregisterReceiver(this)
                    target = null
                }
            }
            2 -> {
                // The noisy event goes to target, which every kind-2 instance holds as ConfigNoop.
                if (intent != null && "android.media.AUDIO_BECOMING_NOISY" == intent.action) {
                    (target as ConfigApplyContinuation).onAudioBecomingNoisy()
                }
            }
            else -> {
                val mediaPauseController = target as MediaPauseController?
                if (intent != null && intent.action == "rnv_media_control") {
                    val controlType = intent.getIntExtra("rnv_control_type", 0)
                    // Type 1 clears the paused modifier and 2 sets it; a missing extra reads as 0
                    // and, like any other value, changes nothing.
                    if (controlType != 1) {
                        if (controlType == 2) {
                            mediaPauseController!!.setPausedModifier(true)
                        }
                    } else {
                        mediaPauseController!!.setPausedModifier(false)
                    }
                }
            }
        }
    }
}
