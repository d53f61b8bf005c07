package app.lifecycle

import com.google.android.gms.internal.measurement.K2_2

/** 轻量级 Closable 管理机制 */
class CloseableRegistry {
    @Volatile
    @JvmField
    var closed = false

    @JvmField
    val lock = Lock()

    @JvmField
    val closeablesByKey: MutableMap<String, AutoCloseable?> = LinkedHashMap()

    @JvmField
    val closeables: MutableSet<AutoCloseable?> = LinkedHashSet()

    /**
     * Adds a [java.io.Closeable] to be closed.
     *
     * If the registry has already been closed, the provided [java.io.Closeable] will be
     * closed immediately.
     *
     * @param closeable The [java.io.Closeable] to be closed.
     */
    fun addCloseable(closeable: AutoCloseable) {
        if (closed) {
            closeQuietly(closeable)
            return
        }
        // The set keeps insertion order and ignores an instance that was already added, so each
        // closeable is held once.
        synchronized(lock) { closeables.add(closeable) }
    }

    companion object {
        @JvmStatic
        fun closeQuietly(closeable: AutoCloseable?) {
            // A null closeable is skipped. Any exception from closing is rethrown wrapped in
            // RuntimeException, not swallowed.
            try {
                if (closeable != null) {
                    K2_2.u(closeable)
                }
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }
    }
}
