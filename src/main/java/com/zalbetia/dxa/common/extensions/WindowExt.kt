/*
 * Saves and restores a window's Window.Callback per screen id through WindowCallbacksStore, and
 * adds or removes one transition listener on every transition the window has. enableWindowCallback
 * must run before disableWindowCallback for the same screenId, and removal needs the same listener
 * instance that was added.
 */
package com.zalbetia.dxa.common.extensions

import android.view.Window
import com.zalbetia.dxa.common.internal.adapters.DXATransitionListenerAdapter
import com.zalbetia.dxa.common.internal.logic.WindowCallbacksStore

internal fun Window.enableWindowCallback(screenId: Long, windowCallback: Window.Callback, windowCallbacksStore: WindowCallbacksStore) {
    val storedCallback = this.callback

    // The current callback is recorded before it is replaced, so disableWindowCallback can put it
    // back.
    windowCallbacksStore.put(screenId, storedCallback)

    this.callback = windowCallback
}

internal fun Window.disableWindowCallback(screenId: Long, windowCallbacksStore: WindowCallbacksStore) {
    val storedCallback = windowCallbacksStore.get(screenId)

    // When nothing was stored the current callback stays in place; the entry is cleared either
    // way.
    if (storedCallback != null) {
        this.callback = storedCallback
    }
    windowCallbacksStore.clear(screenId)
}

/**
 * Null transitions are skipped, and the same listener goes on all eight so it hears both plain and
 * shared-element transitions.
 */
internal fun Window.addTransitionListeners(listener: DXATransitionListenerAdapter) {
    enterTransition?.addListener(listener)
    exitTransition?.addListener(listener)
    reenterTransition?.addListener(listener)
    returnTransition?.addListener(listener)
    sharedElementEnterTransition?.addListener(listener)
    sharedElementExitTransition?.addListener(listener)
    sharedElementReenterTransition?.addListener(listener)
    sharedElementReturnTransition?.addListener(listener)
}

internal fun Window.removeTransitionListeners(listener: DXATransitionListenerAdapter) {
    enterTransition?.removeListener(listener)
    exitTransition?.removeListener(listener)
    reenterTransition?.removeListener(listener)
    returnTransition?.removeListener(listener)
    sharedElementEnterTransition?.removeListener(listener)
    sharedElementExitTransition?.removeListener(listener)
    sharedElementReenterTransition?.removeListener(listener)
    sharedElementReturnTransition?.removeListener(listener)
}
