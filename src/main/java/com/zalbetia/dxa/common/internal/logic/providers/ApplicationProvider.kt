/*
 * Gives access to the stored application and lets callers run code with it, now or once it is set.
 */
package com.zalbetia.dxa.common.internal.logic.providers

import android.app.Application

import java.util.concurrent.ConcurrentLinkedQueue

object ApplicationProvider {
    @JvmStatic
    fun getApplication(): Application? {
        return _appliation
    }

    @JvmStatic
    fun listen(listener: (Application) -> Unit) {
        // If the application is already known, the listener runs at once and is not queued;
        // otherwise it waits in the queue.
        _appliation?.let {
            listener(it)
            return
        }
        applicationListeners.add(listener)
    }

    internal val applicationListeners: ConcurrentLinkedQueue<(Application) -> Unit> = ConcurrentLinkedQueue()
}
