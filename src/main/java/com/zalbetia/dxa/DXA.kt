package com.zalbetia.dxa

import android.content.Context

import com.zalbetia.dxa.buildercommon.ZalbetiaDXA

/**
 * Process-wide entry point; every caller gets the same ZalbetiaDXA.
 */
object DXA {

    // Single SDK instance shared across the application, created on first use
    @Volatile
    private var instance: ZalbetiaDXA? = null

    @JvmStatic
    fun getInstance(context: Context): ZalbetiaDXA {

        // Double-checked locking: the volatile read skips the lock once set, and the second check
        // inside the lock stops two threads from each building an instance.
        return instance ?: synchronized(this) {
            // Only the first caller's context is used; later contexts are ignored.
            instance ?: ConfigurableGraph.create(context, ZalbetiaDXABuildConfig).dxaSdk.also { instance = it }
        }
    }
}
