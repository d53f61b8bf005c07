package atd.aa

import android.app.Application
import android.content.Context
import android.net.wifi.WifiManager

/** A string of the current Wi-Fi connection (API 29+), or null. */
fun interface ChallengeResultTimeout {
    fun getDeviceData(): String?
}

private fun connection(application: Application) =
    (application.getSystemService(Context.WIFI_SERVICE) as WifiManager?)?.connectionInfo

/** The Passpoint FQDN of the current connection. */
fun getTransactionStatus(application: Application) = ChallengeResultTimeout { connection(application)?.passpointFqdn }

/** The Passpoint provider's friendly name of the current connection. */
fun ChallengeStatusReceiver(application: Application) =
    ChallengeResultTimeout { connection(application)?.passpointProviderFriendlyName }
