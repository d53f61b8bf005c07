/*
 * Runs a background loop that, on each tick, picks finished or currently shown screens of the
 * current session, builds a batch per screen, zips it and uploads it, then clears the sent data.
 * startLoop launches batchPollingLoop in sdkSession, which alternates waitDelay and
 * runLoopIteration until the job is cancelled. Each iteration is gated in order by service state,
 * SDK state, live configuration and connectivity before screens are chosen and passed to
 * sendBatch. The flags running and serviceOnline are shared between the loop, the stop methods and
 * handleBatchError.
 */
package com.zalbetia.dxa.core.batch

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay

import com.zalbetia.dxa.common.config.ConfigService
import com.zalbetia.dxa.common.enums.ConnectivityType
import com.zalbetia.dxa.common.enums.LogLevel
import com.zalbetia.dxa.common.enums.ScreenType
import com.zalbetia.dxa.common.internal.logic.providers.ApplicationProvider
import com.zalbetia.dxa.common.internal.models.Screen
import com.zalbetia.dxa.common.internal.models.Session
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.core.DXASdkCore
import com.zalbetia.dxa.core.networking.NetworkStack
import com.zalbetia.dxa.core.sampling.SamplingMemoryDataSource
import com.zalbetia.dxa.core.utils.ZipHelper
import com.zalbetia.dxa.data.DxaResult
import com.zalbetia.dxa.data.datasource.impl.screen.ScreenMemoryDataSource
import com.zalbetia.dxa.data.datasource.impl.session.SessionMemoryDataSource
import com.zalbetia.dxa.data.repository.BatchRepository
import com.zalbetia.dxa.data.repository.ScreenRepository

import java.util.Date
import java.util.concurrent.TimeUnit

class BatchOrchestrator(
    private val coreSdk: DXASdkCore,
    private val sdkSession: CoroutineScope,
    private val screenInfoDataSource: ScreenMemoryDataSource,
    private val sessionDataSource: SessionMemoryDataSource,
    private val batchDataCreator: BatchDataCreator,
    private val batchDataCleaner: BatchDataCleaner,
    private val zipHelper: ZipHelper,
    private val configService: ConfigService,
    private val samplingDataSource: SamplingMemoryDataSource,
    private val batchRepository: BatchRepository,
    private val screenRepository: ScreenRepository,
    private val networkStack: NetworkStack,
) {

    /**
     * Set to true only inside the launched coroutine, and set back to false by stopLoop,
     * sendLastBatchAndExit or an iteration that finds the SDK stopped.
     */
    private var running = false
    /**
     * Holds the polling coroutine so that later starts, stops and failures can cancel it.
     */
    private var loopJob: Job? = null
    /**
     * Cleared by handleBatchError when the repository reports the loop should stop; the next
     * iteration then cancels the loop.
     */
    private var serviceOnline = true

    val isRunning: Boolean
        get() = running

    fun startLoop() {
        // The flag only turns true once the coroutine runs, so a second call made before that
        // passes this check and then cancels the first job below.
        if (running) {
            dxaLogD("BatchOrchestrator ->     BatchOrchestrator already started. Skipping startLoop.")
            return
        }

        dxaLogD("BatchOrchestrator ->     Starting BatchOrchestrator.")

        loopJob?.cancel()

        // Launch long-running polling loop on the background dispatcher
        loopJob = sdkSession.async(coreSdk.dispatchers.background) {
            batchPollingLoop()
        }
    }



    /**
     * loopTime is taken before the wait, so it marks the start of the buffer period and feeds the
     * batch ids built in sendBatch.
     */
    private suspend fun batchPollingLoop() {
        running = true
        // Run loop
        while (true) {
            val loopTime: Long = System.currentTimeMillis()
            waitDelay()
            runLoopIteration(loopTime)
        }
    }

    private suspend fun waitDelay() {
        // The config is read on every pass, so a changed dstBufferDuration applies from the next
        // wait; for example 10 seconds becomes 10000 ms.
        delay(TimeUnit.SECONDS.toMillis(configService.currentConfig.dstBufferDuration.toLong()))
    }

    private suspend fun runLoopIteration(loopTime: Long) {
        dxaLogD("BatchOrchestrator -> 🔄 Looping! at time: ${Date(loopTime)}")

        // Cancelling does not return here; execution stays in this iteration until the job next
        // suspends, so the checks below still run.
        if (serviceOnline.not()) {
            dxaLogD("BatchOrchestrator ->     Service is offline. Stopping loop!")
            loopJob?.cancel()
        }

        if (coreSdk.running.not()) {
            dxaLogD("BatchOrchestrator ->     SDK is not running. Stopping loop!")
            running = false
            loopJob?.cancel()
        }
        // No batches are sent while only cached or default configuration is loaded.
        if (configService.usingCacheOrDefault) {
            dxaLogD("BatchOrchestrator ->     Live configuration not called yet. Skipping loop.")
            dxaLogD("BatchOrchestrator -> ⏹️ End loop!")
            return
        }

        // Which connectivities are allowed to send information
        if (isConnectionAllowed().not()) {
            return
        }

        // Which screens are allowed to send information
        val candidateScreens = getCandidateScreens()
        if (candidateScreens.isEmpty()) {
            dxaLogD("BatchOrchestrator ->     not found candidate screens to send in this loop iteration.")
            dxaLogD("BatchOrchestrator -> ⏹️ End loop!")
            return
        }
        dxaLogD("BatchOrchestrator ->     found ${candidateScreens.size} candidate screens to send.")

        // The session is read once here and shared by every send in this iteration.
        val currentSession = sessionDataSource.get()
        for (candidateScreen in candidateScreens) {
            sendBatch(
                screen = candidateScreen,
                session = currentSession,
                loopTime = loopTime
            )
        }
        dxaLogD("BatchOrchestrator -> ⏹️ End loop!")
    }

    private suspend fun orchestratorDelay() {
        dxaLogD("BatchOrchestrator ->  🔄 Waiting last batch to be sent... ")
        delay(DXAConstants.ORCHESTRATOR_TIME_TO_SEND_LAST_BATCH)
        dxaLogD("BatchOrchestrator ->  🔄🔄  ...done!")
    }

    /**
     * Collects at most 5 screens of the current session, in repository order, that have ended or
     * are the screen currently shown, dropping those that isValidCandidate rejects.
     */
    private suspend fun getCandidateScreens(): List<Screen> {
        val candidates = mutableListOf<Screen>()
        val currentSession = sessionDataSource.get()
        if (currentSession.sessionId == DXAConstants.EMPTY_STRING) {
            dxaLogD("BatchOrchestrator ->     session not found. Cannot get candidate screens.")
            return emptyList()
        }

        val screens: DxaResult<List<Screen>> = screenRepository.getAllBySessionId(
            sessionId = currentSession.sessionId
        )
        screens.data?.let { screens ->
            for (screen in screens) {
                // The cap is checked before each screen, so the list holds no more than 5 entries.
                if (candidates.size >= 5) {
                    break
                }
                // Include if this screen isfinished or is currently on the screen
                val finished: Boolean = screen.endTime != 0L
                // The current screen is taken as the last value in the in-memory screen map.
                val currentScreen: Screen? = screenInfoDataSource.get().values.toList().lastOrNull()
                val isCurrentScreen: Boolean = currentScreen != null && screen.id == currentScreen.id
                if (finished || isCurrentScreen) {
                    if (isValidCandidate(screen)) {
                        candidates.add(screen)
                    }
                }
            }
        }
        return candidates
    }


    /**
     * If no application or context is available, the network state is null; that passes unless the
     * session asks for WiFi, because null is not WIFI.
     */
    private fun isConnectionAllowed(): Boolean {
        val application = ApplicationProvider.getApplication()
        val context = application?.applicationContext
        val networkState = if (application != null && context != null) {
            networkStack.getConnectionType(
                context = context
            )
        } else {
            null
        }
        val sessionConnectionType = sessionDataSource.get().connectivityType
        dxaLogD("BatchOrchestrator ->     current connection: $networkState |expected connection: $sessionConnectionType")
        // The loop is blocked when there is no connection at all, or when the session requires
        // WiFi and the device is on another type of network.
        if (networkState == ConnectivityType.NONE ||
            (sessionConnectionType == ConnectivityType.WIFI && networkState != ConnectivityType.WIFI)
        ) {
            dxaLogD("BatchOrchestrator ->     Data must be sent over WiFi only. Current connection: $networkState")
            dxaLogD("BatchOrchestrator -> ⏹️ End loop!")
            return false
        }
        return true
    }

    private fun isValidCandidate(screen: Screen): Boolean {
        val isActivity = screen.type == ScreenType.ACTIVITY
        val hasChilds = screen.children.isNotEmpty()
        // Only an activity that has child screens is rejected; for example an ACTIVITY with two
        // children gives false, while one with none gives true.
        val isValid: Boolean = isActivity.not() || hasChilds.not()
        dxaLogD("BatchOrchestrator ->     analysing screenId ${screen.id} | isActivity: $isActivity | hasChildren: $hasChilds-(children: ${screen.children}) | isValidCandidate: $isValid")
        return isValid
    }

    /**
     * Returns true only after the upload succeeds and the batch data has been cleaned; an empty
     * batch, a failed zip, a failed upload or any exception returns false.
     */
    suspend fun sendBatch(screen: Screen, session: Session, loopTime: Long): Boolean {
        try {
            // Screen 42 sent in a loop whose loopTime is 5000 gets batch id "42_5000".
            val batchId: String = screen.id.toString() + "_" + loopTime
            val batch: BatchData = batchDataCreator.getBatch(
                session = session,
                screenId = screen.id,
                batchId = batchId,
                startScreenTime = screen.startTime,
                endScreenTime = screen.endTime,
                loopTime = loopTime
            )
            if (batch.collectionIds.isEmpty()) {
                dxaLogD("BatchOrchestrator ->     Empty events in ${screen.id}")
                return false
            }

            // Zip file
            val zipFile = zipHelper.createZipFile(batch.batchFile)

            if (zipFile == null) {
                dxaLogD("BatchOrchestrator ->     🚨 Error on creating zip file for screen ${screen.id}")
                return false
            }

            dxaLogD("BatchOrchestrator ->     sending batch for screen ${screen.id} batchId:$batchId")

            // Get sampling flag
            val currentSession = sessionDataSource.get()
            // For the live session the flag comes from the sampling source, and for an older
            // session it comes from the screen's stored value; if either is null, 1 is used.
            val request = if (session.sessionId == currentSession.sessionId) {
                samplingDataSource.postSamplingFlag()
                    ?: 1
            } else {
                screen.postSamplingFlag
                    ?: 1
            }

            val response = batchRepository.sendBatch(
                screenId = screen.id,
                screenName = screen.name,
                screenTime = screen.startTime,
                sessionId = session.sessionId,
                propertyId = configService.currentConfig.propertyId,
                leadId = session.leadId,
                zipFile = zipFile,
                jspsf = request
            )

            // On failure, handleBatchError runs first and may mark the service offline, which ends
            // the loop on the next iteration.
            if (response !is DxaResult.Success) {
                handleBatchError(screen.id, batchId, batch)
                dxaLogD("BatchOrchestrator ->     🚨 Error on sending batch for screen ${screen.id} batchId:$batchId - ${response.error}")
                return false
            }
            // Finish
            sdkSession.async(coreSdk.dispatchers.io) {
                batchDataCleaner.clean(batch)
            }.await()
            return true
        } catch (exception: Exception) {
            dxaLogD("BatchOrchestrator ->     🚨 Error on sending batch for screen ${screen.id} - ${exception.message}")
            return false
        }
    }

    fun stopLoop() {
        dxaLogD("BatchOrchestrator ->     Stopping BatchOrchestrator.")
        loopJob?.cancel()
        running = false
    }

    /**
     * Stops the loop at once and returns a job that only waits for the fixed last-batch delay, so
     * a caller can await it.
     */
    fun sendLastBatchAndExit(): Job {
        running = false
        loopJob?.cancel()

        // Runs in the background and returns a Job to allow the caller to wait if desired
        return sdkSession.async(coreSdk.dispatchers.io) {
            orchestratorDelay()
        }
    }

    private fun handleBatchError(screenId: Long, batchId: String, batchData: BatchData) {
        dxaLogD("BatchOrchestrator ->     🚨 !!!ERROR!!! on batch for $screenId and batchId: $batchId")
        // When the repository says the loop should stop, the batch is left in place and only its
        // temporary data is removed; otherwise a cleanup of the batch is launched without waiting
        // for it.
        val isStopLoop = batchRepository.shouldBeStopLoop()
        serviceOnline = isStopLoop.not()
        if (isStopLoop.not()) {
            sdkSession.async(coreSdk.dispatchers.io) {
                batchDataCleaner.clean(batchData)
            }
        }
        // Runs in both cases, after the decision above.
        batchDataCleaner.cleanTmpData(batchData)
    }

    private fun dxaLogD(message: String) {
        DXALogger.default.log(message, logLevel = LogLevel.DEVELOPER)
    }

    companion object

}
