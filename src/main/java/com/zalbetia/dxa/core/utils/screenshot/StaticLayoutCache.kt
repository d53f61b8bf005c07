/*
 * Holds up to eight StaticLayout objects by string key and evicts the least recently used one when
 * full.
 */
package com.zalbetia.dxa.core.utils.screenshot

import android.text.StaticLayout
import android.util.LruCache

internal object StaticLayoutCache {

  private val layoutCache = object : LruCache<String, StaticLayout>(8) {
    // Every entry counts as 1, so the limit of 8 is a count of layouts.
    override fun sizeOf(key: String, value: StaticLayout?): Int = 1

    override fun entryRemoved(
      evicted: Boolean,
      key: String?,
      oldValue: StaticLayout?,
      newValue: StaticLayout?
    ) {
    }

    // A miss returns null, which tells the caller to build a layout.
    override fun create(key: String?): StaticLayout? = null
  }

  fun storeLayout(key: String, staticLayout: StaticLayout) {
    layoutCache.put(key, staticLayout)
  }

  fun loadLayout(key: String): StaticLayout? = layoutCache[key]
}
