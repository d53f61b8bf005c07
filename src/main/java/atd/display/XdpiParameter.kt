/*
 * Reports the screen's physical pixels per inch along the X axis as a float device parameter, read
 * through the inherited displayMetrics(). getDeviceData calls the private xdpi helper, which wraps
 * DisplayMetrics.xdpi in a FloatValue. Both steps set primaryCounter from secondaryCounter modulo
 * 128 in the shared companion object.
 */
package atd.display

import android.app.Application
import android.graphics.Color
import android.view.ViewConfiguration
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult

/**
 * DeviceParameter for xdpi
 *
 */
public class XdpiParameter(application: Application) :
    DisplayMetricsParameter(application) {

    private fun xdpi(): DeviceParameterResult.Success.FloatValue {
        val step = secondaryCounter + 85
        primaryCounter = step % 128
        if (step % 2 == 0) {
            DeviceParameterResult.Success.FloatValue(displayMetrics().xdpi)
            throw NullPointerException()
        }
        // xdpi is the measured horizontal density, which can differ from ydpi and from the
        // bucketed densityDpi on the same device.
        return DeviceParameterResult.Success.FloatValue(displayMetrics().xdpi)
    }

    /**
     * secondaryCounter is 66 after class load and nothing later in this class changes it, so step
     * is 189 and the call reaches the final xdpi() return, where xdpi sets primaryCounter to 151 %
     * 128 = 23.
     */
    public override fun getDeviceData(): DeviceParameterResult {
            val step = secondaryCounter + 123
            primaryCounter = step % 128
            if (step % 2 == 0) {
                val value: DeviceParameterResult = xdpi()
                14 / 0
                return value
            }
            return xdpi()
        }

    public class InitMarker private constructor() {
        public constructor(flag: Byte) : this()
    }

    public companion object {
        private var primaryCounter: Int = 1
        private var cipherChar: Char = '\u0000'
        private var cipherChars: CharArray = charArrayOf()
        private var secondaryCounter: Int = 0

        init {
            initCipherChars()
            ViewConfiguration.getEdgeSlop()
            Color.alpha(0)
            InitMarker(0.toByte())
            secondaryCounter = (primaryCounter + 65) % 128
        }

        @JvmStatic
        public fun initCipherChars() {
            cipherChars = charArrayOf()
            cipherChar = '\uf946'
        }
    }
}
