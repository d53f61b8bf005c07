/*
 * Tracks, per screen name, the views to mask, and separately a keyed map of rectangles. The two
 * maps are independent except that clear(screenName) removes both entries for that name, while the
 * no-argument clear only empties the rectangles.
 */
package com.zalbetia.dxa.core.screen.stores

import android.graphics.Rect
import android.view.View
import com.zalbetia.dxa.common.extensions.distinctById
import java.util.concurrent.ConcurrentHashMap

/**
 * Save here all the view that be masked in a screen.
 */
class MaskedScreensStore {
    private val maskedViews = ConcurrentHashMap<String, List<View>>()

    private val maskedRects = ConcurrentHashMap<String, Rect>()

    fun clear(screenName: String) {
        this.maskedViews.remove(screenName)
        this.maskedRects.remove(screenName)
    }

    /**
     * Appends to the screen's existing list, so views accumulate across calls.
     */
    fun put(screenName: String, maskedViews: List<View>) {
        val all = this.getAll(screenName)
        this.maskedViews[screenName] = all + maskedViews.distinctById()
    }

    fun delete(screenName: String, maskedViews: List<View>) {
        val all = this.getAll(screenName)
        val toDelete = maskedViews.distinctById().toSet()

        // With nothing to delete, the list is stored back unchanged as a copy; otherwise views
        // equal to any in the set are filtered out.
        val result: List<View> = if (toDelete.isEmpty()) {
            all.toList()
        } else {
            all.filter { !toDelete.contains(it) }
        }

        this.maskedViews[screenName] = result
    }

    fun getAll(screenName: String): List<View> {
        return maskedViews[screenName] ?: emptyList()
    }

    fun put(key: String, rect: Rect) {
        this.maskedRects[key] = rect
    }

    fun getAll(): List<Rect> {
        return this.maskedRects.values.toList()
    }

    fun clear() {
        this.maskedRects.clear()
    }

    fun delete(key: String) {
        this.maskedRects.remove(key)
    }
}
