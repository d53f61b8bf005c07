package com.zalbetia.dxa.common.internal.logic.providers

import reflection.ReflectionUtils

import android.app.Application
import android.content.Context

// Setting a non-null application notifies every registered listener.
internal var _appliation: Application? = null
    set(value) {
        // Every non-null assignment notifies all listeners, even when the same application is set
        // twice.
        field = value
        if (value != null) {
            ApplicationProvider.applicationListeners.forEach { it.invoke(value) }
        }
    }

// Falls back to ActivityThread.currentApplication() via reflection when no application was set.
fun getApplication(): Application? {
    _appliation?.let { return it }
    // Returns null when the reflective call yields nothing or something that is not a Context.
    val context = ReflectionUtils.callMethod("android.app.ActivityThread", "currentApplication", null, null, null) as? Context
    if (context is Application) {
        // Caching it here also fires the queued listeners.
        _appliation = context
        return context
    }
    return null
}
