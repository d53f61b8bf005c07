/*
 * Exposes the default time zone's raw UTC offset in whole minutes as a Long value. The getter
 * passes itself, two integer constants and its identity hash to the static timeZoneOffsetMinutes.
 * That method reads the offset afresh on each call and updates primaryCounter in the companion
 * object.
 */
package atd.platform

import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * DeviceParameter for the default time zone's raw offset in minutes
 *
 */
public class TimeZoneOffsetParameter : LongParameter {

    public override val value: Long
        get() {
            return timeZoneOffsetMinutes(
                arrayOf<Any?>(this),
                -1969382302,
                1969382302,
                System.identityHashCode(this)
            ) as Long
        }

    public companion object {
        private var primaryCounter: Int = 0
        private var secondaryCounter: Int = 1

        @JvmStatic
        public fun timeZoneOffsetMinutes(args: Array<Any?>, first: Int, second: Int, identity: Int): Any {
            val parameter = args[0] as TimeZoneOffsetParameter
            val shifted = secondaryCounter + 74
            primaryCounter = (shifted.inv() + (shifted shl 1)) % 128
            // rawOffset ignores daylight saving and convert truncates toward zero, so UTC+5:30
            // (19,800,000 ms) gives 330 and UTC-3 gives -180.
            val offsetMinutes = TimeUnit.MINUTES.convert(
                TimeZone.getDefault().rawOffset.toLong(),
                TimeUnit.MILLISECONDS
            )
            val counter = secondaryCounter
            primaryCounter = ((((counter xor 0x2d) or (counter and 0x2d)) shl 1)
                    - ((counter.inv() and 0x2d) or (counter and 0x2d.inv()))) % 128
            return offsetMinutes
        }
    }
}
