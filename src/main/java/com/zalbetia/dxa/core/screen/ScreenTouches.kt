/*
 * Collects touch and scroll events per screen. start clears earlier gesture and scroll state, then
 * opens two collections on the background dispatcher, each stored by screen id. One feeds taps to
 * handleTouchEvent and the other feeds scrolls to ScrollEventCollector. end cancels both jobs and
 * clears the recorded touches for that id. enable and disable attach and detach the touch hook on
 * a window apart from these collections, and consent is checked only on enable.
 */
package com.zalbetia.dxa.core.screen

import android.view.Window

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import com.zalbetia.dxa.common.internal.models.Screen
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.core.DXASdkCore
import com.zalbetia.dxa.core.ext.cancel
import com.zalbetia.dxa.core.features.FeatureTouch
import com.zalbetia.dxa.core.observers.DXASimpleGestureListener
import com.zalbetia.dxa.core.observers.ScrollableItemsListener

class ScreenTouches(
    private val coreSdk: DXASdkCore,
    internal val featureTouch: FeatureTouch,
    private val gestureListener: DXASimpleGestureListener,
    internal val validateScreenConsents: ValidateScreenConsents,
    private val scrollableItemsListener: ScrollableItemsListener
) {
    private val touchJobs = mutableMapOf<Long, Job>()
    private val scrollJobs = mutableMapOf<Long, Job>()

    fun start(screen: Screen) {
        DXALogger.default.log("♻️ ScreenTouches -> start method called with screenInfo $screen")
        // Reset before subscribing, so the new screen starts with no recorded touches from an
        // earlier one.
        gestureListener.resetTouches()

        // tap events
        touchJobs[screen.id] = gestureListener
            .onTouchEventSharedFlow
            .onEach { it?.let { event -> screen.handleTouchEvent(event, this@ScreenTouches) } }
            .catch(TouchEventErrorLogger(screen))
            .launchIn(CoroutineScope(coreSdk.dispatchers.background))

        // scroll events
        scrollableItemsListener.resetScrolls()
        // Each collection has its own error logger. An error ends only that stream and leaves the
        // other one running.
        scrollJobs[screen.id] = scrollableItemsListener
            .onScrollSharedFlow
            .onEach(ScrollEventCollector(screen, this@ScreenTouches))
            .catch(ScrollEventErrorLogger(screen))
            .launchIn(CoroutineScope(coreSdk.dispatchers.background))
    }

    fun end(screen: Screen) {
        DXALogger.default.log("♻️ ScreenTouches -> end method called with screenInfo $screen")
        touchJobs.cancel(screen.id)
        scrollJobs.cancel(screen.id)
        // Cleared by screen id, the same key the two jobs were stored under.
        featureTouch.clearTouches(screen.id)
    }

    // Enable touch events for the provided window
    fun enable(window: Window, screen: Screen) {
        DXALogger.default.log("♻️ ScreenTouches -> enable method called with screenInfo $screen")
        // A screen without analytics consent gets no touch hook on its window, while disable below
        // runs regardless of consent.
        if (validateScreenConsents.acceptAnalyticsForScreen(screen.name)) {
            featureTouch.enable(screen.id, screen.name, window)
        }
    }

    // Disable touch events for the provided window
    fun disable(window: Window, screen: Screen) {
        DXALogger.default.log("♻️ ScreenTouches -> disable method called with screenInfo $screen")
        // Detached whatever the consent is now, so a hook enabled before consent was withdrawn is
        // removed; with no hook for the screen this does nothing.
        featureTouch.disable(screen.id, screen.name, window)
    }
}
