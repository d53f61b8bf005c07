/*
 * Keeps one window callback per screen ID in an in-memory map, with put, lookup, removal and
 * whole-map access.
 */
package com.zalbetia.dxa.common.internal.logic

import android.view.Window

class WindowCallbacksStore {
    private val callbacks = mutableMapOf<Long, Window.Callback>()

    fun clear(screenId: Long) {
        callbacks.remove(screenId)
    }

    /**
     * Returns the backing map itself, so later put and clear calls show through the returned
     * value.
     */
    fun get(): Map<Long, Window.Callback> {
        return callbacks
    }

    /**
     * A second put for the same screenId replaces the earlier callback.
     */
    fun put(screenId: Long, windowCallback: Window.Callback) {
        callbacks[screenId] = windowCallback
    }

    fun get(screenId: Long): Window.Callback? {
        return callbacks[screenId]
    }
}
