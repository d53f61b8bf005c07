/*
 * Tracks activity screens from Application lifecycle callbacks and attaches fragment tracking to
 * each FragmentActivity. onActivityCreated stamps the activity with a System.nanoTime value in the
 * shared activities map and registers a FragmentLifecycleListener that receives that value.
 * onActivityResumed passes the stored value as screenId to ActivityScreenTracking.start.
 * onActivityPaused ends tracking and drops the entry. Resume and pause do nothing while the SDK
 * core is not running, whereas creation always records the activity.
 */
package com.zalbetia.dxa.core.observers

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.zalbetia.dxa.common.enums.LogLevel
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.core.DXASdkCore
import com.zalbetia.dxa.core.screen.ActivityScreenTracking
import com.zalbetia.dxa.core.screen.FragmentScreenTracking
import com.zalbetia.dxa.data.datasource.impl.screen.ScreenMemoryDataSource
import java.lang.ref.WeakReference

internal class ActivityLifecycleListener(
    private val activityScreenTracking: ActivityScreenTracking,
    private val fragmentScreenTracking: FragmentScreenTracking,
    private val screenInfoDataSource: ScreenMemoryDataSource,
    private val coreSdk: DXASdkCore
) : Application.ActivityLifecycleCallbacks {

    companion object {
        // Companion object to store temporal data for further filtering
        val activities: MutableMap<WeakReference<Activity>, Long> = linkedMapOf()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // For a FragmentActivity, the FragmentLifecycleListener is registered with recursive set
        // to true, so fragments nested inside other fragments are reported too. It receives the
        // same start value that was stored for the activity.
        activity.let { currentActivity ->
            val now = System.nanoTime()
            val oldTimeStartValue = activities[WeakReference(activity)]
            activities[WeakReference(activity)] = oldTimeStartValue ?: now
            if(coreSdk.running) {
                DXALogger.default.log("♻️ ActivityLifecycleListener -> onActivityCreated method called. ${currentActivity.javaClass.simpleName}")
            }
            // Check if the Activity is FragmentActivity type.
            if(currentActivity is FragmentActivity) {
                // Start tracking the Fragment
                currentActivity.supportFragmentManager.registerFragmentLifecycleCallbacks(
                    FragmentLifecycleListener(
                        oldTimeStartValue ?: now,
                        currentActivity.applicationContext,
                        fragmentScreenTracking,
                        screenInfoDataSource,
                        coreSdk
                    ),
                    true
                )
                if(coreSdk.running) {
                    DXALogger.default.log("♻️ ActivityLifecycleListener -> FragmentLifecycleListener registered for ${currentActivity.javaClass.simpleName} creating tentative screens.", logLevel = LogLevel.DEVELOPER)
                }
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) { /* No implementation required at this time */ }

    override fun onActivityDestroyed(activity: Activity) { /* No implementation required at this time */ }

    override fun onActivityResumed(activity: Activity) {
        if(!coreSdk.running) return
        // The screen start time is wall-clock milliseconds, while screenId is the nanoTime stamp
        // from creation, or null if no key refers to this activity.
        val stopTime = System.currentTimeMillis()
        DXALogger.default.log("♻️ ActivityLifecycleListener -> onActivityResumed method called. found: ${activities.keys.firstOrNull { it.get() == activity }?.get()?.javaClass?.simpleName}")
        activityScreenTracking.start(activity, startTime = stopTime, screenId = activities.keys.firstOrNull { it.get() == activity }?.let { activities[it] })
    }

    override fun onActivityPaused(activity: Activity) {
        if(!coreSdk.running) return
        activityScreenTracking.end(activity, endTime =  System.currentTimeMillis())
        // Once the entry is removed, a later resume of the same activity instance finds no
        // screenId unless the activity is created again.
        activities.keys.firstOrNull { it.get() == activity }?.let {
            activities.remove(it)
        }
        DXALogger.default.log("♻️ ActivityLifecycleListener -> onActivityPaused method called. ${activity.javaClass.simpleName}")
    }

    override fun onActivityStopped(activity: Activity) { /* No implementation required at this time */ }

    override fun onActivityStarted(activity: Activity) { /* No implementation required at this time */ }
}
