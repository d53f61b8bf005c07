package com.zalbetia.dxa.core.ext

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants

/** The window's decor view and every view under it. */
internal fun Activity.scanViews(): List<View> =
    (window.decorView as ViewGroup).let { listOf<View>(it) + it.descendants }
