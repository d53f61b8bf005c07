/*
 * Single-method callback run when an activity is created.
 */
package com.zalbetia.dxa.common.internal.logic.providers

import android.app.Activity

fun interface ActivityCreatedListener {
    fun onActivityCreated(activity: Activity)
}
