/*
 * Reports the screen's physical pixels per inch along the Y axis as a float device parameter, read
 * through the inherited displayMetrics(). getDeviceData calls the private ydpi helper. Each step
 * rewrites one companion counter from the other modulo 128, so the counters carry over between
 * calls and are shared by all instances.
 */
package atd.display

import android.app.Application
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult

/**
 * DeviceParameter for ydpi
 *
 */
public class YdpiParameter(
    application: Application
) : DisplayMetricsParameter(application) {

    private fun ydpi(): DeviceParameterResult.Success.FloatValue {
        val step = primaryCounter + 31
        secondaryCounter = step % 128
        if (step % 2 == 0) {
            DeviceParameterResult.Success.FloatValue(displayMetrics().ydpi)
            throw NullPointerException()
        }
        val result = DeviceParameterResult.Success.FloatValue(displayMetrics().ydpi)
        // Set from primaryCounter after the value is built, so the sum in getDeviceData that
        // follows starts from primaryCounter + 13.
        secondaryCounter = (primaryCounter + 13) % 128
        return result
    }

    /**
     * On the first call primaryCounter is 0, so step is 81 and ydpi runs once; ydpi leaves
     * secondaryCounter at 13, next is 78, and 78 becomes primaryCounter for the following call.
     */
    public override fun getDeviceData(): DeviceParameterResult {
            val step = primaryCounter + 81
            secondaryCounter = step % 128
            if (step % 2 == 0) {
                ydpi()
                throw NullPointerException()
            }
            val value: DeviceParameterResult = ydpi()
            val next = secondaryCounter + 65
            primaryCounter = next % 128
            if (next % 2 != 0) {
                49 / 0
            }
            return value
        }

    public class InitMarker private constructor() {
        public constructor(flag: Byte) : this()
    }

    public companion object {
        private var primaryCounter: Int = 0
        private var cipherChars: CharArray = charArrayOf()
        private var secondaryCounter: Int = 0

        /**
         * secondaryCounter is set to 1 and then replaced by (0 + 63) % 128 = 63 before loading
         * finishes.
         */
        init {
            secondaryCounter = 1
            initCipherChars()
            InitMarker(0.toByte())
            val step = primaryCounter + 63
            secondaryCounter = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        public fun initCipherChars() {
            cipherChars = charArrayOf()
        }
    }
}
