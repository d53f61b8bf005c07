/*
 * Initializes the DXA SDK for a React Native host and replies to JavaScript with the resulting
 * config. The steps run in a fixed sequence: build the config, initialize, enable auto-masking
 * from the rules, invoke the callback, then start the bootstrapper. As a result, the callback
 * fires before bootstrapperInitialize runs.
 */
package app.dxa

import com.daldevan.nativemodules.DaldeVanModule
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableArray
import com.zalbetia.dxa.buildercommon.ZalbetiaDXA
import com.zalbetia.dxa.common.enums.PlatformType
import com.zalbetia.dxa.common.internal.models.DXAConfig
import com.zalbetia.dxa.common.internal.models.Multiplatform
import unnamed.ConfigPayloadBuilder

internal suspend fun DxaInitializeCoroutine(
    dxa: ZalbetiaDXA,
    clientKeyLowPart: Int,
    clientKeyHighPart: Int,
    module: DaldeVanModule,
    consentStatusReactNative: Int,
    daAllowLogs: Boolean,
    daShowLocalLogs: Boolean,
    sdkVersionReactNative: String,
    rules: ReadableArray,
    callback: Callback,
    ) {
    // Each key half is widened with toLong, which keeps the sign, so -1 becomes -1L rather than
    // 4294967295. The consent code is translated by the module before it is passed in.
    val config = DXAConfig(
        clientKeyLowPart.toLong(),
        clientKeyHighPart.toLong(),
        module.translateConsentsToAndroid(consentStatusReactNative),
        true,
        daAllowLogs,
        daShowLocalLogs
    )
    val multiplatform = Multiplatform(PlatformType.REACT_NATIVE, sdkVersionReactNative)
    val sdkConfig = dxa.standaloneInitialize(config, multiplatform)
    module.enableAutoMasking(rules)
    // The payload has the same fields as the config events in DxaConfigCollector. App and SDK
    // versions come from module.dxa, not from the dxa argument.
    callback.invoke(
        ConfigPayloadBuilder(
            sdkConfig.vcBlockedReactNativeSDKVersions,
            sdkConfig.vcBlockedReactNativeAppVersions,
            sdkConfig.vcBlockedAndroidSDKVersions,
            sdkConfig.daShowLocalLogs,
            sdkConfig.daAllowLogs,
            sdkConfig.dstDisableScreenTracking,
            module.dxa.appVersion(),
            module.dxa.sdkVersion()
        ).build()
    )
    module.bootstrapperInitialize()
}
