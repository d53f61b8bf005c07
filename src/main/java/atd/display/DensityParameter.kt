/*
 * Reports the display's logical density scale factor as a float device parameter, read through
 * displayMetrics() from DisplayMetricsParameter. getDeviceData delegates to the private density
 * helper. Both steps rewrite one of two modulo-128 counters from the other, and those counters
 * live in the companion object, shared by all instances.
 */
package atd.display

import android.app.Application
import android.util.TypedValue
import android.view.ViewConfiguration
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult

/**
 * DeviceParameter for density
 *
 */
public class DensityParameter(application: Application) : DisplayMetricsParameter(application) {

    public override fun getDeviceData(): DeviceParameterResult {
            primaryCounter = (secondaryCounter + 89) % 128
            // density() is typed to return a FloatValue, so this method yields only a success or
            // propagates an exception.
            val value: DeviceParameterResult = density()
            primaryCounter = (secondaryCounter + 13) % 128
            return value
        }

    private fun density(): DeviceParameterResult.Success.FloatValue {
        val step = secondaryCounter + 103
        primaryCounter = step % 128
        if (step % 2 != 0) {
            DeviceParameterResult.Success.FloatValue(displayMetrics().density)
            throw NullPointerException()
        }
        // DisplayMetrics.density is the scale relative to a 160 dpi baseline, for example 2.0 on a
        // 320 dpi screen.
        return DeviceParameterResult.Success.FloatValue(displayMetrics().density)
    }

    public class InitMarker private constructor() {
        public constructor(flag: Byte) : this()
    }

    public companion object {
        private var cipherChars: CharArray = charArrayOf()
        private var cipherChar: Char = '\u0000'
        private var primaryCounter: Int = 0
        private var secondaryCounter: Int = 0

        /**
         * With primaryCounter starting at 0, step is 13, so secondaryCounter ends at 13 once the
         * class has loaded.
         */
        init {
            secondaryCounter = 1
            initCipherChars()
            ViewConfiguration.getMinimumFlingVelocity()
            TypedValue.complexToFloat(0)
            InitMarker(0.toByte())
            val step = primaryCounter + 13
            secondaryCounter = step % 128
            if (step % 2 == 0) {
                0 / 0
            }
        }

        @JvmStatic
        public fun initCipherChars() {
            cipherChars = charArrayOf()
            cipherChar = '\uf946'
        }
    }
}
