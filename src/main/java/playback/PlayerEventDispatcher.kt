/*
 * Passes playback start and stop events on to each registered listener, and each listener must
 * itself be a PlayerEventDispatcher. The companion object holds a process-wide instance slot,
 * volatile so every thread reads its latest value, and a shared ColorResolver.
 */
package playback

import colors.ColorResolver
import drm.DrmSessions
import media.PlaybackSource

import java.util.ArrayList

class PlayerEventDispatcher {
	@JvmField
	val listeners = ArrayList<Any?>()

	@JvmField
	val secondaryListeners = ArrayList<Any?>()

	fun notifyPlaying(player: Any, id: String) {
		// Each entry is cast before the call, so a listener of any other type throws
		// ClassCastException and the remaining listeners are not notified.
		for (listener in listeners) {
			(listener as PlayerEventDispatcher).notifyPlaying(player, id)
		}
	}

	fun notifyStopped(player: Any, id: String) {
		for (listener in listeners) {
			(listener as PlayerEventDispatcher).notifyStopped(player, id)
		}
	}

	fun onSourceLoaded(source: PlaybackSource, drmSessionManager: DrmSessions) {
		val iterator = listeners.iterator()
		while (iterator.hasNext()) {
			// Entries are only type-checked here; nothing is forwarded to them.
			iterator.next() as PlayerEventDispatcher
		}
	}

	companion object {
		@Volatile
		@JvmField
		var instance: PlayerEventDispatcher? = null

		@JvmField
		val resolver = ColorResolver(14)
	}
}
