/*
 * Extensions for observing and inspecting Android views. The touch helpers each install one
 * OnTouchListener that forwards a chosen MotionEvent action to a lambda. waitForLayout runs a
 * callback once after the next global layout, and the inspection helpers flatten a view tree,
 * dedupe views by id, and turn a view's class into LayoutType or FormElementType string values.
 * Setting a touch helper replaces any touch listener already on the view, so only the last one
 * installed is active.
 */
package com.zalbetia.dxa.common.extensions

import android.graphics.Point
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TableLayout
import android.widget.TextView
import androidx.core.view.children
import com.zalbetia.dxa.common.enums.FormElementType
import com.zalbetia.dxa.common.enums.FormWidgetsElementType
import com.zalbetia.dxa.common.enums.LayoutType

/**
 * Runs action only when the gesture's last finger lifts. performClick is called first, so click
 * listeners and accessibility still see a click even though this listener consumes the event.
 */
internal inline fun View.doOnActionUp(crossinline action: (motionEvent: MotionEvent) -> Unit) {
    setOnTouchListener { view, event ->
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            view.performClick()
            action(event)
        }
        // Returning true consumes every event, including ACTION_DOWN, which keeps the rest of the
        // gesture coming here; the view's own touch handling never sees these events.
        true
    }
}

/**
 * Same pattern as doOnActionUp but fires on ACTION_DOWN, while ACTION_UP still calls performClick
 * so the consumed gesture counts as a click.
 */
internal inline fun View.doOnActionDown(crossinline action: (motionEvent: MotionEvent) -> Unit) {
    setOnTouchListener { view, event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                action(event)
            }
            MotionEvent.ACTION_UP -> view.performClick()
            else -> {
            }
        }
        true
    }
}

/**
 * ACTION_CANCEL arrives when a parent takes over the gesture, so on that path action runs and no
 * ACTION_UP click follows.
 */
internal inline fun View.doOnActionCancel(crossinline action: (motionEvent: MotionEvent) -> Unit) {
    setOnTouchListener { view, event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_CANCEL -> {
                action(event)
            }
            MotionEvent.ACTION_UP -> view.performClick()
            else -> {
            }
        }
        true
    }
}

internal inline fun View.doOnActionMove(crossinline action: (motionEvent: MotionEvent) -> Unit) {
    setOnTouchListener { view, event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                action(event)
            }
            MotionEvent.ACTION_UP -> view.performClick()
            else -> {
            }
        }
        true
    }
}

/**
 * ACTION_OUTSIDE reaches only windows that ask for outside touches, so on an ordinary view this
 * action may never run.
 */
internal inline fun View.doOnActionOutside(crossinline action: (motionEvent: MotionEvent) -> Unit) {
    setOnTouchListener { view, event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_OUTSIDE -> {
                action(event)
            }
            MotionEvent.ACTION_UP -> view.performClick()
            else -> {
            }
        }
        true
    }
}

/**
 * Pointer down and up fire only for extra fingers after the first, so a single-finger tap never
 * reaches action here or in doOnActionPointerUp.
 */
internal inline fun View.doOnActionPointerDown(crossinline action: (motionEvent: MotionEvent) -> Unit) {
    setOnTouchListener { view, event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_POINTER_DOWN -> {
                action(event)
            }
            MotionEvent.ACTION_UP -> view.performClick()
            else -> {
            }
        }
        true
    }
}

internal inline fun View.doOnActionPointerUp(crossinline action: (motionEvent: MotionEvent) -> Unit) {
    setOnTouchListener { view, event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_POINTER_UP -> {
                action(event)
            }
            MotionEvent.ACTION_UP -> view.performClick()
            else -> {
            }
        }
        true
    }
}

/**
 * Puts every action into one listener, since calling several single-action helpers would leave
 * only the last. Each callback defaults to a no-op, and on ACTION_UP performClick runs before
 * onActionUp.
 */
internal inline fun View.doOnTouch(
    crossinline onActionDown: (motionEvent: MotionEvent) -> Unit = { },
    crossinline onActionUp: (motionEvent: MotionEvent) -> Unit = { },
    crossinline onActionMove: (motionEvent: MotionEvent) -> Unit = { },
    crossinline onActionCancel: (motionEvent: MotionEvent) -> Unit = { },
    crossinline onActionOutside: (motionEvent: MotionEvent) -> Unit = { },
    crossinline onActionPointerDown: (motionEvent: MotionEvent) -> Unit = { },
    crossinline onActionPointerUp: (motionEvent: MotionEvent) -> Unit = { },
) {
    setOnTouchListener { view, event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_UP -> {
                view.performClick()
                onActionUp(event)
            }
            MotionEvent.ACTION_DOWN -> onActionDown(event)
            MotionEvent.ACTION_MOVE -> onActionMove(event)
            MotionEvent.ACTION_CANCEL -> onActionCancel(event)
            MotionEvent.ACTION_OUTSIDE -> onActionOutside(event)
            MotionEvent.ACTION_POINTER_DOWN -> onActionPointerDown(event)
            MotionEvent.ACTION_POINTER_UP -> onActionPointerUp(event)
        }
        // Actions not listed above fall through with no callback but are still consumed.
        true
    }
}

internal inline fun View.onFocusChange(crossinline hasFocus: (Boolean) -> Unit) {
    // Replaces any existing focus listener; the lambda gets only the new focus state.
    this.onFocusChangeListener = View.OnFocusChangeListener { _, focused -> hasFocus(focused) }
}

/**
 * Runs f once, on the first global layout after this call, and then removes the listener.
 */
internal inline fun View.waitForLayout(crossinline f: () -> Unit) {
    val observer = viewTreeObserver
    observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            f.invoke()

            // The observer is fetched again instead of reusing the one captured above, because a
            // view's ViewTreeObserver can be swapped when it attaches, and removing through a dead
            // one throws IllegalStateException.
            val currentObserver = this@waitForLayout.viewTreeObserver
            if (currentObserver.isAlive) {
                currentObserver.removeOnGlobalLayoutListener(this)
            }
        }
    })
}

// Views without an id each count as their own; views sharing a real id collapse to the first.
internal fun List<View>.distinctById(): List<View> = distinctBy { if (it.id == View.NO_ID) it else it.id }

// Descendants first (depth-first), then this view itself.
internal fun View.getAllViews(): List<View> = if (this is ViewGroup && childCount != 0) {
    // For a group G whose children are A (a group holding X) and B, this gives [X, A, B, G]; an
    // empty ViewGroup gives only itself.
    children.toList().flatMap { it.getAllViews() } + this
} else listOf(this)

/**
 * True for the five standard layout families and their subclasses; any other ViewGroup counts as
 * not a screen.
 */
internal fun View.isScreen(): Boolean = when (this) {
    is RelativeLayout -> true
    is LinearLayout -> true
    is TableLayout -> true
    is FrameLayout -> true
    is GridLayout -> true
    else -> false
}

/**
 * Branches are checked from top to bottom, so a view gets the type of the first listed class it
 * extends.
 */
internal fun View.getLayoutType(): String = when (this) {
    is RelativeLayout -> LayoutType.RELATIVE.value
    is LinearLayout -> LayoutType.LINEAR.value
    is TableLayout -> LayoutType.TABLE.value
    is FrameLayout -> LayoutType.FRAME.value
    is GridLayout -> LayoutType.GRID.value
    else -> LayoutType.OTHER.value
}

/**
 * Subclasses such as EditText and Button are TextViews as well, so they return true.
 */
internal fun View.hasTextViewWidget(): Boolean = when (this) {
    is TextView -> true
    else -> false
}

// Classifies the view by matching its lowercased class name against known widget names.
internal fun View.hasFormElementType(): String {
    // Uses the runtime class's simple name, lowercased, so a custom subclass whose name contains a
    // known widget name is classified as that widget.
    val viewName = this::class.simpleName?.lowercase()

    // The first matching branch wins, so a name containing several widget names takes the earliest
    // one. SWITCH_COMPAT and SWITCH both give SWITCH, and false makes contains case-sensitive
    // against the already lowercased name.
    return when {
        viewName!!.contains(
            FormWidgetsElementType.EDIT_TEXT.value,
            false
        ) -> FormElementType.TEXT.value
        viewName.contains(
            FormWidgetsElementType.SWITCH_COMPAT.value,
            false
        ) -> FormElementType.SWITCH.value
        viewName.contains(
            FormWidgetsElementType.SWITCH.value,
            false
        ) -> FormElementType.SWITCH.value
        viewName.contains(
            FormWidgetsElementType.CHECKBOX.value,
            false
        ) -> FormElementType.CHECKBOX.value
        viewName.contains(
            FormWidgetsElementType.RADIO_GROUP.value,
            false
        ) -> FormElementType.RADIO_GROUP.value
        viewName.contains(
            FormWidgetsElementType.RADIO_BUTTON.value,
            false
        ) -> FormElementType.RADIO_BUTTON.value
        viewName.contains(
            FormWidgetsElementType.SEEK_BAR.value,
            false
        ) -> FormElementType.SEEK_BAR.value
        viewName.contains(
            FormWidgetsElementType.DATE_PICKER.value,
            false
        ) -> FormElementType.DATE_PICKER.value
        viewName.contains(
            FormWidgetsElementType.SPINNER.value,
            false
        ) -> FormElementType.SPINNER.value
        viewName.contains(
            FormWidgetsElementType.PROGRESS_BAR.value,
            false
        ) -> FormElementType.PROGRESS_BAR.value
        else -> FormElementType.OTHER.value
    }
}

/**
 * Wraps the platform call that fills an array; the Point holds the view's top-left x and y in
 * screen pixels.
 */
internal fun View.getLocationOnScreen(): Point {
    val location = IntArray(2)
    getLocationOnScreen(location)
    return Point(location[0], location[1])
}
