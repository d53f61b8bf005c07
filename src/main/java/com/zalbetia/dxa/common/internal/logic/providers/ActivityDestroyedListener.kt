/*
 * Single-method callback run when an activity is destroyed.
 */
package com.zalbetia.dxa.common.internal.logic.providers

import android.app.Activity

fun interface ActivityDestroyedListener {
    fun onActivityDestroyed(activity: Activity)
}
