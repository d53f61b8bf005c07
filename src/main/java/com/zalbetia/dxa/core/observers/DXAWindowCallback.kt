/*
 * Wraps an existing Window.Callback and forwards each method it overrides to localCallback,
 * logging a tag before the call. Every override hands back the wrapped callback's result
 * unchanged, including null results, so the window's own handling of touches, keys, menus, panels
 * and action modes still decides the outcome. The class is abstract but declares no abstract
 * members, so a subclass only has to pass the original callback in and may override any of these
 * methods to add behaviour around the forwarding. The wrapper holds the original callback for its
 * whole lifetime and keeps no other state.
 */
package com.zalbetia.dxa.core.observers

import android.annotation.SuppressLint
import android.view.ActionMode
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SearchEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent

import com.zalbetia.dxa.common.log.DXALogger

abstract class DXAWindowCallback(private val localCallback: Window.Callback) : Window.Callback {
    /**
     * The NewApi lint check is suppressed rather than guarded, here and on the other annotated
     * overrides, so the call is forwarded on every API level without a version check.
     */
    @SuppressLint("NewApi")
    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
        DXALogger.default.log("🪟 DxaWindowCallback -> dispatchTrackballEvent")
        return localCallback.dispatchGenericMotionEvent(event)
    }

    /**
     * The boolean tells the window whether the key was consumed, so it must come back from
     * localCallback untouched or key handling would change.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        DXALogger.default.log("🪟 DxaWindowCallback -> dispatchKeyEvent")
        return localCallback.dispatchKeyEvent(event)
    }

    @SuppressLint("NewApi")
    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        DXALogger.default.log("🪟 DxaWindowCallback -> dispatchKeyShortcutEvent")
        return localCallback.dispatchKeyShortcutEvent(event)
    }

    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        DXALogger.default.log("🪟 DxaWindowCallback -> dispatchPopulateAccessibilityEvent")
        return localCallback.dispatchPopulateAccessibilityEvent(event)
    }

    /**
     * Only touch events are logged together with the MotionEvent itself, while the other callbacks
     * log just a tag. The returned boolean is the view hierarchy's decision on whether the touch
     * was consumed.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        DXALogger.default.log("🪟 DxaWindowCallback -> dispatchTouchEvent $event")
        return localCallback.dispatchTouchEvent(event)
    }

    override fun dispatchTrackballEvent(event: MotionEvent): Boolean {
        DXALogger.default.log("🪟 DxaWindowCallback -> dispatchTrackballEvent")
        return localCallback.dispatchTrackballEvent(event)
    }

    @SuppressLint("NewApi")
    override fun onActionModeFinished(mode: ActionMode?) {
        DXALogger.default.log("🪟 DxaWindowCallback -> onActionModeFinished")
        localCallback.onActionModeFinished(mode)
    }

    @SuppressLint("NewApi")
    override fun onActionModeStarted(mode: ActionMode?) {
        DXALogger.default.log("🪟 DxaWindowCallback -> onActionModeStarted")
        localCallback.onActionModeStarted(mode)
    }

    override fun onAttachedToWindow() {
        DXALogger.default.log("🪟 DxaWindowCallback -> onAttachedToWindow")
        localCallback.onAttachedToWindow()
    }

    override fun onContentChanged() {
        DXALogger.default.log("🪟 DxaWindowCallback -> onContentChanged")
        localCallback.onContentChanged()
    }

    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
        DXALogger.default.log("🪟 DxaWindowCallback -> onCreatePanelMenu")
        return localCallback.onCreatePanelMenu(featureId, menu)
    }

    /**
     * A null View from localCallback is returned as is.
     */
    override fun onCreatePanelView(featureId: Int): View? {
        DXALogger.default.log("🪟 DxaWindowCallback -> onCreatePanelView")
        return localCallback.onCreatePanelView(featureId)
    }

    override fun onDetachedFromWindow() {
        DXALogger.default.log("🪟 DxaWindowCallback -> onDetachedFromWindow")
        localCallback.onDetachedFromWindow()
    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
        DXALogger.default.log("🪟 DxaWindowCallback -> onMenuItemSelected")
        return localCallback.onMenuItemSelected(featureId, item)
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        DXALogger.default.log("🪟 DxaWindowCallback -> onMenuOpened")
        return localCallback.onMenuOpened(featureId, menu)
    }

    override fun onPanelClosed(featureId: Int, menu: Menu) {
        DXALogger.default.log("🪟 DxaWindowCallback -> onPanelClosed")
        localCallback.onPanelClosed(featureId, menu)
    }

    /**
     * The nullable view is passed through unchanged, and the result decides whether the panel is
     * shown.
     */
    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean {
        DXALogger.default.log("🪟 DxaWindowCallback -> onPreparePanel")
        return localCallback.onPreparePanel(featureId, view, menu)
    }

    override fun onSearchRequested(): Boolean {
        DXALogger.default.log("🪟 DxaWindowCallback -> onSearchRequested")
        return localCallback.onSearchRequested()
    }

    /**
     * Nullable attributes are forwarded as received.
     */
    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams?) {
        DXALogger.default.log("🪟 DxaWindowCallback -> onWindowAttributesChanged")
        localCallback.onWindowAttributesChanged(attrs)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        DXALogger.default.log("🪟 DxaWindowCallback -> onWindowFocusChanged")
        localCallback.onWindowFocusChanged(hasFocus)
    }

    @SuppressLint("NewApi")
    override fun onWindowStartingActionMode(callback: ActionMode.Callback?): ActionMode? {
        DXALogger.default.log("🪟 DxaWindowCallback -> onWindowStartingActionMode")
        return localCallback.onWindowStartingActionMode(callback)
    }

    override fun onSearchRequested(searchEvent: SearchEvent?): Boolean {
        DXALogger.default.log("🪟 DxaWindowCallback -> onSearchRequested")
        return localCallback.onSearchRequested()
    }

    /**
     * This overload forwards the action mode type along with the callback, unlike the one-argument
     * overload above.
     */
    override fun onWindowStartingActionMode(callback: ActionMode.Callback?, type: Int): ActionMode? {
        DXALogger.default.log("🪟 DxaWindowCallback -> onWindowStartingActionMode")
        return localCallback.onWindowStartingActionMode(callback, type)
    }
}
