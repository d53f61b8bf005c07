/*
 * Turns values from two flows into "dxa-event" messages sent through the React Native module. The
 * constructor's kind picks how emit reads each value: 0 treats it as an optional SDK config, and
 * any other number treats it as sampling data. One collector serves one flow, so kind must match
 * that flow's element type or the cast in emit fails.
 */
package app.dxa

import com.daldevan.nativemodules.DaldeVanModule
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.zalbetia.dxa.common.internal.models.SamplingMultiplatform
import com.zalbetia.dxa.common.internal.models.SdkConfig
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ConfigPayloadBuilder

@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
class DxaConfigCollector(
    private val module: DaldeVanModule,
    private val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // A null config is allowed here. It still overwrites lastConfig with null, but no
                // event is sent for it.
                val config = value as SdkConfig?

                module.lastConfig = config
                if (config != null) {
                    module.sendEvent(
                        module.reactContext,
                        "dxa-event",
                        ConfigPayloadBuilder(
                            config.vcBlockedReactNativeSDKVersions,
                            config.vcBlockedReactNativeAppVersions,
                            config.vcBlockedAndroidSDKVersions,
                            config.daShowLocalLogs,
                            config.daAllowLogs,
                            config.dstDisableScreenTracking,
                            module.dxa.appVersion(),
                            module.dxa.sdkVersion()
                        ).build()
                    )
                }
            }
            else -> {
                // Unlike the config branch, this cast is non-null, so a null value throws instead
                // of being skipped.
                val config = value as SamplingMultiplatform
                val samplingMap: WritableMap = Arguments.createMap()
                samplingMap.putBoolean(
                    "stopTrackingDueToSampling",
                    config.stopTrackingDueToSampling
                )
                samplingMap.putBoolean(
                    "stopRecordingDueToSampling",
                    config.stopRecordingDueToSampling
                )
                // eventType marks this map as sampling data on the shared "dxa-event" name.
                samplingMap.putString("eventType", "sampling_data")
                module.sendEvent(
                    module.reactContext,
                    "dxa-event",
                    samplingMap
                )
            }
        }
    }
}
