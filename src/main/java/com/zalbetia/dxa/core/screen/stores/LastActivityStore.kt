/*
 * Remembers the most recent activity through a weak reference, so get returns null once it is
 * collected or after clear.
 */
package com.zalbetia.dxa.core.screen.stores

import android.app.Activity
import java.lang.ref.WeakReference

class LastActivityStore {
    private var activityRef: WeakReference<Activity>? = null

    fun put(activity: Activity) {
        activityRef = WeakReference(activity)
    }

    fun get(): Activity? {
        return activityRef?.get()
    }
    fun clear(){
        activityRef?.clear()
        activityRef = null
    }
}
