/*
 * Reports the screen's density in dots per inch, read from the application's current resource
 * configuration, as a device parameter result. getDeviceData wraps a non-negative densityDpi in an
 * integer success and otherwise returns a NULL_OR_BLANK failure. Two counters in the companion
 * object are shared by all instances, and each is recomputed from the other modulo 128 on calls
 * and once at class load.
 */
package atd.display

import android.app.Application
import android.view.ViewConfiguration
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult

/**
 * DeviceParameter for densityDpi
 *
 */
public class DensityDpiParameter(private val application: Application) :
    com.adyen.threeds2.internal.deviceinfo.parameter.getSDKReferenceNumber() {

    public override fun getDeviceData(): DeviceParameterResult {
            secondaryCounter = (primaryCounter + 109) % 128
            val densityDpi = application.resources.configuration.densityDpi
            // Negative densities are reported as missing
            val validDensityDpi: Int? = if (densityDpi >= 0) {
                primaryCounter = (secondaryCounter + 61) % 128
                densityDpi
            } else {
                null
            }
            if (validDensityDpi != null) {
                // Zero passes the check above, so a densityDpi of 0 produces IntValue(0) rather
                // than a failure.
                val densityResult: DeviceParameterResult = DeviceParameterResult.Success.IntValue(validDensityDpi)
                val next = secondaryCounter + 11
                primaryCounter = next % 128
                if (next % 2 == 0) {
                    throw NullPointerException()
                }
                return densityResult
            }
            // Only a negative densityDpi reaches this line.
            return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        }

    public class InitMarker private constructor() {
        public constructor(flag: Byte) : this()
    }

    public companion object {
        private var cipherKey: Long = 0L
        private var primaryCounter: Int = 1
        private var secondaryCounter: Int = 0

        /**
         * Runs once at class load: with primaryCounter starting at 1, secondaryCounter becomes (1
         * + 65) % 128 = 66.
         */
        init {
            initCipherKey()
            ViewConfiguration.getKeyRepeatTimeout()
            InitMarker(0.toByte())
            secondaryCounter = (primaryCounter + 65) % 128
        }

        @JvmStatic
        public fun initCipherKey() {
            cipherKey = 1257356235167516430L
        }
    }
}
