/*
 * Maps a boolean by kind. Kind 0 passes it to R1.v_2.f, kinds 1 to 4 write it under a fixed key in
 * a WritableMap, and any other kind calls VideoManagerModule.e.
 */
package app.intercom.compose

import com.brentvatne.react.VideoManagerModule
import com.facebook.react.bridge.WritableMap

class PlayerStateMapper(val flag: Boolean, val kind: Int) :
    (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? = when (kind) {
        0 -> {
            R1.v_2.f(p0 as R1.x_2, flag)
            Unit
        }
        1 -> (p0 as WritableMap).putBoolean("isActive", flag)
        2 -> (p0 as WritableMap).putBoolean("isBuffering", flag)
        3 -> (p0 as WritableMap).putBoolean("hasAudioFocus", flag)
        4 -> (p0 as WritableMap).putBoolean("isVisible", flag)
        else -> VideoManagerModule.e(flag, p0 as e7.v_2)
    }
}
