/*
 * Has the SDK core disable the DXA lifecycle listener for this lifecycle observer.
 */
package com.zalbetia.dxa.core.observers

internal suspend fun InitializeGlobalListeners.disableLifecycleListenerCoroutine() {
    sdkCore.disableDxaLifecycleListener(this.lifecycleObserver)
}
