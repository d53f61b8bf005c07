package com.velralor.adyen3ds2

import android.Manifest
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import com.adyen.threeds2.Transaction
import com.facebook.react.ReactApplication
import com.facebook.react.bridge.ReadableMap
import com.mibevan.controller.Launcher
import com.mibevan.controller.TestPromise
import java.math.BigInteger
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.interfaces.RSAPublicKey
import java.security.spec.MGF1ParameterSpec
import java.util.concurrent.TimeUnit
import java.util.Base64
import java.util.TimeZone
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class Adyen3ds2ModuleTest {
  private val keys: KeyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair()
  private val jwk = (keys.public as RSAPublicKey).let { """{"kty":"RSA","n":"${b64(it.modulus)}","e":"${b64(it.publicExponent)}"}""" }

  private fun b64(n: BigInteger) = Base64.getUrlEncoder().withoutPadding().encodeToString(n.toByteArray().dropWhile { it == 0.toByte() }.toByteArray())

  private fun module(): Adyen3ds2Module = (Launcher.start().get().application as ReactApplication).reactNativeHost
    .reactInstanceManager.currentReactContext!!.getNativeModule(Adyen3ds2Module::class.java)!!

  private fun identify(module: Adyen3ds2Module, key: String = jwk) = TestPromise().also { module.identifyShopper("F013371337", key, "root-certs", "2.1.0", it) }

  private fun challenge(module: Adyen3ds2Module, acsSignedContent: String = "eyJhbGciOiJQUzI1NiJ9.e30.c2ln") =
    TestPromise().also { module.challengeShopper("3ds-server-id", "acs-id", "ACS-REF", acsSignedContent, it) }

  /** Opens the JWE with the directory server's private key. */
  private fun open(jwe: String): JSONObject {
    val (header, key, iv, text, tag) = jwe.split(".")
    val d = Base64.getUrlDecoder()
    val rsa = Cipher.getInstance("RSA/ECB/OAEPPadding")
    rsa.init(Cipher.DECRYPT_MODE, keys.private, OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT))
    val gcm = Cipher.getInstance("AES/GCM/NoPadding")
    gcm.init(Cipher.DECRYPT_MODE, SecretKeySpec(rsa.doFinal(d.decode(key)), "AES"), GCMParameterSpec(128, d.decode(iv)))
    gcm.updateAAD(header.toByteArray())
    return JSONObject(String(gcm.doFinal(d.decode(text) + d.decode(tag))))
  }

  @Test
  fun sdkVersionIsTheSdks() {
    val promise = TestPromise()
    module().getThreeDS2SDKVersion(promise)
    assertEquals("2.2.15-stand-in", promise.value)
  }

  @Test
  fun identifyShopperResolvesTheRequestParametersWithDeviceDataSealedToTheDirectoryServerKey() {
    val module = module()
    val first = identify(module).value as ReadableMap
    val second = identify(module).value as ReadableMap
    assertEquals(first.getString("sdkAppId"), second.getString("sdkAppId"))
    assertNotEquals(first.getString("sdkTransId"), second.getString("sdkTransId"))
    assertEquals("3DS_SDK_STAND_IN", first.getString("sdkReferenceNumber"))
    val ephemeral = first.getMap("sdkEphemPubKey")!!
    assertEquals(listOf("EC", "P-256", 43, 43), listOf(ephemeral.getString("kty"), ephemeral.getString("crv"), ephemeral.getString("x")!!.length, ephemeral.getString("y")!!.length))
    assertNotEquals(ephemeral.getString("x"), second.getMap("sdkEphemPubKey")!!.getString("x"))
    val deviceData = open(first.getString("sdkEncData")!!)
    assertEquals(Build.ID, deviceData.getJSONObject("DD").getString("internals.build.BuildIdParameter"))
  }

  private fun deviceData(): JSONObject {
    val data = open((identify(module()).value as ReadableMap).getString("sdkEncData")!!)
    return JSONObject(data.getJSONObject("DD").toMap() + data.getJSONObject("DPNA").toMap())
  }

  private fun JSONObject.toMap() = keys().asSequence().associateWith { get(it) }

  private fun JSONObject.values(vararg names: String) = names.map { opt(it) }

  @Test
  fun wifiParametersNeedThePermissionAndPasspointOnesApi29() {
    val wifi = arrayOf("atd.aa.ChallengeResultError", "atd.aa.completed", "atd.aa.ChallengeStatusHandler", "atd.wifi.PreferredNetworkOffloadParameter")
    assertEquals(listOf("RE03", "RE03", "RE03", "RE03"), deviceData().values(*wifi))

    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE)
    val wifiManager = app.getSystemService(WifiManager::class.java)
    val connection = wifiManager.connectionInfo
    connection.setFQDN("hotspot.example.com")
    connection.setProviderFriendlyName("Example Wi-Fi")
    shadowOf(wifiManager).setConnectionInfo(connection)
    assertEquals(listOf("hotspot.example.com", "Example Wi-Fi", connection.ssid, false), deviceData().values(*wifi))

    ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 28)
    try {
      assertEquals(listOf("RE02", "RE02"), deviceData().values(*wifi.sliceArray(0..1)))
    } finally {
      ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
    }
  }

  @Test
  fun telephonyAndTimeZoneParametersKeepOnlyWellFormedValues() {
    val names = arrayOf("atd.telephony.SimOperatorParameter", "atd.telephony.NetworkCountryIsoParameter", "atd.telephony.SimOperatorNameParameter", "internals.numeric.BoundedLongParameter")
    val telephony = shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager::class.java))
    val zone = TimeZone.getDefault()
    TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
    telephony.setSimOperator("310260")
    telephony.setNetworkCountryIso("us")
    telephony.setSimOperatorName("")
    try {
      assertEquals(listOf("310260", "us", "", 330), deviceData().values(*names))
    } finally {
      TimeZone.setDefault(zone)
    }
    telephony.setSimOperator("3102600")
    telephony.setNetworkCountryIso("usa")
    telephony.setSimOperatorName(null)
    assertEquals(listOf("RE04", "RE04", "RE04"), deviceData().values(*names.sliceArray(0..2)))
  }

  @Test
  fun identifyShopperRejectsAMissingOrUnusableKey() {
    val module = module()
    assertEquals("publicKey, serverId or serverRootCertificates is invalid", identify(module, "").message)
    val promise = identify(module, """{"kty":"EC","crv":"P-256","x":"AA","y":"AA"}""")
    assertEquals(listOf("ERROR", "Invalid directory server public key: kty EC"), listOf(promise.code, promise.message))
  }

  @Test
  fun challengeShopperNeedsItsInputsAndATransaction() {
    val module = module()
    assertEquals("identifyShopper should be invoked before calling challengeShopper", challenge(module).message)
    identify(module)
    assertEquals("Invalid input params passed.", challenge(module, "").message)
  }

  @Test
  fun challengeEndsAsTheShopperOrTheAcsEndsIt() {
    val module = module()
    identify(module)
    val completed = challenge(module)
    assertNull(completed.value)
    Transaction.shopperCompletes("Y")
    assertEquals("Y", (completed.value as ReadableMap).getString("transStatus"))

    val cancelled = challenge(module).also { Transaction.shopperCancels() }
    val protocol = challenge(module).also { Transaction.challengeFails(true, "Erro 203") }
    val runtime = challenge(module).also { Transaction.challengeFails(false, "ACS unreachable") }
    val timedOut = challenge(module)
    ShadowLooper.idleMainLooper(4, TimeUnit.MINUTES)
    assertNull(timedOut.code)
    ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES)
    assertEquals(
      listOf("THREEDS2_CHALLENGE_CANCELLED", "THREEDS2_CHALLENGE_PROTOCOL_ERROR:Erro 203", "THREEDS2_CHALLENGE_RUNTIME_ERROR:ACS unreachable", "THREEDS2_CHALLENGE_TIMEOUT"),
      listOf(cancelled.code, "${protocol.code}:${protocol.message}", "${runtime.code}:${runtime.message}", timedOut.code))
  }

  @Test
  fun closeEndsTheTransactionAndIsHarmlessWithout() {
    val module = module()
    module.close()
    identify(module)
    module.close()
    assertEquals("identifyShopper should be invoked before calling challengeShopper", challenge(module).message)
  }
}
