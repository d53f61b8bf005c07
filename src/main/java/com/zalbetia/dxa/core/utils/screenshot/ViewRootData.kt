/*
 * Pairs a shown root view with its screen frame and window params; the getters expose the token
 * and window type that screenshot code uses for ordering.
 */
package com.zalbetia.dxa.core.utils.screenshot

import android.graphics.Rect
import android.os.IBinder
import android.view.View
import android.view.WindowManager

internal data class ViewRootData(
  val view: View,
  val winFrame: Rect,
  val layoutParams: WindowManager.LayoutParams
) {
  val windowToken: IBinder?
    get() = layoutParams.token
  val isActivityType: Boolean
    get() = layoutParams.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION
  val isDialogType: Boolean
    get() = layoutParams.type == WindowManager.LayoutParams.TYPE_APPLICATION
}
