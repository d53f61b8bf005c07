/*
 * Reports whether the device's Wi‑Fi hardware supports preferred network offload, as a result for
 * the WifiParameter base class. getDeviceData checks the permission first, then the WifiManager
 * from the base class, and maps each outcome to a Success or to a Failure with a reason. The
 * companion keeps counters that each call rewrites and whose parity chooses branches.
 */
package atd.wifi

import android.app.Application
import android.net.wifi.WifiManager
import android.text.TextUtils
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult

class PreferredNetworkOffloadParameter private constructor(
    application: Application,
    data: com.adyen.threeds2.internal.deviceinfo.parameter.getDeviceData
) : WifiParameter(application, data) {

    /**
     * Public constructor; the private one gets its second argument from getSDKAppID for the same
     * application.
     */
    constructor(application: Application) :
        this(application, com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID(application))

    override fun getDeviceData(): DeviceParameterResult {
        val step = counterShadow + 23
        counter = step % 128
        if (step % 2 != 0) {
            hasPermission()
            throw NullPointerException()
        }
        // Without the permission no WifiManager lookup is attempted, and the result is a
        // MISSING_PERMISSION failure.
        if (!hasPermission()) {
            return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.MISSING_PERMISSION)
        }
        val manager: WifiManager? = getWifiManager()
        if (manager != null) {
            val nextStep = counterShadow + 55
            counter = nextStep % 128
            val parity = nextStep % 2
            val result: DeviceParameterResult =
                DeviceParameterResult.Success.BooleanValue(manager.isPreferredNetworkOffloadSupported)
            if (parity != 0) {
                throw NullPointerException()
            }
            return result
        }
        // A null WifiManager from the base class yields a NULL_OR_BLANK failure rather than a
        // false value.
        return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
    }

    companion object {
        // Set once during class initialization; not read in this class.
        private var firstKey = '\u0000'
        private var secondKey = '\u0000'
        private var thirdKey = '\u0000'
        private var fourthKey = '\u0000'

        // Rolling counters updated on each call; their parity selects some branches.
        private var counter = 0
        private var counterShadow = 1

        init {
            initKeys()
            TextUtils.lastIndexOf("", '0', 0, 0)
            // Runs after initKeys while counter is still 0, so counterShadow starts at (0 + 95) %
            // 128 = 95 and the first getDeviceData computes step 118.
            counterShadow = (counter + 95) % 128
        }

        @JvmStatic
        fun initKeys() {
            firstKey = '\u45ff'
            secondKey = '\uf4a3'
            thirdKey = '\ubd42'
            fourthKey = '\u1f7d'
        }
    }
}
