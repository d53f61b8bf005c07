package app.events2

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap

/**
 * Sends `onDismiss` to JS. `isNativeDismiss` tells whether the dismiss started on the native side.
 */
class DismissEvent(
    viewTag: Int,
    code: Int,
    @JvmField val nativeDismiss: Boolean,
) : ConfigApplyContinuation(viewTag, code, EVENT_TYPE_NAME, "onDismiss") {

  companion object {
    const val EVENT_TYPE_NAME = "topDismiss"
  }

  override fun getEventData(): WritableMap? {
    val data = Arguments.createMap()
    // The key must stay "isNativeDismiss", since JS reads it from the event payload.
    data.putBoolean("isNativeDismiss", nativeDismiss)
    return data
  }
}
