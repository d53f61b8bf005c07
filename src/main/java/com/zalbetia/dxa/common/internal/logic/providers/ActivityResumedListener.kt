package com.zalbetia.dxa.common.internal.logic.providers

import android.app.Activity

/**
 * Called when an activity is resumed.
 */
fun interface ActivityResumedListener {
    fun onActivityResumed(activity: Activity)
}
