/*
 * Sets a touch listener on the view that turns each MotionEvent into a touch event tagged with the
 * view's id, its scrollable parent's id and the scroll direction. On a move, it first sends any
 * pending move event with the initial offsets, then passes the new event to the producer scope. On
 * an up, it dispatches the event directly. The block passed to a clears the touch listener.
 */
package com.zalbetia.dxa.core.observers

import Cg.x_2
import Cg.y_2
import android.view.MotionEvent
import android.view.View
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.core.ext.toTouchEvent
import app.config.a

suspend fun com.zalbetia.dxa.core.observers.TouchScrollEventsFlow(
    view: View,
    scrollableItemsListener: ScrollableItemsListener,
    initialOffsetX: Int,
    initialOffsetY: Int,
) {
    view.setOnTouchListener { _, motionEvent ->
        onTouch(
            view,
            scrollableItemsListener,
            initialOffsetX,
            initialOffsetY,
            this@TouchScrollEventsFlow,
            motionEvent
        )
        // Returning false leaves the touch unconsumed, so the view's own handling still runs.
        false
    }

    // Remove the touch listener once the flow is closed
    a {
        view.removeTouchListener()
    }
}

private fun onTouch(
    view: View,
    scrollableItemsListener: ScrollableItemsListener,
    initialOffsetX: Int,
    initialOffsetY: Int,
    producerScope: y_2,
    motionEvent: MotionEvent,
) {
    // These zero offsets go into every new touch event; initialOffsetX and initialOffsetY are
    // applied only to the pending move event.
    val offsetX = 0f
    val offsetY = 0f
    val sID = view.getId()
    // Null when no scrollable parent is found, so parentsIDInt is null too.
    val parentsID: View? = scrollableItemsListener.findParentScrollableView(view)

    //Get target id from current or parent element
    val parentsIDInt = parentsID?.getId()

    val isHorizontal = scrollableItemsListener.isHorizontalScroll(view)

    // Get TouchEvent from MotionEvent
    val touchEvent = motionEvent.toTouchEvent(offsetX, offsetY, null, sID, parentsIDInt, true, isHorizontal)
    DXALogger.default.log("♻️ ScrollableItemsListener::detectScroll sID ${view.id} touchEvent $touchEvent initialOffsetX $initialOffsetX initialOffsetY $initialOffsetY ")

    when (motionEvent.action) {
        MotionEvent.ACTION_MOVE -> {
            // Send the pending event with the initial offsets, then clear it
            scrollableItemsListener.lastMoveEvent
                ?.copy(surfaceX = initialOffsetX, surfaceY = initialOffsetY)
                ?.let { scrollableItemsListener.eventDispatcher.dispatch(it) }
            // Cleared so the pending event is sent at most once; later moves do not send it again.
            scrollableItemsListener.lastMoveEvent = null

            (producerScope as x_2).f(touchEvent)
        }
        // Actions other than move and up, such as down or cancel, are only logged.
        MotionEvent.ACTION_UP -> {
            //Send `ACTION_UP` event
            scrollableItemsListener.eventDispatcher.dispatch(touchEvent)
        }
    }
}

/**
 * Passing null removes whatever touch listener the view has, not only the one set here.
 */
private fun View.removeTouchListener() {
    DXALogger.default.log("♻️ ScrollableItemsListener::awaitClose called!")
    setOnTouchListener(null)
}
