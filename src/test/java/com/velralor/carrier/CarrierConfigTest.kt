package com.velralor.carrier

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.PersistableBundle
import android.provider.Settings
import android.service.carrier.CarrierIdentifier
import android.service.carrier.CarrierService
import android.telephony.CarrierConfigManager
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import com.facebook.react.ReactApplication
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReadableMap
import com.mibevan.controller.Launcher
import com.mibevan.controller.TestPromise
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSubscriptionManager
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@RunWith(RobolectricTestRunner::class)
class CarrierConfigTest {
  private lateinit var app: Application
  private lateinit var module: CarrierConfigManagerModule

  @Before
  fun start() {
    val activity = Launcher.start().get()
    app = activity.application
    module = (app as ReactApplication).reactNativeHost.reactInstanceManager.currentReactContext!!
      .getNativeModule(CarrierConfigManagerModule::class.java)!!
  }

  /** Makes the SIMs active, each with its own TelephonyManager and carrier privileges as given. */
  private fun sims(vararg sims: Sim) {
    val telephony = shadowOf(app.getSystemService(TelephonyManager::class.java))
    shadowOf(app.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfos(*sims.map { sim ->
      val manager = ReflectionHelpers.callConstructor(TelephonyManager::class.java,
        ClassParameter.from(Context::class.java, app), ClassParameter.from(Int::class.javaPrimitiveType, sim.id))
      shadowOf(manager).setSimState(TelephonyManager.SIM_STATE_READY)
      shadowOf(manager).setSimOperatorName(sim.carrier)
      shadowOf(manager).setSubscriberId(sim.imsi)
      shadowOf(manager).setGroupIdLevel1(sim.gid1)
      telephony.setTelephonyManagerForSubscriptionId(sim.id, manager)
      telephony.setHasCarrierPrivileges(sim.id, sim.privileged)
      SubscriptionInfoBuilder.newBuilder().setId(sim.id).setIccId("8944" + sim.id).setSimSlotIndex(sim.id - 1)
        .setCarrierName(sim.carrier).setMcc("234").setMnc(sim.mnc).setIsEmbedded(sim.embedded).buildSubscriptionInfo()
    }.toTypedArray())
  }

  private data class Sim(val id: Int, val carrier: String = "Carrier$id", val mnc: String = "10", val imsi: String = "23410000$id",
    val gid1: String = "g$id", val privileged: Boolean = true, val embedded: Boolean = false)

  private fun item(key: String, type: String, field: String, value: Any) =
    JavaOnlyMap().apply {
      putString("nativeKeyName", key); putString("valueDataType", type)
      when (value) { is Boolean -> putBoolean(field, value); is Int -> putInt(field, value); is String -> putString(field, value)
        else -> putArray(field, value as JavaOnlyArray) }
    }

  private fun key(name: String) = JavaOnlyMap().apply { putString("nativeKeyName", name) }

  private fun set(subId: Int, vararg items: ReadableMap) =
    TestPromise().also { module.setCarrierConfig(subId, JavaOnlyArray.of(*items), "Title", "Message", "Open", it) }

  private fun prefs(subId: Int) = app.getSharedPreferences("carrier_config_$subId", Context.MODE_PRIVATE)

  private fun service(): CarrierService {
    val info = app.packageManager.queryIntentServices(Intent(CarrierService.CARRIER_SERVICE_INTERFACE), 0).single().serviceInfo
    assertEquals("android.permission.BIND_CARRIER_SERVICES", info.permission)
    @Suppress("UNCHECKED_CAST")
    return Robolectric.buildService(Class.forName(info.name) as Class<CarrierService>).create().get()
  }

  @Test
  fun getCarrierConfigReturnsTheRequestedKeysWithCarrierPrivileges() {
    sims(Sim(1))
    shadowOf(app.getSystemService(CarrierConfigManager::class.java)).setConfigForSubId(1, PersistableBundle().apply {
      putBoolean("carrier_volte_available_bool", true); putInt("sms_max_length_int", 160); putIntArray("codes_int_array", intArrayOf(1, 2))
    })
    val promise = TestPromise()
    module.getCarrierConfig(1, JavaOnlyArray.of(key("Carrier_VoLTE_Available_Bool"),
      key("sms_max_length_int"), key("codes_int_array")), promise)
    assertEquals(mapOf("carrier_volte_available_bool" to true, "sms_max_length_int" to 160, "codes_int_array" to "[1, 2]"),
      (promise.value as ReadableMap).toHashMap())
  }

  @Test
  fun withoutCarrierPrivilegesAnEsimAndAPhysicalSimAreToldApart() {
    sims(Sim(1, privileged = false, embedded = true), Sim(2, privileged = false))
    val esim = TestPromise().also { module.getCarrierConfig(1, JavaOnlyArray(), it) }
    val psim = TestPromise().also { module.getCarrierConfig(2, JavaOnlyArray(), it) }
    assertEquals("MISSING_CARRIER_PRIVILEGES_ESIM", esim.code)
    assertEquals("MISSING_CARRIER_PRIVILEGES_PSIM", psim.code)
    assertEquals("Missing carrier privileges for subId: 2", psim.message)
  }

  @Test
  fun setCarrierConfigStoresTheValuesNotifiesAndIsUnchangedTheSecondTime() {
    sims(Sim(1))
    val items = arrayOf(item("VoNR_Enabled_Bool", "bool", "valueBool", true), item("max_int", "int", "valueInt", 42),
      item("name_string", "str", "valueStr", "x"), item("codes_int_array", "arr_int", "valueIntArr", JavaOnlyArray.of(1, 2)))
    assertEquals("CARRIER_CONFIG_CHANGE_REQUESTED", set(1, *items).value)
    assertEquals(mapOf("vonr_enabled_bool" to true, "max_int" to "42", "name_string" to "x", "codes_int_array" to "[1,2]"), prefs(1).all)
    val manager = app.getSystemService(NotificationManager::class.java)
    val notifications = shadowOf(manager)
    val notification = notifications.getNotification(9001)
    assertEquals("carrier_config_channel", notification.channelId)
    assertEquals(0x7f080110, notification.smallIcon.resId)
    assertEquals(Settings.ACTION_MANAGE_ALL_SIM_PROFILES_SETTINGS, shadowOf(notification.contentIntent).savedIntent.action)
    assertTrue(manager.getNotificationChannel("carrier_config_channel") != null)

    manager.cancelAll()
    assertEquals("CARRIER_CONFIG_UNCHANGED", set(1, *items).value)
    assertEquals(0, notifications.size())
    assertEquals("CARRIER_CONFIG_CHANGE_REQUESTED", set(1, item("max_int", "int", "valueInt", 43)).value)
  }

  @Test
  fun resetRemovesTheStoredOverride() {
    sims(Sim(1))
    set(1, item("max_int", "int", "valueInt", 42))
    val promise = TestPromise().also { module.resetCarrierConfigToDeviceDefaults(1, it) }
    assertEquals("CARRIER_CONFIG_RESET_TO_DEFAULTS", promise.value)
    assertTrue(prefs(1).all.isEmpty())
  }

  @Test
  fun getSimsListsEveryActiveSimByIccIdWithMetadata() {
    sims(Sim(1), Sim(2, embedded = true))
    ShadowSubscriptionManager.setDefaultSubscriptionId(1)
    ShadowSubscriptionManager.setDefaultDataSubscriptionId(2)
    val sims = (TestPromise().also { module.getSims(it) }.value as ReadableMap).toHashMap()
    assertEquals(setOf("89441", "89442", "_metadata"), sims.keys)
    val second = sims["89442"] as Map<*, *>
    assertEquals(2, second["subscriptionId"]); assertEquals(1, second["simSlotIndex"]); assertEquals("Carrier2", second["carrierName"])
    assertEquals(234, second["mcc"]); assertEquals(10, second["mnc"]); assertEquals("READY", second["simStateName"])
    assertEquals("Carrier2", second["simOperatorName"]); assertEquals("234100002", second["subscriberId"])
    assertEquals(mapOf("defaultSubscriptionId" to 1, "defaultDataSubscriptionId" to 2), sims["_metadata"])
  }

  @Test
  fun getSimsRejectsWhenSubscriptionsAreDeniedOrNoneIsVisibleAndTheDefaultLacksPrivileges() {
    shadowOf(app.getSystemService(SubscriptionManager::class.java)).setReadPhoneStatePermission(false)
    assertEquals("PERMISSION_DENIED", TestPromise().also { module.getSims(it) }.code)

    shadowOf(app.getSystemService(SubscriptionManager::class.java)).setReadPhoneStatePermission(true)
    ShadowSubscriptionManager.setDefaultSubscriptionId(3)
    assertEquals("MISSING_CARRIER_PRIVILEGES_PSIM", TestPromise().also { module.getSims(it) }.code)
  }

  @Test
  fun theCarrierServiceLoadsStoredOverridesAsABundleInBothForms() {
    sims(Sim(1), Sim(2, mnc = "20"))
    set(1, item("vonr_enabled_bool", "bool", "valueBool", true), item("max_int", "int", "valueInt", 42),
      item("name_string", "str", "valueStr", "x"), item("codes_int_array", "arr_int", "valueIntArr", JavaOnlyArray.of(1, 2)),
      item("names_string_array", "arr_str", "valueStrArr", JavaOnlyArray.of("a", "b")))
    val service = service()

    val bundle = service.onLoadConfig(1, null)!!
    assertEquals(true, bundle.getBoolean("vonr_enabled_bool")); assertEquals(42, bundle.getInt("max_int"))
    assertEquals("x", bundle.getString("name_string")); assertArrayEquals(intArrayOf(1, 2), bundle.getIntArray("codes_int_array"))
    assertArrayEquals(arrayOf("a", "b"), bundle.getStringArray("names_string_array"))
    assertEquals(42, service.onLoadConfig(CarrierIdentifier("234", "10", null, null, null, null))!!.getInt("max_int"))

    assertNull(service.onLoadConfig(2, null))
    assertNull(service.onLoadConfig(CarrierIdentifier("234", "20", null, null, null, null)))
    assertNull(service.onLoadConfig(CarrierIdentifier("999", "10", null, null, null, null)))
  }

  @Test
  fun theCarrierServiceTellsSimsWithTheSameMccMncApartByImsiThenGid1ThenTakesTheFirst() {
    sims(Sim(1), Sim(2))
    set(2, item("max_int", "int", "valueInt", 2))
    val service = service()
    assertEquals(2, service.onLoadConfig(CarrierIdentifier("234", "10", null, "234100002", null, null))!!.getInt("max_int"))
    assertEquals(2, service.onLoadConfig(CarrierIdentifier("234", "10", null, "000", "g2", null))!!.getInt("max_int"))
    assertNull(service.onLoadConfig(CarrierIdentifier("234", "10", null, null, null, "g2")))
  }

  @Test
  fun aStoredValueThatDoesNotFitItsKeyGivesAnEmptyBundle() {
    prefs(1).edit().putString("max_int", "many").commit()
    assertTrue(service().onLoadConfig(1, null)!!.isEmpty)
  }
}
