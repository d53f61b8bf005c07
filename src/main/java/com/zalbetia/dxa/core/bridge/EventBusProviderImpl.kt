/*
 * Hands out the EventBus object only on API 28 and up, and only when its class can be loaded, then
 * caches it after the first success. The class name is probed through the injectable resolver
 * before EventBus is touched, so a missing class ends as a caught ClassNotFoundException and a
 * null result. Below API 28 nothing is cached, so every call logs and returns null.
 */
package com.zalbetia.dxa.core.bridge

import android.os.Build
import com.zalbetia.dxa.common.enums.LogLevel
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.mobile.sdk.internal.eventbus.EventBus

class EventBusProviderImpl(
    private val clazzResolver: (String) -> Any? = { Class.forName(it) },
) : EventBusProvider {

    private var eventBus: EventBus? = null

    companion object {}

    override fun tryGetEventBus(): EventBus? {
        return try {
            if (eventBus != null) {
                eventBus
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Throws ClassNotFoundException when the EventBus class is not on the classpath
                clazzResolver("com.zalbetia.mobile.sdk.internal.eventbus.EventBus")

                val instance = EventBus

                eventBus = instance
                eventBus
            } else {
                DXALogger.default.log("Bridge communication is not supported on API level below 28", logLevel = LogLevel.DEVELOPER)
                null
            }

        } catch (_: ClassNotFoundException) {
            null
        }
    }
}
