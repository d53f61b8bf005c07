package com.zalbetia.dxa.core.features

import android.view.GestureDetector
import android.view.Window
import com.zalbetia.dxa.common.entity.TouchEvent
import com.zalbetia.dxa.common.internal.logic.WindowCallbacksStore
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.core.DXASdkCore
import com.zalbetia.dxa.core.event.SampleScrollEventsStore
import com.zalbetia.dxa.core.event.ScrollAttentionsStore
import com.zalbetia.dxa.core.event.ScrollEventsStore
import com.zalbetia.dxa.data.datasource.impl.screen.ScreenMemoryDataSource
import com.zalbetia.dxa.data.datasource.impl.session.SessionMemoryDataSource
import com.zalbetia.dxa.data.repository.CollectionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Touches of a screen: the window's callback is wrapped so touches reach the gesture detector, and
 * each touch event is kept and saved as a collection of the screen.
 */
class FeatureTouch(
    val sdk: DXASdkCore,
    private val scope: CoroutineScope,
    private val touchEventsStore: TouchEventsStore,
    private val scrollAttentionsStore: ScrollAttentionsStore,
    private val scrollEventsStore: ScrollEventsStore,
    private val sampleScrollEventsStore: SampleScrollEventsStore,
    private val windowCallbacksStore: WindowCallbacksStore,
    val gestureDetector: GestureDetector,
    val sessionSource: SessionMemoryDataSource,
    val collections: CollectionRepository,
    val screens: ScreenMemoryDataSource,
) {
    fun enable(screenId: Long, screenName: String, window: Window) {
        val callback = window.callback ?: return
        if (callback is TouchWindowCallback) return
        DXALogger.default.log("FeatureTouch -> enable for $screenName ($screenId)")
        windowCallbacksStore.put(screenId, callback)
        window.callback = TouchWindowCallback(this, callback)
    }

    fun disable(screenId: Long, screenName: String, window: Window) {
        val original = windowCallbacksStore.get(screenId) ?: return
        DXALogger.default.log("FeatureTouch -> disable for $screenName ($screenId)")
        window.callback = original
        windowCallbacksStore.clear(screenId)
    }

    fun onTouchEvent(screenId: Long, touchEvent: TouchEvent) {
        touchEventsStore.put(screenId, touchEvent)
        scope.launch { touchEventSaveTask(touchEvent, screenId) }
    }

    fun clearTouches(screenId: Long) {
        touchEventsStore.clear(screenId)
    }
}

/** The touch events of each screen. */
class TouchEventsStore {
    private val touches = mutableMapOf<Long, MutableList<TouchEvent>>()

    @Synchronized
    fun put(screenId: Long, touchEvent: TouchEvent) {
        touches.getOrPut(screenId) { mutableListOf() }.add(touchEvent)
    }

    @Synchronized
    fun get(screenId: Long): List<TouchEvent> = touches[screenId].orEmpty().toList()

    @Synchronized
    fun clear(screenId: Long) {
        touches.remove(screenId)
    }
}
