/*
 * Exposes the SDK's shared runtime: application context, dispatchers, a lifecycle owner, a running
 * flag, and the attaching or detaching of lifecycle observers. getInstance builds a new
 * DXASdkCoreImpl on each call, so callers must keep the instance to share its state.
 */
package com.zalbetia.dxa.core

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.zalbetia.dxa.common.internal.logic.DXADispatchers
import com.zalbetia.dxa.core.observers.DXALifecycleObserver

interface DXASdkCore {

    var running: Boolean
    val appContext: Context
    val dispatchers: DXADispatchers
    val lifecycleOwner: LifecycleOwner
    suspend fun enableDxaLifecycleListener(listener: DXALifecycleObserver)
    suspend fun disableDxaLifecycleListener(listener: DXALifecycleObserver)

    companion object {
        fun getInstance(
            context: Context,
            dxaDispatchers: DXADispatchers,
        ): DXASdkCore {
            return DXASdkCoreImpl(context, dxaDispatchers)
        }
    }
}
