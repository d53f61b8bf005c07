package app.audio

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import app.connectivity.ConnectivityMonitor
import app.core.ServiceRegistry
import app.dispatch.ReceiverDispatcher
import app.tasks.ReceiverTask
import app.trackers.BatteryStateTracker
import app.ui.Router
import com.bumptech.glide.h_2
import com.google.android.gms.internal.measurement.P1_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class SystemEventReceiverTest {
  private val context: Context = RuntimeEnvironment.getApplication()

  private fun deliver(receiver: SystemEventReceiver, intent: Intent) {
    context.registerReceiver(receiver, IntentFilter(intent.action), Context.RECEIVER_NOT_EXPORTED)
    context.sendBroadcast(intent)
    ShadowLooper.idleMainLooper()
    context.unregisterReceiver(receiver)
  }

  @Test
  fun audioPlugRouterAndDispatcherBroadcasts() {
    val samples = SampleSet(app.media.OutputAttributes(), app.consent.RecorderTaskHandler())
    deliver(SystemEventReceiver(0, samples), Intent("android.media.action.HDMI_AUDIO_PLUG").putExtra("android.media.extra.AUDIO_PLUG_STATE", 1).putExtra("android.media.extra.MAX_CHANNEL_COUNT", 6))
    assertTrue(samples.current.plugged)
    assertEquals(6, samples.current.maxChannelCount)

    val router = Router()
    deliver(SystemEventReceiver(1, router), Intent("refresh"))
    assertEquals(1, router.refreshes)

    val tasks = mutableListOf<Runnable>()
    deliver(SystemEventReceiver(2, ReceiverDispatcher(java.util.concurrent.Executor { tasks.add(it) })), Intent("work"))
    assertEquals(4, (tasks.single() as ReceiverTask).kind)
  }

  @Test
  fun constraintTrackersFollowTheirBroadcasts() {
    val charging = BatteryStateTracker(0)
    deliver(SystemEventReceiver(3, charging), Intent(Intent.ACTION_POWER_CONNECTED))
    assertEquals(true, charging.state)
    deliver(SystemEventReceiver(3, charging), Intent("android.os.action.DISCHARGING"))
    assertEquals(false, charging.state)
    val battery = BatteryStateTracker(1)
    deliver(SystemEventReceiver(3, battery), Intent(Intent.ACTION_BATTERY_LOW))
    assertEquals(false, battery.state)
    val storage = BatteryStateTracker(2)
    deliver(SystemEventReceiver(3, storage), Intent(Intent.ACTION_DEVICE_STORAGE_OK))
    assertEquals(true, storage.state)
    assertTrue(ShadowLog.getLogsForTag("StorageNotLowTracker").any { it.msg == "Received ${Intent.ACTION_DEVICE_STORAGE_OK}" })
  }

  @Test
  fun measurementBroadcastsScheduleUploadOrRegisterTriggers() {
    val registry = ServiceRegistry(context)
    val receiver = SystemEventReceiver(registry)
    deliver(receiver, Intent("com.google.android.gms.measurement.BATCHES_AVAILABLE"))
    assertEquals(1000L, registry.uploadJob.scheduledDelay)
    deliver(receiver, Intent("com.google.android.gms.measurement.TRIGGERS_AVAILABLE"))
    deliver(receiver, Intent("other"))
    receiver.onReceive(context, null)
    val logs = ShadowLog.getLogsForTag("FA").map { it.msg }
    assertTrue(logs.containsAll(listOf("registerTrigger called but app not eligible", "App receiver called with unknown action", "App receiver called with null intent")))
  }

  @Test
  fun connectivityChangeRestartsRequestsOnlyWhenConnected() {
    val tracker = P1_2()
    val monitor = ConnectivityMonitor(ConnectivityMonitor.Listener(h_2(), tracker))
    val connectivity = shadowOf(context.getSystemService(ConnectivityManager::class.java))
    connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    deliver(SystemEventReceiver(5, monitor), Intent(ConnectivityManager.CONNECTIVITY_ACTION))
    deliver(SystemEventReceiver(5, monitor), Intent(ConnectivityManager.CONNECTIVITY_ACTION))
    connectivity.setActiveNetworkInfo(null)
    deliver(SystemEventReceiver(5, monitor), Intent(ConnectivityManager.CONNECTIVITY_ACTION))
    assertEquals(false, monitor.isConnected)
    assertEquals(1, tracker.restarts)
  }
}
