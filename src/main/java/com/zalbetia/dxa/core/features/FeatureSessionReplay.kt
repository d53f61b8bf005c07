/*
 * Captures, encrypts and stores session-replay screenshots, and passes masking requests to the
 * masking stores. Screenshot timestamps from a shared flow are debounced by the configured video
 * delay and kept only once the activity is laid out. They are then turned into bitmaps on the main
 * thread and deduplicated per screen before being shared in the caller's scope. Saved frames are
 * compressed to WebP, encrypted with the current session's key and written under a no-backup
 * recordings directory that the init blocks prepare. Placeholder bitmaps are built from device
 * stress, customer and screen consent, and destination masking.
 */
package com.zalbetia.dxa.core.features

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.os.Build
import android.view.View
import com.zalbetia.dxa.common.config.ConfigService
import com.zalbetia.dxa.common.enums.DXAConfigurationMask
import com.zalbetia.dxa.common.enums.LogLevel
import com.zalbetia.dxa.common.extensions.getScreenWidth
import com.zalbetia.dxa.common.internal.logic.DXADispatchers
import com.zalbetia.dxa.common.internal.logic.providers.ActivityProvider
import com.zalbetia.dxa.common.internal.models.ImageQualityLevel
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.core.DXASdkCore
import com.zalbetia.dxa.core.customerconsent.ValidateCustomerConsents
import com.zalbetia.dxa.core.ext.takeScreenshot
import com.zalbetia.dxa.core.flows.SharedFlowsStore
import com.zalbetia.dxa.core.performance.MonitorAppPerformance
import com.zalbetia.dxa.core.screen.ValidateScreenConsents
import com.zalbetia.dxa.core.screen.stores.AutoMaskingStore
import com.zalbetia.dxa.core.screen.stores.MaskedScreensStore
import com.zalbetia.dxa.core.utils.screenshot.Screenshot
import com.zalbetia.dxa.core.utils.screenshot.getPlaceholderBitmap
import com.zalbetia.dxa.data.crypto.encryptor.Encryptor
import com.zalbetia.dxa.data.crypto.key.SessionKeyMemoryStore
import com.zalbetia.dxa.data.datasource.impl.screen.ScreenMemoryDataSource
import com.zalbetia.dxa.data.datasource.impl.session.SessionMemoryDataSource
import com.zalbetia.dxa.data.repository.CollectionRepository
import com.zalbetia.dxa.data.repository.ImageRepository
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.shareIn

class FeatureSessionReplay(
    private val dispatchers: DXADispatchers,
    private val sdkSession: CoroutineScope,
    private val maskedScreensStore: MaskedScreensStore,
    internal val screenInfoDataSource: ScreenMemoryDataSource,
    private val autoMaskingStore: AutoMaskingStore,
    internal val featureMasking: FeatureMasking,
    private val screenshot: Screenshot,
    internal val validateCustomerConsents: ValidateCustomerConsents,
    internal val validateScreenConsents: ValidateScreenConsents,
    internal val monitorAppPerformance: MonitorAppPerformance,
    private val coreSdk: DXASdkCore,
    internal val configService: ConfigService,
    private val sharedFlows: SharedFlowsStore,
    private val sessionDataSource: SessionMemoryDataSource,
    internal val collectionRepository: CollectionRepository,
    internal val imageRepository: ImageRepository,
    private val encryptor: Encryptor,
    private val sessionKeyMemoryStore: SessionKeyMemoryStore
) {

    /**
     * One captured frame. The screen id and timestamp travel with the bitmap so later steps can
     * compare or store it per screen.
     */
    data class ScreenshotInfo(val isPlaceholder: Boolean, val screenId: Long, val screenshot: Bitmap, val timeStamp: Long)

    /**
     * The debounce delay is read from the config once, at construction. The flow is shared on the
     * main dispatcher and runs upstream only while it has subscribers.
     */
    val onScrollChangedSharedFlow = sharedFlows.scrollsMutableSharedFlow
        .debounce(configService.currentConfig.vsVideoQuality.delayInMillis)
        .shareIn(CoroutineScope(Dispatchers.Main.immediate), SharingStarted.WhileSubscribed())

    init {
        DXALogger.default.log("📹 FeatureSessionReplay::init method called")
    }

    /**
     * This is declared before the init block below because initializers run in declaration order.
     * Placed after it, the init block would see this property still unset.
     */
    private val recordingsDir = File(coreSdk.appContext.noBackupFilesDir, configService.currentConfig.recordingsPath + "/raw")

    init {
        if (!recordingsDir.exists()) recordingsDir.mkdir()

        // Removes any leftover "no-screenshot-available" entry. deleteRecursively also handles the
        // case where it is a directory.
        File(recordingsDir, "no-screenshot-available")
            .takeIf { it.exists() }
            ?.let { it.deleteRecursively() }

        // Both flows start being collected on the background dispatcher as soon as the feature is
        // constructed.
        originalBitmapFlow.launchIn(CoroutineScope(coreSdk.dispatchers.background))
        scaledBitmapFlow.launchIn(CoroutineScope(coreSdk.dispatchers.background))
    }

    /**
     * Each call builds a new shared flow. With a 500 ms delay, timestamps at 0, 200 and 400 ms
     * yield only the 400 ms one, 500 ms after it arrived.
     */
    fun onSharedScreenshotReceived(screenId: Long, activity: Activity, coroutineScope: CoroutineScope): SharedFlow<ScreenshotInfo> {
        return sharedFlows.screenshotsMutableSharedFlow
            .debounce(configService.currentConfig.vsVideoQuality.delayInMillis)
            .toBitmap(activity, screenId)
            .shareIn(
                coroutineScope,
                SharingStarted.WhileSubscribed()
            )
    }

    private fun Flow<Long>.toBitmap(activity: Activity, screenId: Long): Flow<ScreenshotInfo> {
        // The screen info is looked up once, when the chain is built, not for each emission.
        val screen = screenInfoDataSource.get(screenId)
        // The wrappers run in this order: drop timestamps until the root view is laid out, capture
        // a non-null bitmap, map it, then cache it as ScreenshotInfo.
        val laidOutFlow = LaidOutFilterFlow(this, activity)
        val bitmapFlow = ToBitmapNotNullFlow(laidOutFlow, screen, this@FeatureSessionReplay, screenId, activity)
        val mappedFlow = ToBitmapMapFlow(bitmapFlow, this@FeatureSessionReplay, activity)
        val screenshotInfoFlow = ToBitmapCacheFlow(mappedFlow)
        // Skip consecutive identical screenshots of the same screen; capturing runs on the main thread
        return screenshotInfoFlow
            .distinctUntilChanged { old: ScreenshotInfo, new: ScreenshotInfo ->
                old.screenId == new.screenId && new.screenshot.sameAs(old.screenshot)
            }
            .flowOn(Dispatchers.Main)
    }

    /**
     * When the SDK is running, the screenshot helper is tried first. If it returns null, or the
     * SDK is not running, the root view is drawn directly.
     */
    internal fun takeScreenshot(activity: Activity): Bitmap? {
        return activity.takeIf { coreSdk.running }?.let { screenshot.takeScreenshot(it) }
            ?: activity.window.decorView.rootView.takeScreenshot()
    }

    /**
     * Needed because Bitmap.CompressFormat.WEBP is deprecated on newer API levels.
     */
    @Suppress("DEPRECATION")
    internal fun saveBitmap(file: File, bitmap: Bitmap) {
        val session = sessionDataSource.get()
        val accountId = configService.currentConfig.accountId.toString()
        val propertyId = configService.currentConfig.propertyId.toString()
        // Falls back to the Average quality level when no image quality is configured.
        val quality = configService.currentConfig.vsImageQuality?.qualityPercent
            ?: ImageQualityLevel.Average.qualityPercent
        // WEBP_LOSSY exists only from API 30. Older devices use the plain WEBP format instead.
        val format = if (Build.VERSION.SDK_INT >= 30) Bitmap.CompressFormat.WEBP_LOSSY else Bitmap.CompressFormat.WEBP
        val stream = ByteArrayOutputStream()
        bitmap.compress(format, quality, stream)
        // The key is looked up by session id, lead id, account id and property id, so frames are
        // bound to the current session.
        val encryptedBytes = encryptor.encrypt(
            stream.toByteArray(),
            sessionKeyMemoryStore.get(session.sessionId, session.leadId, accountId, propertyId)
        )
        // The file is overwritten with the encrypted bytes only. The compressed plain bytes are
        // never written to disk.
        val fileStream = FileOutputStream(file)
        fileStream.write(encryptedBytes)
        stream.close()
        fileStream.close()
    }

    /**
     * Runs on the io dispatcher inside the SDK session scope. The returned Deferred is cancelled
     * together with that scope.
     */
    fun saveScreenShot(
        bitmap: Bitmap,
        screenId: Long,
        screenName: String,
        timeStamp: Long,
        file: File = File(recordingsDir, ""),
        index: Int = 0,
    ) = sdkSession.async(dispatchers.io) {
        // saves screenshots in local file
        saveScreenshotTask(file, timeStamp, index, bitmap, screenId, screenName)
    }

    fun saveScreenShot(
        decodedBytes: ByteArray,
        screenId: Long,
        screenName: String,
        startFocusTime: Long,
        index: Int = 0,
        isPlaceholder: Boolean
    ): Deferred<Unit>? {
        try {
            // An undecodable byte array gives no usable bitmap. The later width access or the call
            // below then throws, and this method returns null.
            val decodedBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
            DXALogger.default.log("📹 FeatureSessionReplay saveScreenShot: bitmap $decodedBitmap")
            // Ratio between the screen width and the received bitmap width
            ActivityProvider.currentActivity?.let {
                // For example, a 1080-pixel-wide screen and a 540-pixel-wide bitmap give a ratio
                // of 2.0. The ratio stays unchanged when no activity is current.
                devicePixelRatioFlow.value = it.getScreenWidth().toFloat() / decodedBitmap.width
            }
            // The placeholder task is started alongside the save and is not awaited. The returned
            // Deferred covers only the save.
            if (isPlaceholder) {
                sdkSession.async(coreSdk.dispatchers.io) {
                    screenPlaceholderTask(screenId)
                }
            }
            // The decoded bitmap is still saved for placeholder frames.
            return saveScreenShot(
                decodedBitmap,
                screenId,
                screenName,
                startFocusTime,
                index = index,
            )
        } catch (e: Exception) {
            // Any failure is only logged. Callers receive null instead of a Deferred.
            DXALogger.default.log("📹 FeatureSessionReplay saveScreenShot: error ${e.message}")
        }
        return null
    }

    fun createPlaceholderBitmap(screenId: Long, screenName: String?): Bitmap {
        val isUnderStress = monitorAppPerformance.getDeviceUnderStress(screenId)
        val isCustomerAcceptAnalytics = validateCustomerConsents.acceptAnalyticsAndRecording()
        // A null screen name is checked as an empty name for screen consent.
        val isScreenAcceptRecording = validateScreenConsents.acceptRecordingForScreen(screenName ?: "")
        // Here the nullable name is passed as is to the configured masked-destination list.
        val isDestinationMasked = configService.currentConfig.dstScreenMasking.contains(screenName)
        DXALogger.default.log("Save placeholder image for screen $screenId", logLevel = LogLevel.TESTS)

        return getPlaceholderBitmap(
            coreSdk.appContext,
            isUnderStress,
            isCustomerAcceptAnalytics,
            isScreenAcceptRecording,
            isDestinationMasked
        )
    }

    /**
     * The views are first removed from the auto-masking exclusions, so an earlier unmask cannot
     * keep them visible.
     */
    fun mask(screenName: String, views: List<View>) {
        DXALogger.default.log("📹 FeatureSessionReplay::mask method called -> screenName: $screenName | view: $views")
        autoMaskingStore.removeExcludeViews(screenName, views)
        maskedScreensStore.put(screenName, views)
    }

    /**
     * Mirrors mask. The views are added to the auto-masking exclusions and removed from the
     * explicit masks.
     */
    fun unmask(screenName: String, views: List<View>) {
        DXALogger.default.log("📹 FeatureSessionReplay::unmask method called -> screenName: $screenName | view: $views")
        autoMaskingStore.putExcludedViews(screenName, views)
        maskedScreensStore.delete(screenName, views)
    }

    /**
     * Only explicit masks are cleared. Auto-masking exclusions and view types stay as they are.
     */
    fun unmaskAll() {
        DXALogger.default.log("📹 FeatureSessionReplay::unmaskAll ")
        maskedScreensStore.clear()
    }

    /**
     * Masks a fixed rectangle stored under the given key, independent of any view.
     */
    fun mask(key: String, rect: Rect) {
        DXALogger.default.log("📹 FeatureSessionReplay::mask method called -> key: $key | rect: $rect")
        maskedScreensStore.put(key, rect)
    }

    /**
     * Removes whatever mask is stored under the key.
     */
    fun unmask(key: String) {
        DXALogger.default.log("📹 FeatureSessionReplay::unmask method called -> key: $key")
        maskedScreensStore.delete(key)
    }

    /**
     * Applies to the current screen only. resetAutoMaskingForScreen removes these types again.
     */
    fun setAutoMaskingForCurrentScreen(viewTypes: List<DXAConfigurationMask>) {
        DXALogger.default.log("📹 FeatureSessionReplay::setAutoMaskingForCurrentScreen method called -> viewTypes: $viewTypes")
        autoMaskingStore.setViewTypesForCurrentScreen(viewTypes)
    }

    fun resetAutoMaskingForScreen() {
        autoMaskingStore.deleteViewTypesForCurrentScreen()
    }

    /**
     * Enables the view types globally, unlike the per-screen setter above.
     */
    fun enableAutoMasking(viewTypes: List<DXAConfigurationMask>) {
        DXALogger.default.log("📹 FeatureSessionReplay::enableAutoMasking method called -> viewTypes: $viewTypes")
        autoMaskingStore.enableViewTypes(viewTypes)
    }

    fun disableAutoMasking(viewTypes: List<DXAConfigurationMask>) {
        DXALogger.default.log("📹 FeatureSessionReplay::disableAutoMasking method called -> viewTypes: $viewTypes")
        autoMaskingStore.disableViewTypes(viewTypes)
    }

    /**
     * Clearing the replay cache keeps new subscribers from receiving a timestamp emitted before
     * the reset.
     */
    fun resetRecordings() {
        sharedFlows.screenshotsMutableSharedFlow.resetReplayCache()
    }
}
