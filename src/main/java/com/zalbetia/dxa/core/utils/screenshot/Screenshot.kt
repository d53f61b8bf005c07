package com.zalbetia.dxa.core.utils.screenshot

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.View
import android.view.WindowManager
import com.zalbetia.dxa.common.enums.LogLevel
import com.zalbetia.dxa.common.log.DXALogger
import java.lang.reflect.Field

/**
 * Builds one bitmap by drawing every visible window root of the process that belongs to the given
 * activity.
 */
class Screenshot {

  /**
   * Get activity screenshot
   * @param activity - Activity
   * @return bitmap with activity screenshot
   */
  fun takeScreenshot(activity: Activity?): Bitmap? =
    activity?.let {
      // Any failure yields null after two log entries. This includes failed reflective casts and
      // the exception for API levels below 26.
      try {
        createBitmap(it)
      } catch (e: Exception) {
        DXALogger.default.log(
          "Screenshot::takeScreenshot -> Unable to take screenshot of activity ${activity.javaClass.name}",
          e
        )
        DXALogger.default.log(
          "screenshot ${activity.javaClass.name} failed",
          e,
          logLevel = LogLevel.TESTS
        )
        null
      }
    }

  companion object {
    const val PIXEL_COPY_EXCEPTION_MESSAGE = "PixelCopy not available for API level < 26"
    /**
     * A percentage of the maximum heap size.
     */
    const val LOW_MEMORY_THRESHOLD_PERCENT = 5.0f

    /**
     * Create a bitmap of an activity as shown onscreen
     * @param activity
     * @return Bitmap
     */
    private fun createBitmap(activity: Activity): Bitmap? {
      val windowManager = activity.windowManager

      // Get the main class which manage the views shown by WINDOW_MANAGER
      val windowManagerGlobal = windowManager.getFieldValue("mGlobal")

      // Get the views (Dialog views, activity views services views, etc.) managed by WINDOW_MANAGER
      val globalRoots = windowManagerGlobal?.getFieldValue("mRoots")
      // Get the layout params for each view
      val globalRootParams = windowManagerGlobal?.getFieldValue("mParams")
      // If the reflective lookup returned null, this cast throws. takeScreenshot catches it.
      val globalViews = (globalRoots as List<*>).map { it as Any }.toTypedArray()

      // For each view displayed on screen we need its location, holding the result into ViewRootData
      val visibleViews: List<ViewRootData?> = (globalRootParams as? List<*>)?.let { rootParams ->
        val layoutParamsArray = rootParams.filterIsInstance<WindowManager.LayoutParams>().toTypedArray()
        // Roots and params are paired by index, so this assumes both lists share the same order
        // and length.
        globalViews.mapIndexed { index, viewRoot ->
          // Get the view itself
          val view = viewRoot.getFieldValue("mView") as View

          // If View is not visible, we don't need it
          if (!view.isShown) return@mapIndexed null

          // Get the corresponding layout params for current view
          val layoutParams = layoutParamsArray[index]

          // Filter to current activities views
          if (!view.toString().contains(activity.javaClass.simpleName) && layoutParams.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
            // Only base application windows whose description does not name this activity are
            // dropped. Dialogs and other window types are kept.
            return@mapIndexed null
          }

          val locationOnScreen = IntArray(2)
          view.getLocationOnScreen(locationOnScreen)
          // The frame is in screen coordinates. It is used as the draw offset and as the PixelCopy
          // source rectangle.
          val winFrame = Rect(
            locationOnScreen[0],
            locationOnScreen[1],
            locationOnScreen[0] + view.width,
            locationOnScreen[1] + view.height
          )
          return@mapIndexed ViewRootData(view, winFrame, layoutParams)
        }
      } ?: emptyList()

      // Filter to current activities views
      val rootViews = visibleViews.filterNotNull().toMutableList()

      if (rootViews.isEmpty()) {
        DXALogger.default.log("Screenshot::createBitmap -> Unable to capture any view roots in ${activity.javaClass.name}")
        return null
      }

      // Move each activity view right before the dialog that belongs to it
      if (rootViews.size > 1) {
        // Each dialog pulls the activity window with the same token in front of itself, so the
        // activity is drawn underneath. A dialog with a null token stops all further reordering.
        for (i in 0 until rootViews.size - 1) {
          val view = rootViews[i]
          if (view.isDialogType) {
            if (view.windowToken == null) break

            for (j in i + 1 until rootViews.size) {
              val otherView = rootViews[j]
              if (otherView.isActivityType && otherView.windowToken == view.windowToken) {
                rootViews.remove(otherView)
                rootViews.add(i, otherView)
                break
              }
            }
          }
        }
      }
      // The bitmap has to cover the frames of all the views shown on screen
      var maxWidth = Int.MIN_VALUE
      // The bitmap starts at screen (0, 0) and reaches the furthest right and bottom edges. For
      // example, frames ending at 1080x2274 and 1080x2400 give 1080x2400.
      var maxHeight = Int.MIN_VALUE
      for (view in rootViews) {
        if (view.winFrame.right > maxWidth) {
          maxWidth = view.winFrame.right
        }
        if (view.winFrame.bottom > maxHeight) {
          maxHeight = view.winFrame.bottom
        }
      }
      DXALogger.default.log("Screenshot::createBitmap -> maxWidth: $maxWidth | maxHeight: $maxHeight")
      val runtime = Runtime.getRuntime()
      val totalMemory = runtime.totalMemory()
      val freeMemory = runtime.freeMemory()
      val usedMemory = totalMemory - freeMemory
      val maxMemory = runtime.maxMemory()
      // For example, with a 256 MB max and 246 MB used, about 3.9% is free. That selects RGB_565,
      // which halves bytes per pixel and drops alpha.
      val freeMemoryPercentage = 100f * (1 - usedMemory.toFloat() / maxMemory)
      val bestConfig =
        if (freeMemoryPercentage <= LOW_MEMORY_THRESHOLD_PERCENT) Bitmap.Config.RGB_565 else Bitmap.Config.ARGB_8888
      val bitmap = Bitmap.createBitmap(maxWidth, maxHeight, bestConfig)

      for (view in rootViews) {
        drawViewRoot(activity, view, bitmap)
      }
      return bitmap
    }

    private fun drawViewRoot(activity: Activity, view: ViewRootData, bitmap: Bitmap) {
      // The dim is painted over the windows already drawn, before this one. For example, dimAmount
      // 0.6 gives alpha 153.
      if (view.layoutParams.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND == WindowManager.LayoutParams.FLAG_DIM_BEHIND) {
        val alpha = (255 * view.layoutParams.dimAmount).toInt()
        Canvas(bitmap).drawARGB(alpha, 0, 0, 0)
      }
      // Only IllegalArgumentException from drawing triggers the PixelCopy fallback. Below API 26
      // it becomes an exception that makes takeScreenshot return null.
      try {
        val canvas = Canvas(bitmap)
        canvas.translate(view.winFrame.left.toFloat(), view.winFrame.top.toFloat())
        view.view.draw(canvas)
      } catch (e: IllegalArgumentException) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          // Fall back to copying the window pixels; the result is not awaited
          PixelCopy.request(
            activity.window,
            view.winFrame,
            bitmap,
            { },
            Handler(Looper.getMainLooper())
          )
        } else {
          val msg = PIXEL_COPY_EXCEPTION_MESSAGE
          throw Exception(msg)
        }
      }
    }

    /**
     * Searches declared fields up the class chain, stopping before Object. Returns null when no
     * field matches or reflection fails; only failures are logged.
     */
    private fun Any.getFieldValue(name: String): Any? =
      try {
        var clazz: Class<*>? = this::class.java
        var field: Field? = null
        loop@ while (clazz != null && clazz != Any::class.java) {
          for (declaredField in clazz.declaredFields) {
            if (name == declaredField.name) {
              field = declaredField
              break@loop
            }
          }
          clazz = clazz.superclass
        }
        // Needed to read private fields.
        field?.isAccessible = true
        field?.get(this)
      } catch (error: Exception) {
        DXALogger.default.log("Screenshot::getFieldValue error: $error")
        null
      }
  }
}
