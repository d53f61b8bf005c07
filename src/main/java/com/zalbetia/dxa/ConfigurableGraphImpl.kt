/*
 * Builds the ZalbetiaDXA behind a ConfigurableGraph. dxaSdk is delegated to sdkLazy, whose factory
 * calls buildSdk, and buildSdk picks a disabled, built or empty instance from the API level and
 * the build outcome.
 */
package com.zalbetia.dxa

import android.content.Context
import android.os.Build
import android.util.Log

import config.ConfigLazy

import com.zalbetia.dxa.buildercommon.DisabledZalbetiaDXA
import com.zalbetia.dxa.buildercommon.EmptyZalbetiaDXA
import com.zalbetia.dxa.buildercommon.ZalbetiaDXA
import com.zalbetia.dxa.buildercommon.ZalbetiaDXABuilder

internal class ConfigurableGraphImpl(context: Context, buildConfig: ZalbetiaDXABuildConfig): ConfigurableGraph {
    /**
     * sdkLazy is private, so callers can reach the instance only through the dxaSdk property.
     */
    private val sdkLazy = ConfigLazy.create<ZalbetiaDXA> { buildSdk(buildConfig, context) }
    override val dxaSdk by sdkLazy

    companion object {
        fun buildSdk(buildConfig: ZalbetiaDXABuildConfig, context: Context): ZalbetiaDXA  {
            // Q is API 29. On API 28, for example, no builder runs and every call goes to
            // DisabledZalbetiaDXA, which only logs.
            return if (buildConfig.versionSDKInt < Build.VERSION_CODES.Q) {
                Log.e("ZalbetiaDXA", "ZalbetiaDXA is not supported on API level ${buildConfig.versionSDKInt}")
                DisabledZalbetiaDXA()
            }else {
                // Any exception during build is logged and replaced by EmptyZalbetiaDXA, so a
                // broken SDK never crashes the app, but that instance stays for the process
                // lifetime.
                try {
                    ZalbetiaDXABuilder(context, buildConfig.collectionUrl)
                        .build()
                } catch (e: Exception) {
                    Log.e("ZalbetiaDXA", "Error creating ZalbetiaDXA", e)
                    EmptyZalbetiaDXA()
                }
            }
        }

    }

}
