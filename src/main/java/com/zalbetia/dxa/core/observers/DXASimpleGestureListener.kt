/*
 * Turns gestures reported by GestureDetector into TouchEvent values on a shared flow, but only
 * while validateCustomerConsents.canCollectExperienceData() returns true. Each overridden callback
 * logs, checks consent, converts one MotionEvent with toTouchEvent tagged by platformType, and
 * then returns the superclass result, so gesture handling itself is unchanged. Down events reach
 * scrollableItemsListener before they are emitted. Consumers collect onTouchEventSharedFlow, and
 * resetTouches clears what the flow replays.
 */
package com.zalbetia.dxa.core.observers

import com.zalbetia.dxa.common.entity.TouchEvent
import android.view.GestureDetector
import android.view.MotionEvent

import com.zalbetia.dxa.common.enums.PlatformType
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.core.customerconsent.ValidateCustomerConsents
import com.zalbetia.dxa.core.ext.toTouchEvent

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Emits **Touch Events** of an app only when the customer consents allow collecting experience data,
 * and notifies [scrollableItemsListener] of down events.
 */
class DXASimpleGestureListener(
    private val validateCustomerConsents: ValidateCustomerConsents,
    private val platformType: PlatformType,
    private val scrollableItemsListener: ScrollableItemsListener
) : GestureDetector.SimpleOnGestureListener() {

    /** Shared flow of the collected touch events. */
    private val touchEventFlow = MutableSharedFlow<TouchEvent?>(6)

    /**
     * Read-only view of touchEventFlow. Its replay of 6 gives a new collector up to the six latest
     * events, and tryEmit never suspends, so an event is dropped rather than waited on if a slow
     * collector leaves no room.
     */
    val onTouchEventSharedFlow: SharedFlow<TouchEvent?> = touchEventFlow

    override fun onDown(e: MotionEvent): Boolean {
        DXALogger.default.log("🎯 DxaLifecycleObserver::onDown $e")
        // When consent is refused, takeIf yields null, so neither the scroll listener nor the flow
        // sees the event.
        e.takeIf { validateCustomerConsents.canCollectExperienceData() }?.let {
            scrollableItemsListener.onDownEventReceived(e)
            touchEventFlow.tryEmit(it.toTouchEvent(platformType = platformType))
        }
        return super.onDown(e)
    }

    override fun onFling(
        downEvent: MotionEvent?,
        upEvent: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        DXALogger.default.log("🎯 DxaLifecycleObserver::onFling $upEvent")
        // Only the up event is emitted; the nullable downEvent is not used here.
        upEvent.takeIf { validateCustomerConsents.canCollectExperienceData() }?.let {
            touchEventFlow.tryEmit(upEvent.toTouchEvent(platformType = platformType))
        }
        return super.onFling(downEvent, upEvent, velocityX, velocityY)
    }

    override fun onScroll(
        downEvent: MotionEvent?, moveEvent: MotionEvent, distanceX: Float, distanceY: Float
    ): Boolean {
        DXALogger.default.log("🎯 DxaLifecycleObserver::onScroll $moveEvent")
        // This runs for each scroll step, so one drag emits many move events and can fill the
        // six-event replay by itself.
        moveEvent.takeIf { validateCustomerConsents.canCollectExperienceData() }?.let {
            touchEventFlow.tryEmit(moveEvent.toTouchEvent(platformType = platformType))
        }
        return super.onScroll(downEvent, moveEvent, distanceX, distanceY)
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        DXALogger.default.log("🎯 DxaLifecycleObserver::onSingleTapUp $e")
        e.takeIf { validateCustomerConsents.canCollectExperienceData() }?.let {
            touchEventFlow.tryEmit(it.toTouchEvent(platformType = platformType))
        }
        return super.onSingleTapUp(e)
    }

    /** Resets the content of the touch events that has been collected so far. */
    fun resetTouches() = touchEventFlow.resetReplayCache()
}
