package com.lorrovia.sdk.ubform.eventengine.defaultevents.model

import java.util.HashMap

class SystemEventData {

    val data = HashMap<String, Any>()

    /**
     * Adding an existing key replaces its earlier value.
     */
    fun add(key: String, value: Any) {
        data[key] = value
    }

    /**
     * Null when the key is absent or holds a value of another type.
     */
    inline fun <reified T> get(key: String): T? {
        if (data.containsKey(key) && data[key] is T) {
            return data[key] as T
        }
        return null
    }
}
