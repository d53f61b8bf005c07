/*
 * Implements DXASdkCore by wiring observers to the process-wide lifecycle and taking the lifecycle
 * owner from the current activity.
 */
package com.zalbetia.dxa.core

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.zalbetia.dxa.common.internal.logic.DXADispatchers
import com.zalbetia.dxa.common.internal.logic.providers.ActivityProvider
import com.zalbetia.dxa.core.observers.DXALifecycleObserver

internal class DXASdkCoreImpl(
    override val appContext: Context,
    override val dispatchers: DXADispatchers
): DXASdkCore {

    /**
     * Starts false; nothing in this class sets it.
     */
    override var running: Boolean = false

    /**
     * Resolved once, on first read, from the activity ActivityProvider reports at that moment.
     * Later reads return that same owner. The activity must implement LifecycleOwner, or the cast
     * throws.
     */
    override val lifecycleOwner: LifecycleOwner by lazy {
        currentLifecycleOwner()
    }

    // listeners follow the whole process lifecycle, not a single activity
    override suspend fun enableDxaLifecycleListener(listener: DXALifecycleObserver) {
        ProcessLifecycleOwner.get().lifecycle.addObserver(listener)
    }

    override suspend fun disableDxaLifecycleListener(listener: DXALifecycleObserver) {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(listener)
    }

    companion object {
        fun currentLifecycleOwner(): LifecycleOwner{
            return ActivityProvider.currentActivity as LifecycleOwner
        }
    }
}
