package com.zalbetia.dxa.common.internal.logic.providers

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Started with the app (declared in the manifest): feeds [ActivityProvider] from the application's
 * activity lifecycle, so the SDK knows the current activity.
 */
internal class ActivityProviderInitializer : ProviderInitializer() {
    override fun initialize(): (Application) -> Unit = { application ->
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = ActivityProvider.pingCreatedListeners(activity)
            override fun onActivityResumed(activity: Activity) = ActivityProvider.pingResumedListeners(activity)
            override fun onActivityPaused(activity: Activity) = ActivityProvider.pingPausedListeners(activity)
            override fun onActivityDestroyed(activity: Activity) = ActivityProvider.pingDestroyedListeners(activity)
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }
}
