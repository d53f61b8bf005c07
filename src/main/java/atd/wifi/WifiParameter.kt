package atd.wifi

import android.Manifest
import android.app.Application
import android.content.Context
import android.net.wifi.WifiManager
import com.adyen.threeds2.internal.deviceinfo.parameter.getDeviceData
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKReferenceNumber

/** A Wi-Fi device parameter: read through the Wi-Fi manager, once ACCESS_WIFI_STATE is granted. */
abstract class WifiParameter(private val application: Application, private val permissions: getDeviceData) : getSDKReferenceNumber() {

    fun hasPermission(): Boolean = permissions.getSDKAppID(Manifest.permission.ACCESS_WIFI_STATE)

    fun getWifiManager(): WifiManager? = application.getSystemService(Context.WIFI_SERVICE) as WifiManager?
}
