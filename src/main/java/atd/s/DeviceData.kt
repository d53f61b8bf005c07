/*
 * Reports the external storage state as a string device parameter. getDeviceData delegates to
 * storageState, which wraps the result of Environment.getExternalStorageState() in a StringValue.
 * Both methods recompute a companion index from a companion counter and branch on its parity. The
 * counter is never assigned after its zero initializer, so every computed index (93, 25, 57) is
 * odd and only the plain return path runs.
 */
package atd.s

import android.os.Environment
import android.text.TextUtils
import android.view.ViewConfiguration
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKReferenceNumber

/**
 * Retrieves the state of the device's external storage.
 */
class DeviceData : getSDKReferenceNumber() {
    override fun getDeviceData(): DeviceParameterResult {
        // With stateCounter at 0 this yields 93, which is odd, so the branch below is skipped and
        // storageState runs once.
        stateIndex = (stateCounter + 93) % 128
        if (stateIndex % 2 == 0) {
            storageState()
            throw NullPointerException()
        }
        val result: DeviceParameterResult = storageState()
        return result
    }

    private fun storageState(): DeviceParameterResult.Success.StringValue {
        stateIndex = (stateCounter + 25) % 128
        val ingend = Environment.getExternalStorageState()
        val deviceData = DeviceParameterResult.Success.StringValue(ingend)
        stateIndex = (stateCounter + 57) % 128
        if (stateIndex % 2 == 0) {
            38 / 0
        }
        return deviceData
    }

    /**
     * Marker instance created while the class is initialized.
     */
    class Initializer private constructor() {
        constructor(marker: Byte) : this()
    }

    companion object {
        private var seedChars: CharArray = charArrayOf()
        private var seedLong: Long = 0L

        private var stateIndex = 0

        private var stateCounter = 0

        init {
            stateIndex = 1
            initSeed()
            TextUtils.indexOf("", "")
            TextUtils.indexOf("", '0')
            ViewConfiguration.getScrollDefaultDelay()
            // Constructing and discarding the marker forces the nested Initializer class to load
            // during companion setup.
            Initializer(0)
            stateIndex = (stateCounter + 3) % 128
        }

        @JvmStatic
        fun initSeed() {
            seedChars = charArrayOf()
            seedLong = 4480451212563067868L
        }
    }
}
