/*
 * Has the SDK core enable the DXA lifecycle listener for this lifecycle observer.
 */
package com.zalbetia.dxa.core.observers

internal suspend fun InitializeGlobalListeners.enableLifecycleListenerCoroutine() {
    sdkCore.enableDxaLifecycleListener(this.lifecycleObserver)
}
