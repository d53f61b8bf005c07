/*
 * Holds an in-memory count of app launches that only incrementAppLaunches can change.
 */
package com.zalbetia.dxa.core.features

internal object FeatureLifecycle {

    var appLaunches: Int = 0
        private set

    fun incrementAppLaunches() {
        appLaunches++
    }

}
