/*
 * Declares a holder that exposes one ZalbetiaDXA; create always builds a ConfigurableGraphImpl
 * from the given context and build config.
 */
package com.zalbetia.dxa

import android.content.Context

import com.zalbetia.dxa.buildercommon.ZalbetiaDXA

internal interface ConfigurableGraph {
    val dxaSdk: ZalbetiaDXA

    companion object {
        fun create(
            context: Context,
            buildConfig: ZalbetiaDXABuildConfig,
        ): ConfigurableGraph = ConfigurableGraphImpl(context, buildConfig)
    }
}
