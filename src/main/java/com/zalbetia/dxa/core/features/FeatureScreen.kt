/*
 * Tracks the screen lifecycle: it starts and ends screens, uploads a finished screen's
 * collections, and writes server session time into the current screen when the SDK config changes.
 * endScreen, startScreen and closeScreen each launch a coroutine in sdkSession on the io
 * dispatcher and hand off to EndScreenJob, StartScreenJob or uploadScreen. Screens are shared
 * through screenMemoryDataSource, keyed by id; screenIndexDataSource is cleaned whenever a screen
 * starts or ends; sampling state in samplingDataSource is saved and its notify flag cleared on
 * upload. Config observation begins when the instance is constructed, so the coroutine scope must
 * be live by then.
 */
package com.zalbetia.dxa.core.features

import com.zalbetia.dxa.common.config.ConfigService
import com.zalbetia.dxa.common.entity.AppMiscellaneous
import com.zalbetia.dxa.common.entity.Attention
import com.zalbetia.dxa.common.entity.DXACollectionAppMisc
import com.zalbetia.dxa.common.entity.DXACollectionEndScreen
import com.zalbetia.dxa.common.internal.models.Screen
import com.zalbetia.dxa.common.internal.models.SdkConfig
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.core.DXASdkCore
import com.zalbetia.dxa.core.customerconsent.ValidateCustomerConsents
import com.zalbetia.dxa.core.event.ScrollAttentionsStore
import com.zalbetia.dxa.core.ext.save
import com.zalbetia.dxa.core.networking.NetworkStack
import com.zalbetia.dxa.core.sampling.SamplingMemoryDataSource
import com.zalbetia.dxa.core.screen.ValidateScreenConsents
import com.zalbetia.dxa.core.screen.stores.ScreenIndexesStore
import com.zalbetia.dxa.data.DxaResult
import com.zalbetia.dxa.data.datasource.impl.screen.ScreenMemoryDataSource
import com.zalbetia.dxa.data.datasource.impl.session.SessionMemoryDataSource
import com.zalbetia.dxa.data.repository.CollectionRepository
import com.zalbetia.dxa.data.repository.ImageRepository
import com.zalbetia.dxa.data.repository.ScreenRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A class responsible for managing screens
 *
 */
class FeatureScreen(
    internal val coreSdk: DXASdkCore,
    private val sdkSession: CoroutineScope,
    internal val sessionDataSource: SessionMemoryDataSource,
    internal val screenMemoryDataSource: ScreenMemoryDataSource,
    internal val screenIndexDataSource: ScreenIndexesStore,
    internal val samplingDataSource: SamplingMemoryDataSource,
    internal val scrollAttentionDataSource: ScrollAttentionsStore,
    private val validateCustomerConsents: ValidateCustomerConsents,
    internal val featureFormAnalytics: FeatureFormAnalytics,
    private val validateScreenConsents: ValidateScreenConsents,
    internal val collectionRepository: CollectionRepository,
    internal val screenRepository: ScreenRepository,
    private val imageRepository: ImageRepository,
    internal val networkStack: NetworkStack,
    internal val configService: ConfigService,
) {

    /**
     * This block job observe config service to update current screen when config update
     */
    init {
        // Observation runs in its own coroutine so the constructor returns at once; its lifetime
        // is tied to sdkSession, so cancelling that scope stops it.
        sdkSession.launch(coreSdk.dispatchers.io) { ObserveSdkConfigJob().invoke() }
    }

    /** Upload Screen
     *
     * @param screen New screen
     */
    suspend fun uploadScreen(screen: Screen) {
        // These three flags and hasChildren are read only for the log line below; none of the
        // steps after it depend on them.
        val canCollectExperience = validateCustomerConsents.isExperienceCollectable()
        val canCollectReplay = validateCustomerConsents.canCollectReplayData()
        val experiencePostSamplingFlag = samplingDataSource.postSamplingFlag()
        val hasChildren = screen.children.isNotEmpty()
        DXALogger.default.log("\uD83D\uDDA5 FeatureScreen::uploadScreen uploadTasksImpl.uploadScreen " +
                "screenId ${screen.id} screenName ${screen.name} folder name canCollectReplay " +
                "$canCollectReplay canCollectExperience $canCollectExperience experiencePostSamplingFlag " +
                "$experiencePostSamplingFlag hasChildren $hasChildren"
        )

        // Sampling data is saved under this screen's id before the end-screen record is written;
        // when the screen has no endTime yet, the current time stands in as the end.
        samplingDataSource.get()?.let { sampling ->
            sampling.save(
                screenId = screen.id,
                samplingDataSource = samplingDataSource,
                endTime = screen.endTime ?: System.currentTimeMillis(),
                collectionRepository = collectionRepository,
                screenMemoryDataSource = screenMemoryDataSource
            )
        }
        // The end-screen record stores the screen's duration in o: a screen started at 1000 with
        // endTime 4500 gives o = 3500, and with endTime null the duration runs up to now. The id
        // comes from System.nanoTime().
        collectionRepository.save(
            screenId = screen.id,
            dxaCollection = DXACollectionEndScreen(
                id = System.nanoTime(),
                o = (screen.endTime ?: System.currentTimeMillis()) - screen.startTime
            )
        )
        // The sampling object is read again after the saves above so the flag is cleared on the
        // current stored value.
        samplingDataSource.get()?.let { sampling ->
            if (sampling.shouldNotifyNotCollect) {
                // The flag is reset once per upload and written back with put; when it is already
                // false, nothing is written.
                sampling.shouldNotifyNotCollect = false
                samplingDataSource.put(sampling)
            }
        }
    }

    /**
     * Ends the current screen. If the SDK has no current screen, a new one is started instead.
     *
     * @param screenId Id of the screen
     * @param screenName Name of the screen
     * @param startTime Start
     * @param endTimeStamp End timestamp
     * @param screenRecordingEndTime End timestamp of screen recording
     */
    fun endScreen(
        screenId: Long,
        screenName: String,
        startTime: Long,
        endTimeStamp: Long,
        screenRecordingEndTime: Long? = null,
    ) = sdkSession.launch(coreSdk.dispatchers.io) {
        // When screenId is unknown, the job starts a screen instead of ending one.
        EndScreenJob(screenId, screenName, startTime, endTimeStamp, screenRecordingEndTime).invoke()
    }

    /**
     * Starts the given screen.
     *
     * @param screen Details for screen that needs to be started in new screen instance.
     */
    fun startScreen(screen: Screen) = sdkSession.launch(coreSdk.dispatchers.io) {
        StartScreenJob(screen).invoke()
    }

    /**
     * Called when the SDK config is updated.
     * Stores the config's server session time on the current screen's app miscellaneous collection.
     *
     * @param config SDK config that is updated.
     */
    suspend fun onSdkConfigUpdate(config: SdkConfig) {
        // Any exception is logged and swallowed, so a failed update cannot break the config
        // observer that calls this.
        try {
            DXALogger.default.log("\uD83D\uDDA5 FeatureScreen::onSdkConfigUpdate called with config: $config")
            // Without a server session time there is nothing to store, so the method returns
            // before touching any screen.
            config.serverSessionTime ?: return
            // Only the most recent screen in memory is updated.
            screenMemoryDataSource.getLast().let {
                // Only the first collection whose payload is AppMiscellaneous is changed; if the
                // repository returns no data or has no such entry, nothing is updated. The copy
                // replaces curTime and keeps every other field.
                collectionRepository.getAllByScreenId(it.id)
                    .data?.firstOrNull { collection -> collection.d is AppMiscellaneous }?.let { collection ->
                        val appMisc = (collection.d as AppMiscellaneous)
                            .copy(curTime = config.serverSessionTime)
                        // Reusing the existing id and o makes this replace the stored entry rather
                        // than add a new one.
                        collectionRepository.updateCollection(
                            DXACollectionAppMisc(
                                id = collection.id,
                                d = appMisc,
                                o = collection.o
                            )
                        )
                    }
            }
        } catch (e: Exception) {
            DXALogger.default.log("\uD83D\uDDA5 error updating current screen with new SDKConfig", e)
        }
    }

    /**
     * Closes the current screen with the given end times and uploads it.
     */
    internal fun closeScreen(screenId: Long, endTimeStamp: Long, screenRecordingEndTime: Long?) =
        sdkSession.launch(coreSdk.dispatchers.io) {
            // An unknown screenId ends the coroutine quietly with no upload.
            val screen: Screen = screenMemoryDataSource[screenId] ?: return@launch
            // endTime is set before upload so the duration in uploadScreen uses this timestamp
            // rather than the current time.
            screen.endTime = endTimeStamp

            uploadScreen(screen)
        }

    /**
     * Merges attentions that share the same Y offset, summing their focus times.
     * The screen height is taken from the first attention of each group.
     */
    internal fun sumFocusTimeByOffsetY(attentions: List<Attention>, flag: Boolean): List<Attention> =
        attentions.groupBy { it.oY }.map { (offsetY, group) ->
            Attention(offsetY, group.first().sH, group.sumOf { it.fT }, flag)
        }

    /***************************************************************************/
    /*                            Private Jobs                                 */
    /***************************************************************************/
    //region Private Jobs

    private inner class EndScreenJob(
        val screenId: Long,
        val screenName: String,
        val startTime: Long,
        val endTimeStamp: Long,
        val screenRecordingEndTime: Long? = null,
    ) : suspend () -> Unit {
        override suspend fun invoke() {
            DXALogger.default.log("\uD83D\uDDA5 FeatureScreen::endCurrentScreen called for screenName " +
                    "$screenName screenId $screenId startTime $startTime endTime $endTimeStamp")
            // The index store is cleaned before the lookup, so it is reset whether the screen is
            // ended or newly started.
            screenIndexDataSource.clean()
            // An unknown id means no screen is in progress, so a screen with this id, name and
            // start time is stored with a null endTime.
            val screen: Screen = screenMemoryDataSource[screenId] ?: run {
                DXALogger.default.log("\uD83D\uDDA5 FeatureScreen::endCurrentScreen SDK has no concept of a " +
                        "current screen. Starting a new one now")
                screenMemoryDataSource.put(
                    screenId,
                    Screen(
                        id = screenId,
                        name = screenName,
                        startTime = startTime,
                        endTime = null
                    )
                )
                // startScreen launches a separate coroutine, and its job stores the same screen
                // again.
                startScreen(
                    Screen(
                        id = screenId,
                        name = screenName,
                        startTime = startTime,
                        endTime = null
                    )
                )
                // Returning here skips the attention task, so no end-of-screen work runs for a
                // screen that has only just been started.
                return
            }
            // The id comes from the stored screen, while the name and start time come from the
            // call's arguments.
            endScreenAttentionTask(screen.id, screenName, endTimeStamp, screenRecordingEndTime, startTime)
        }
    }

    /**
     * A suspend function object that carries the screen to start, so startScreen can launch it as
     * a coroutine body.
     */
    private inner class StartScreenJob(
        val screen: Screen
    ) : suspend () -> Unit {
        override suspend fun invoke() {
            DXALogger.default.log("\uD83D\uDDA5 FeatureScreen::startScreen called for " +
                    "${screen.name} with id ${screen.id} currentSessionId " +
                    "${sessionDataSource.get().sessionId}")
            // The screen is stored first, replacing any earlier screen with the same id, so later
            // lookups by id find this one.
            screenMemoryDataSource.put(screen.id, screen)
            screenIndexDataSource.clean()
            // Scroll attentions for this id are cleared, so the new screen starts with no
            // attention data and startScreenTask begins from empty stores.
            scrollAttentionDataSource.clear(screen.id)
            startScreenTask(screen)
        }
    }

    /**
     * This block job observe config service to update current screen when config update
     */
    private inner class ObserveSdkConfigJob : suspend () -> Unit {
        /**
         * The qualified this is needed to call the outer FeatureScreen's observeSdkConfig from
         * inside this inner class.
         */
        override suspend fun invoke() {
            this@FeatureScreen.observeSdkConfig()
        }
    }
    //endregion
}
