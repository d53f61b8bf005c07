package atd.aa

import android.app.Application
import android.net.wifi.WifiManager
import atd.wifi.WifiParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.getDeviceData

/** The Wi-Fi parameter base, under the names this package calls it by. */
abstract class ChallengeResultKt(application: Application, permissions: getDeviceData) : WifiParameter(application, permissions) {

    fun ChallengeResultCancelled(): Boolean = hasPermission()

    fun cI_(): WifiManager? = getWifiManager()
}
