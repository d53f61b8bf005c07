/*
 * Reacts to app-wide lifecycle events to manage SDK sessions and batching. onStart stamps the
 * foreground time. If sessionTimeDataSource reports a timeout, onStart resets screen indexes and
 * launches sessionRefreshCoroutine with a Customer built from the config's account and property
 * ids. onResume counts an app launch and runs a cleanup-and-restart pass on the IO dispatcher,
 * handing this observer to CleanupAndRestartLoop. onStop stamps the background time and asks the
 * BatchOrchestrator to send the last batch.
 */
package com.zalbetia.dxa.core.observers

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.zalbetia.dxa.common.config.ConfigService
import com.zalbetia.dxa.common.enums.LogLevel
import com.zalbetia.dxa.common.internal.models.Customer
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.core.DXASdkCore
import com.zalbetia.dxa.core.batch.BatchOrchestrator
import com.zalbetia.dxa.core.features.FeatureLifecycle
import com.zalbetia.dxa.core.screen.stores.ScreenIndexesStore
import com.zalbetia.dxa.core.session.CreateSession
import com.zalbetia.dxa.core.session.SessionTimeDataSource
import com.zalbetia.dxa.data.datasource.impl.session.SessionMemoryDataSource
import com.zalbetia.dxa.data.service.DataIntegrityService
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DXALifecycleObserver(
    internal val coreSdkCore: DXASdkCore,
    private val coroutineScope: CoroutineScope,
    private val sessionTimeDataSource: SessionTimeDataSource,
    internal val sessionDataSource: SessionMemoryDataSource,
    private val screenIndexDataSource: ScreenIndexesStore,
    internal val createSession: CreateSession,
    internal val dataIntegrityService: DataIntegrityService,
    internal val configService: ConfigService,
    internal val batchOrchestrator: BatchOrchestrator
) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        DXALogger.default.log("♻️ DxaLifecycleObserver -> onCreate method called.")
    }

    override fun onDestroy(owner: LifecycleOwner) {
        DXALogger.default.log("♻️ DxaLifecycleObserver -> onDestroy method called.")
    }

    override fun onPause(owner: LifecycleOwner) {
        DXALogger.default.log("♻️ DxaLifecycleObserver -> onPause method called.")
    }

    override fun onResume(owner: LifecycleOwner) {
        // The launch counter is logged before it is incremented, so each log line shows the count
        // from before this resume.
        DXALogger.default.log("♻️ DxaLifecycleObserver -> onResume method called | appLaunches: ${FeatureLifecycle.appLaunches}")
        DXALogger.default.log("App did become active", logLevel = LogLevel.TESTS)
        FeatureLifecycle.incrementAppLaunches()
        // Each resume starts a new CleanupAndRestartLoop pass on the IO dispatcher, independent of
        // any earlier pass.
        coroutineScope.launch(coreSdkCore.dispatchers.io) { CleanupAndRestartLoop(this@DXALifecycleObserver).cleanAndRestart() }
    }

    override fun onStart(owner: LifecycleOwner) {
        // Foreground is stamped before the timeout check runs.
        sessionTimeDataSource.putForeground(Date())
        // daSessionTimeout is treated as minutes; for example, 30 becomes 1800 seconds for the
        // timeout check.
        val dxaSessionTimeoutSeconds = TimeUnit.MINUTES.toSeconds(configService.currentConfig.daSessionTimeout.toLong())
        val sessionTimeout = sessionTimeDataSource.sessionTimeout(dxaSessionTimeoutSeconds)
        DXALogger.default.log("♻️ DxaLifecycleObserver -> onStart method called. idleTime: ${sessionTimeDataSource.get().getIdleTime()} seconds sessionTimeout: $sessionTimeout")
        if (sessionTimeout) {
            // Screen indexes are reset synchronously, before the session refresh coroutine starts.
            screenIndexDataSource.reset()
            val currentConfig = configService.currentConfig
            val customer = Customer(
                accountId = currentConfig.accountId,
                propertyId = currentConfig.propertyId
            )
            // Launched without an explicit dispatcher, so it runs in the scope's own context,
            // unlike the IO launch in onResume.
            coroutineScope.launch {
                sessionRefreshCoroutine(customer)
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        DXALogger.default.log("♻️ DxaLifecycleObserver -> onStop method called.")
        DXALogger.default.log("App did enter to background", logLevel = LogLevel.TESTS)
        // The background time is recorded before the final batch is sent.
        sessionTimeDataSource.putBackground(Date())
        batchOrchestrator.sendLastBatchAndExit()
    }
}
