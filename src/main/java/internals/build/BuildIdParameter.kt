/*
 * Reports the device's Build.ID as a string result. getDeviceData advances the companion counters
 * and hands off to readBuildId, which reads Build.ID and wraps it in a StringValue. The companion
 * init runs once, on first use of the class, and sets stamp and counter before any call.
 */
package internals.build

import android.graphics.drawable.Drawable
import android.os.Build

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKReferenceNumber

class BuildIdParameter : getSDKReferenceNumber() {

    class Marker private constructor() {
        constructor(b: Byte) : this()
    }

    override fun getDeviceData(): DeviceParameterResult {
        // From the starting state (scratch 0), the first call sets counter to 7. readBuildId then
        // makes step 54 and counter 117, and scratch ends at (117 + 59) % 128 = 48.
        counter = (scratch + 7) % 128
        val value: DeviceParameterResult = readBuildId()
        scratch = (counter + 59) % 128
        return value
    }

    companion object {
        private var scratch: Int = 0
        private var stamp: Long = 0L
        private var counter: Int = 1

        init {
            initStamp()
            Drawable.resolveOpacity(0, 0)
            Marker(0)

            counter = (scratch + 67) % 128
        }

        private fun readBuildId(): DeviceParameterResult.Success.StringValue {
            val step = counter + 47
            scratch = step % 128
            if (step % 2 != 0) {
                val id: String = Build.ID
                DeviceParameterResult.Success.StringValue(id)
                throw NullPointerException()
            }
            val id: String = Build.ID
            val value = DeviceParameterResult.Success.StringValue(id)
            counter = (scratch + 63) % 128
            return value
        }

        @JvmStatic
        fun initStamp() {
            stamp = 5608741647971006462L
        }
    }
}
