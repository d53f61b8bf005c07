package app.receivers

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import audio.ConfigApplyContinuation
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ThemedReactContext
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.v_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkInfo
import video.MediaPauseController

@RunWith(RobolectricTestRunner::class)
class MultiBroadcastReceiverTest {
  private val context: Context = RuntimeEnvironment.getApplication()
  private val themed = ThemedReactContext(ReactApplicationContext(context), context)

  private fun send(intent: Intent) {
    context.sendBroadcast(intent)
    ShadowLooper.idleMainLooper()
  }

  private fun registered() = shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers.map { it.broadcastReceiver }

  @Test
  fun connectivityChangeStartsTheMessagingSyncOnceOnline() {
    val sync = v_2().apply { c = FirebaseMessaging().apply { b = context } }
    val receiver = MultiBroadcastReceiver().apply { target = sync }
    receiver.registerConnectivityReceiver()
    val connectivity = shadowOf(context.getSystemService(ConnectivityManager::class.java))
    connectivity.setActiveNetworkInfo(null)
    send(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
    assertTrue(receiver in registered())
    connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    send(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
    assertNull(receiver.target)
    assertFalse(receiver in registered())
  }

  @Test
  fun becomingNoisyTellsTheListenerAndMediaControlPausesOrResumes() {
    val noisy = MultiBroadcastReceiver(themed)
    var told = 0
    noisy.target = object : ConfigApplyContinuation { override fun onAudioBecomingNoisy() { told++ } }
    context.registerReceiver(noisy, IntentFilter("android.media.AUDIO_BECOMING_NOISY"), Context.RECEIVER_NOT_EXPORTED)
    send(Intent("android.media.AUDIO_BECOMING_NOISY"))
    noisy.onReceive(context, Intent("other"))
    assertEquals(1, told)

    val player = MediaPauseController()
    context.registerReceiver(MultiBroadcastReceiver(themed, player), IntentFilter("rnv_media_control"), Context.RECEIVER_NOT_EXPORTED)
    send(Intent("rnv_media_control").putExtra("rnv_control_type", 2))
    assertTrue(player.paused)
    send(Intent("rnv_media_control"))
    assertTrue(player.paused)
    send(Intent("rnv_media_control").putExtra("rnv_control_type", 1))
    assertFalse(player.paused)
  }
}
