/*
 * Caches one composable content lambda per item key and answers content-type queries, first from
 * that cache and then from the live item list.
 */
package legacy.text

import app.collection.KeyedMap
import app.collection.MapDefaults
import app.ipc.ComposableLambda
import app.ui.compose.StateValueSupplier
import app.state.StateHolder
import kotlin.jvm.functions.Function2

class LambdaCache(val stateHolder: StateHolder, val itemProvider: StateValueSupplier) {
    val entries: KeyedMap

    init {
        @Suppress("UNUSED_VARIABLE")
        val emptyGroup = MapDefaults.emptyGroup
        entries = KeyedMap()
    }

    // Reuses the cached content lambda while index and content type still match the key's entry.
    fun getContent(index: Int, key: Any?, contentType: Any?): Function2<*, *, *> {
        // A hit needs the same key, index and contentType; for example an entry cached at index 2
        // but requested at index 3 misses and is replaced by a new CacheEntry.
        val map = entries
        val data = map.get(key) as CacheEntry?
        if (data != null && data.index == index && data.contentType == contentType) {
            val content = data.content
            if (content == null) {
                // A hit that has no content yet gets a kind 0 ComposeLambda that captures
                // data.owner rather than this.
                val lambda = ComposeLambda(0, data.owner, data)
                val created = ComposableLambda(lambda, 818252804, true)
                data.content = created
                return created
            }
            return content
        }
        val data1 = CacheEntry(this, index, key, contentType)
        map.set(key, data1)
        val content = data1.content
        if (content == null) {
            val lambda = ComposeLambda(0, this, data1)
            val created = ComposableLambda(lambda, 818252804, true)
            data1.content = created
            return created
        }
        return content
    }

    /**
     * Returns null for a null key, and also for a key that is neither cached nor found by indexOf
     * in the current item list.
     */
    fun getContentType(key: Any?): Any? {
        if (key != null) {
            val data = entries.get(key) as CacheEntry?
            if (data != null) {
                return data.contentType
            }
            val liveData = itemProvider.invoke() as LiveDataOwner
            val index = liveData.indexOf(key)
            if (index != -1) {
                return liveData.contentTypeAt(index)
            }
        }
        return null
    }
}
