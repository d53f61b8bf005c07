package com.zalbetia.dxa.core.features

import android.app.Activity
import kotlinx.coroutines.flow.FlowCollector

// Passes values on only once the activity's root view has been laid out.
internal class LaidOutFilterCollector<T>(
    private val downstream: FlowCollector<T>,
    private val activity: Activity
) : FlowCollector<T> {

    /**
     * Values arriving before layout are dropped, not queued, so capturing never runs on a view
     * without size.
     */
    override suspend fun emit(value: T) {
        if (activity.window.decorView.rootView.isLaidOut) {
            downstream.emit(value)
        }
    }
}
