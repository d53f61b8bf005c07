/*
 * Saves one touch event under the given index as a start, move or end collection, chosen by its
 * action and timed from the start of the last screen.
 */
package com.zalbetia.dxa.core.features

import com.zalbetia.dxa.common.entity.DXACollectionTouchEnd
import com.zalbetia.dxa.common.entity.DXACollectionTouchMove
import com.zalbetia.dxa.common.entity.DXACollectionTouchStart
import com.zalbetia.dxa.common.entity.TouchEvent
import com.zalbetia.dxa.common.enums.CollectionDataType

internal suspend fun FeatureTouch.touchEventSaveTask(event: TouchEvent, index: Long) {

    val sT = screens.getLast().startTime
    val eTT = event.eventTimeInMillis
    // Example: an event at 10_500 ms on a screen that started at 10_000 ms gets offset 500, and
    // events at or before the start are not saved.
    val timestamp = eTT - sT

    if (timestamp > 0) {
        collections.save(
            index,
            when (event.action) {
                // Any action other than begin or move, including unknown values, is saved as a
                // touch end.
                CollectionDataType.TOUCH_BEGIN.value -> DXACollectionTouchStart(event.id, listOf(event), timestamp)
                CollectionDataType.TOUCH_MOVE.value -> DXACollectionTouchMove(event.id, listOf(event), timestamp)
                else -> DXACollectionTouchEnd(event.id, listOf(event), timestamp)
            }
        )
    }
}
