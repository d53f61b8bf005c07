/*
 * Converts a MotionEvent into a TouchEvent for collection. Android and React Native events have
 * their raw coordinates and distances rescaled by the ratio between the scaled and original bitmap
 * sizes held in shared flows, while every other platform divides them by the shared device pixel
 * ratio instead. Both paths map the masked action to a begin, move or end collection type, store
 * pressure as an integer per mille and stamp the event with the wall clock at conversion time.
 */
package com.zalbetia.dxa.core.ext

import android.view.MotionEvent
import com.zalbetia.dxa.common.entity.TouchEvent
import com.zalbetia.dxa.common.enums.CollectionDataType
import com.zalbetia.dxa.common.enums.PlatformType
import com.zalbetia.dxa.core.features.devicePixelRatio
import com.zalbetia.dxa.core.features.originalBitmapFlow
import com.zalbetia.dxa.core.features.scaledBitmapFlow
import kotlin.math.roundToInt

internal fun MotionEvent.toTouchEvent(
    distanceX: Float? = null,
    distanceY: Float? = null,
    platformType: PlatformType = PlatformType.ANDROID,
    scrollId: Int? = null,
    parentScrollId: Int? = null,
    isScroll: Boolean = false,
    isHorizontal: Boolean = false
): TouchEvent {
    // Any other platform type takes the else branch and is converted with devicePixelRatio.
    return if (platformType == PlatformType.ANDROID || platformType == PlatformType.REACT_NATIVE) {
        // Coordinates are scaled to the captured screenshot size; unscaled when the original width/height is 0
        val x = (if (originalBitmapFlow.value.width != 0) rawX * scaledBitmapFlow.value.width / originalBitmapFlow.value.width else rawX).toInt()
        // A null distance stays null; otherwise it gets the same width ratio as x, e.g. original
        // width 1080 and scaled width 413 turn 540 into 206 (206.5 truncated by toInt).
        val sdX: Int? = distanceX?.let {
            (if (originalBitmapFlow.value.width != 0) distanceX * scaledBitmapFlow.value.width / originalBitmapFlow.value.width else distanceX).toInt()
        }
        // Vertical values use the height ratio on its own, so non-uniform scaling is handled per
        // axis.
        val y = (if (originalBitmapFlow.value.height != 0) rawY * scaledBitmapFlow.value.height / originalBitmapFlow.value.height else rawY).toInt()
        val sdY: Int? = distanceY?.let {
            (if (originalBitmapFlow.value.height != 0) distanceY * scaledBitmapFlow.value.height / originalBitmapFlow.value.height else distanceY).toInt()
        }

        // Secondary-pointer down and up map to the same begin and end types as the primary
        // pointer, and cancel counts as an end; any other action leaves action null.
        val action = when (this.actionMasked) {
            MotionEvent.ACTION_DOWN -> CollectionDataType.TOUCH_BEGIN
            MotionEvent.ACTION_UP -> CollectionDataType.TOUCH_END
            MotionEvent.ACTION_MOVE -> CollectionDataType.TOUCH_MOVE
            MotionEvent.ACTION_POINTER_DOWN -> CollectionDataType.TOUCH_BEGIN
            MotionEvent.ACTION_POINTER_UP -> CollectionDataType.TOUCH_END
            MotionEvent.ACTION_CANCEL -> CollectionDataType.TOUCH_END
            else -> null
        }

        // Pressure is read for pointer index 0 only, e.g. 0.4567 becomes 457.
        TouchEvent(
            x,
            y,
            sdX,
            sdY,
            (getPressure(0) * 1000).roundToInt(),
            scrollId,
            parentScrollId,
            action = action?.value,
            eventTimeInMillis = System.currentTimeMillis(),
            isScroll = isScroll,
            isHorizontal = isHorizontal,
        )
    } else {
        // Example: rawX 540 with a ratio of 2.75 gives 196 (196.36 truncated).
        val x = (rawX / devicePixelRatio.value).toInt()
        val sdX: Int? = distanceX?.let {
            (distanceX / devicePixelRatio.value).toInt()
        }
        val y = (rawY / devicePixelRatio.value).toInt()
        val sdY: Int? = distanceY?.let {
            (distanceY / devicePixelRatio.value).toInt()
        }

        // Same action mapping as the Android and React Native branch.
        val action = when (this.actionMasked) {
            MotionEvent.ACTION_DOWN -> CollectionDataType.TOUCH_BEGIN
            MotionEvent.ACTION_UP -> CollectionDataType.TOUCH_END
            MotionEvent.ACTION_MOVE -> CollectionDataType.TOUCH_MOVE
            MotionEvent.ACTION_POINTER_DOWN -> CollectionDataType.TOUCH_BEGIN
            MotionEvent.ACTION_POINTER_UP -> CollectionDataType.TOUCH_END
            MotionEvent.ACTION_CANCEL -> CollectionDataType.TOUCH_END
            else -> null
        }

        // Scroll and parent scroll ids are always sent as 0 here, whatever the caller passed.
        TouchEvent(
            x,
            y,
            sdX,
            sdY,
            (getPressure(0) * 1000).roundToInt(),
            0,
            0,
            action = action?.value,
            eventTimeInMillis = System.currentTimeMillis(),
            isScroll = isScroll,
            isHorizontal = isHorizontal,
        )
    }
}
