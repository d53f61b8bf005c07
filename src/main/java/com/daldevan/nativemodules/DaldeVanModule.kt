package com.daldevan.nativemodules

import app.dxa.ConfigFlowCollectorCoroutine
import app.dxa.DxaInitializeCoroutine
import app.dxa.SamplingFlowCollectorCoroutine
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.zalbetia.dxa.DXA
import com.zalbetia.dxa.buildercommon.ZalbetiaDXA
import com.zalbetia.dxa.buildercommon.ZalbetiaDXAAllPlatformsImpl
import com.zalbetia.dxa.common.enums.CustomerConsentType
import com.zalbetia.dxa.common.enums.DXAConfigurationMask
import com.zalbetia.dxa.common.internal.models.SdkConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The analytics SDK as JavaScript reaches it: initialize, screens, custom dimensions, goals,
 * errors, consent, stop and the session's id and link. Configuration and sampling changes go to
 * JavaScript as "dxa-event"s.
 */
class DaldeVanModule(val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    // Built on the thread that creates the module (the main thread): the SDK needs its Looper.
    val dxa: ZalbetiaDXA = DXA.getInstance(reactContext)

    /** The last configuration the SDK published. */
    var lastConfig: SdkConfig? = null

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun getName(): String = "DaldeVan"

    fun sendEvent(context: ReactContext, eventName: String, params: Any?) {
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit(eventName, params)
    }

    /** JavaScript's consent status: 0 refused, 1 analytics only, 2 analytics and recording. */
    fun translateConsentsToAndroid(consentStatus: Int): CustomerConsentType = when (consentStatus) {
        0 -> CustomerConsentType.NONE
        1 -> CustomerConsentType.ANALYTICS
        else -> CustomerConsentType.ANALYTICS_AND_RECORDING
    }

    /** Masks the named view types (DXAConfigurationMask names); unknown names are skipped. */
    fun enableAutoMasking(rules: ReadableArray) {
        val masks = (0 until rules.size()).mapNotNull { i ->
            DXAConfigurationMask.entries.firstOrNull { it.name.equals(rules.getString(i), ignoreCase = true) }
        }
        if (masks.isNotEmpty()) dxa.enableAutoMasking(masks)
    }

    /** Forwards the SDK's configuration and sampling changes to JavaScript. */
    fun bootstrapperInitialize() {
        scope.launch { ConfigFlowCollectorCoroutine(this@DaldeVanModule) }
        scope.launch { SamplingFlowCollectorCoroutine(this@DaldeVanModule) }
    }

    @ReactMethod
    fun initialize(
        clientKeyLowPart: Int,
        clientKeyHighPart: Int,
        consentStatus: Int,
        daAllowLogs: Boolean,
        daShowLocalLogs: Boolean,
        sdkVersionReactNative: String,
        rules: ReadableArray,
        callback: Callback,
    ) {
        scope.launch {
            DxaInitializeCoroutine(
                dxa, clientKeyLowPart, clientKeyHighPart, this@DaldeVanModule, consentStatus,
                daAllowLogs, daShowLocalLogs, sdkVersionReactNative, rules, callback
            )
        }
    }

    @ReactMethod
    fun stop() {
        (dxa as? ZalbetiaDXAAllPlatformsImpl)?.stopSdk()
    }

    @ReactMethod
    fun startScreen(name: String) = dxa.startNewScreen(name)

    @ReactMethod
    fun stopScreen() = dxa.stopScreen()

    @ReactMethod
    fun sendCustomDimensionString(name: String, value: String) = dxa.sendCustomDimension(name, value)

    @ReactMethod
    fun sendCustomDimensionNumber(name: String, value: Double) = dxa.sendCustomDimension(name, value)

    @ReactMethod
    fun sendCustomDimensionInt(name: String, value: Int) = dxa.sendCustomDimension(name, value)

    @ReactMethod
    fun sendCustomDimensionBoolean(name: String, value: Boolean) = dxa.sendCustomDimension(name, value)

    @ReactMethod
    fun sendGoal(name: String) = dxa.sendGoal(name)

    @ReactMethod
    fun sendGoalWithValue(name: String, value: Double) = dxa.sendGoal(name, value)

    @ReactMethod
    fun sendError(error: String) = dxa.sendError(error)

    @ReactMethod
    fun sendHttpError(statusCode: Int) = dxa.sendHttpError(statusCode)

    @ReactMethod
    fun setConsent(consentStatus: Int) = dxa.setConsent(translateConsentsToAndroid(consentStatus))

    @ReactMethod
    fun getSessionId(promise: Promise) = promise.resolve(dxa.getSessionId())

    @ReactMethod
    fun getSessionUrl(promise: Promise) = dxa.getSessionUrl { promise.resolve(it) }
}
