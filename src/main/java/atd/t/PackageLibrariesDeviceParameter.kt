/*
 * Reports, as an integer device parameter, how many shared libraries the system package manager
 * lists. getDeviceData reads PackageManager.systemSharedLibraryNames and returns its size as an
 * IntValue, or a NULL_OR_BLANK failure when the platform returns null. The companion counters are
 * advanced along the way, but no branch depends on them.
 */
package atd.t

import android.app.Application
import android.widget.ExpandableListView
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKReferenceNumber

/**
 * Retrieves the number of shared libraries provided by the system.
 */
class PackageLibrariesDeviceParameter(private val application: Application) : getSDKReferenceNumber() {
    override fun getDeviceData(): DeviceParameterResult {
        stateIndex = (stateCounter + 69) % 128
        // An empty array is not a failure and produces IntValue(0); only a null array falls
        // through to the elvis branch.
        val deviceParameterResult = application.packageManager.systemSharedLibraryNames?. let {
            stateIndex = (stateCounter + 77) % 128
            val libraryValue = DeviceParameterResult.Success.IntValue(it.size)
            // Example: starting from stateCounter 1, stateIndex is 78 here and the counter becomes
            // (78 + 33) % 128 = 111, so the next call starts from 111.
            stateCounter = (stateIndex + 33) % 128
            libraryValue
        } ?: DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        return  deviceParameterResult
    }

    /**
     * Marker instance created while the class is initialized.
     */
    class Initializer private constructor() {
        constructor(marker: Byte) : this()
    }

    companion object {
        private var stateCounter: Int = 1
        private var stateIndex = 0
        private var seedA: Char = '\u0000'
        private var seedB: Char = '\u0000'
        private var seedC: Char = '\u0000'
        private var seedD: Char = '\u0000'

        init {
            stateCounter = 1
            initSeed()
            ExpandableListView.getPackedPositionType(0L)
            Initializer(0)
            stateIndex = (stateCounter + 41) % 128
        }

        @JvmStatic
        fun initSeed() {
            seedA = '\u5025'
            seedB = '\u2137'
            seedC = '\ua8dc'
            seedD = '\ub4d9'
        }
    }
}
