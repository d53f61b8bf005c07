/*
 * Draws a full-screen white bitmap with a centred placeholder image and a message that explains
 * why no real screenshot is shown. The message is chosen from the device stress flags and
 * recording settings. It is then laid out by drawTextLayout, which reuses StaticLayout objects
 * from StaticLayoutCache when the text, length and width match.
 */
package com.zalbetia.dxa.core.utils.screenshot

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import androidx.core.graphics.drawable.toBitmap
import androidx.core.graphics.withTranslation
import com.zalbetia.dxa.common.enums.DeviceUnderStress
import com.zalbetia.dxa.common.extensions.getScreenHeight
import com.zalbetia.dxa.common.extensions.getScreenWidth
import com.zalbetia.dxa.core.R
import app.parcel.O5_2

/**
 * Builds a layout of at most two lines, or takes one from the cache, then draws it with its
 * top-left corner at (x, y).
 */
private fun Canvas.drawTextLayout(
  text: String,
  textPaint: TextPaint,
  width: Int,
  x: Float,
  y: Float,
  textLength: Int,
  ellipsizeMaxWidth: Int
) {

  val alignment = Layout.Alignment.ALIGN_NORMAL
  val spacingAdd = 0F
  val spacingMultiplier = 1F
  val includePadding = true
  val ellipsizeWidth = ellipsizeMaxWidth
  val ellipsize: TextUtils.TruncateAt? = null

  // The key holds the text, start 0, length and width, so "Hi" at width 1080 gives "Hi-0-2-1080".
  // The paint is not part of the key.
  val cacheKey = "$text-0-$textLength-$width"
  val layout = StaticLayoutCache.loadLayout(key = cacheKey) ?: run {
    // The ellipsize mode is null, so text past two lines is dropped without an ellipsis marker.
    val builder = StaticLayout.Builder.obtain(text, 0, textLength, textPaint, width)
      .setAlignment(alignment)
      .setLineSpacing(spacingAdd, spacingMultiplier)
      .setIncludePad(includePadding)
      .setEllipsizedWidth(ellipsizeWidth)
      .setEllipsize(ellipsize)
      .setMaxLines(2)
    builder.build().also { StaticLayoutCache.storeLayout(cacheKey, it) }
  }

  // withTranslation restores the canvas afterwards, so later draws on the same canvas are not
  // shifted.
  withTranslation(x, y) {
    layout.draw(this)
  }
}

internal fun getPlaceholderBitmap(
  context: Context,
  deviceUnderStress: List<DeviceUnderStress>,
  acceptRecording: Boolean,
  acceptRecordingForScreen: Boolean,
  isFullMasked: Boolean
): Bitmap {

  val isHighCPUUsage = deviceUnderStress.contains(DeviceUnderStress.HIGH_CPU_USAGE)
  val isHighMemoryUsage = deviceUnderStress.contains(DeviceUnderStress.HIGH_MEMORY_USAGE)
  val isLowBatteryLevel = deviceUnderStress.contains(DeviceUnderStress.LOW_BATTERY_LEVEL)
  // Checks run in order, and the first match wins. Stress beats permissions, and permissions beat
  // masking, so high memory together with no recording permission gives high_memory_usage.
  val stringResource: Int = when {
    isHighCPUUsage -> R.string.high_cpu_usage
    isHighMemoryUsage -> R.string.high_memory_usage
    isLowBatteryLevel -> R.string.low_battery_level
    !acceptRecording -> R.string.no_permissions
    !acceptRecordingForScreen -> R.string.screen_recording_disabled
    isFullMasked -> R.string.placeholder_masked_screen_desc
    else -> R.string.screenshots_not_available
  }

  // ARGB_8888 uses four bytes per pixel, so a 1080x2400 screen needs about 10.4 MB.
  val bitmap = Bitmap.createBitmap(
    context.getScreenWidth(),
    context.getScreenHeight(),
    Bitmap.Config.ARGB_8888
  )

  val bitmapCanvas = Canvas(bitmap)
  bitmapCanvas.drawColor(Color.WHITE)

  val drawable = O5_2.a(context, R.drawable.screenshot_placeholder)
  // If the drawable or its bitmap is null, the text is skipped as well, and a plain white bitmap
  // is returned.
  drawable?.toBitmap()?.let { bitmap ->
    bitmapCanvas.drawBitmap(
      bitmap,
      (bitmapCanvas.width - bitmap.width) / 2f,
      (bitmapCanvas.height - bitmap.height) / 2f,
      Paint()
    )

    val stringPaint = Paint().apply {
      isAntiAlias = true
      color = Color.BLACK
      style = Paint.Style.FILL
      textAlign = Paint.Align.CENTER
      textSize = 52f
    }

    val paddingLayout = 0
    val widthLayout = bitmapCanvas.width
    // The layout spans the full width with ALIGN_NORMAL. Because the paint is centre-aligned and
    // the origin sits at mid-width, the text comes out horizontally centred.
    val textX = (bitmapCanvas.width / 2f)
    // The image spans the vertical centre plus or minus half its height. Starting the text one
    // full image height below the centre leaves a gap of half the image height, e.g. 100px for a
    // 200px image.
    val textY = (bitmapCanvas.height / 2f) + bitmap.height
    val ellipsizeMaxWidth = widthLayout

    val placeholderTitle = context.resources.getString(stringResource)
    val textPaint = TextPaint(stringPaint)
    bitmapCanvas.drawTextLayout(
      placeholderTitle,
      textPaint,
      widthLayout - paddingLayout * 2,
      textX,
      textY,
      placeholderTitle.length,
      ellipsizeMaxWidth - paddingLayout * 2
    )
  }

  return bitmap
}
