package com.zalbetia.dxa.core.screen.stores

import java.util.concurrent.ConcurrentHashMap

/**
 * This is a class that saves the screenIds and create an index
 * related to that screenId
 */
class ScreenIndexesStore {
    private val indexes = ConcurrentHashMap<Long, Int>()
    private var nextIndex = 0

    /**
     * Indexes start at 1: the first put after reset gives 1, the second 2. Putting the same id
     * again gives it a new index.
     */
    fun put(screenId: Long) {
        this.nextIndex++
        this.indexes[screenId] = this.nextIndex
    }

    /**
     * Keeps stored indexes, so new ones can repeat values still in the map.
     */
    fun reset() {
        this.nextIndex = 0
    }

    fun clear(screenId: Long) {
        this.indexes.remove(screenId)
    }

    fun clean() {
        this.indexes.clear()
    }

    fun get(): Map<Long, Int> {
        return this.indexes
    }

    fun get(screenId: Long): Int? {
        return this.indexes[screenId]
    }
}
