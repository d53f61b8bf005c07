/*
 * Builds the SDK's whole object graph by hand from an application context and a collection base
 * URL. It first resolves a database key. If the key is found and the SQLite integrity check
 * passes, it wires stores, DAOs, data sources, repositories, an OkHttp and Retrofit network stack,
 * feature objects and screen tracking into a ZalbetiaDXAImpl. If either check fails, it logs the
 * error and returns EmptyZalbetiaDXA. Many single instances, such as the stores,
 * screenMemoryDataSource, collectionRepository, configService and scope, are passed to several
 * constructors, so all of those consumers share the same state.
 */
package com.zalbetia.dxa.buildercommon

import android.app.Application
import android.content.Context
import android.util.Log
import android.view.GestureDetector
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.zalbetia.dxa.common.enums.LogLevel
import com.zalbetia.dxa.common.enums.PlatformType
import com.zalbetia.dxa.common.internal.logic.DXADispatchers
import com.zalbetia.dxa.common.internal.logic.WindowCallbacksStore
import com.zalbetia.dxa.common.internal.logic.providers.ActivityProvider
import com.zalbetia.dxa.common.internal.logic.providers.SDKVersionProvider
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.core.DXASdkCore
import com.zalbetia.dxa.core.batch.BatchDataCleaner
import com.zalbetia.dxa.core.batch.BatchDataCreator
import com.zalbetia.dxa.core.batch.BatchOrchestrator
import com.zalbetia.dxa.core.bridge.EventBusEventFactoryImpl
import com.zalbetia.dxa.core.bridge.EventBusProviderImpl
import com.zalbetia.dxa.core.bridge.EventBusSubscriptionManagerImpl
import com.zalbetia.dxa.core.bridge.consumer.DfCcidEventConsumer
import com.zalbetia.dxa.core.bridge.consumer.EventConsumer
import com.zalbetia.dxa.core.bridge.consumer.MxoTidEventConsumer
import com.zalbetia.dxa.core.bridge.emitter.LeadIdEventEmitter
import com.zalbetia.dxa.core.bridge.emitter.SidUpdatedEventEmitter
import com.zalbetia.dxa.core.config.ConfigServiceImpl
import com.zalbetia.dxa.core.customerconsent.ValidateCustomerConsents
import com.zalbetia.dxa.core.device.DeviceOrientation
import com.zalbetia.dxa.core.errors.DXACrashReporter
import com.zalbetia.dxa.core.event.SampleScrollEventsStore
import com.zalbetia.dxa.core.event.ScrollAttentionsStore
import com.zalbetia.dxa.core.event.ScrollEventsStore
import com.zalbetia.dxa.core.features.FeatureAppError
import com.zalbetia.dxa.core.features.FeatureCustomDimension
import com.zalbetia.dxa.core.features.FeatureErrorAnalytics
import com.zalbetia.dxa.core.features.FeatureFormAnalytics
import com.zalbetia.dxa.core.features.FeatureGoal
import com.zalbetia.dxa.core.features.FeatureHttpError
import com.zalbetia.dxa.core.features.FeatureMasking
import com.zalbetia.dxa.core.features.FeatureScreen
import com.zalbetia.dxa.core.features.FeatureSessionReplay
import com.zalbetia.dxa.core.features.FeatureTouch
import com.zalbetia.dxa.core.features.TouchEventsStore
import com.zalbetia.dxa.core.flows.SharedFlowsStore
import com.zalbetia.dxa.core.log.FileLoggerImpl
import com.zalbetia.dxa.core.networking.DXALoggingInterceptor
import com.zalbetia.dxa.core.networking.NetworkStack
import com.zalbetia.dxa.core.observers.ActivityLifecycleListener
import com.zalbetia.dxa.core.observers.DXALifecycleObserver
import com.zalbetia.dxa.core.observers.DXASimpleGestureListener
import com.zalbetia.dxa.core.observers.InitializeGlobalListeners
import com.zalbetia.dxa.core.observers.LocalLeadId
import com.zalbetia.dxa.core.observers.ScrollableItemsListener
import com.zalbetia.dxa.core.observers.UploadPreviousSessions
import com.zalbetia.dxa.core.observers.ViewTreeListeners
import com.zalbetia.dxa.core.performance.DevicePerformanceStore
import com.zalbetia.dxa.core.performance.MonitorAppPerformance
import com.zalbetia.dxa.core.performance.RuntimeInfo
import com.zalbetia.dxa.core.sampling.SamplingMemoryDataSource
import com.zalbetia.dxa.core.sampling.SamplingResultStore
import com.zalbetia.dxa.core.sampling.ValidateSampling
import com.zalbetia.dxa.core.screen.ActivityScreenTracking
import com.zalbetia.dxa.core.screen.DisableScreenConsent
import com.zalbetia.dxa.core.screen.FragmentScreenTracking
import com.zalbetia.dxa.core.screen.ScreenAnalytics
import com.zalbetia.dxa.core.screen.ScreenRecording
import com.zalbetia.dxa.core.screen.ScreenTouches
import com.zalbetia.dxa.core.screen.ScreenTracking
import com.zalbetia.dxa.core.screen.ValidateScreenConsents
import com.zalbetia.dxa.core.screen.stores.AutoMaskingStore
import com.zalbetia.dxa.core.screen.stores.DisabledScreenForRecordingStore
import com.zalbetia.dxa.core.screen.stores.DisabledScreensForAnalyticsStore
import com.zalbetia.dxa.core.screen.stores.LastActivityStore
import com.zalbetia.dxa.core.screen.stores.LastFragmentStore
import com.zalbetia.dxa.core.screen.stores.MaskedScreensStore
import com.zalbetia.dxa.core.screen.stores.ScreenIndexesStore
import com.zalbetia.dxa.core.session.CreateSession
import com.zalbetia.dxa.core.session.SessionTimeDataSource
import com.zalbetia.dxa.core.utils.ZipHelper
import com.zalbetia.dxa.core.utils.file.FileHelper
import com.zalbetia.dxa.core.utils.screenshot.Screenshot
import com.zalbetia.dxa.data.DxaResult
import com.zalbetia.dxa.data.api.DxaApi
import com.zalbetia.dxa.data.crypto.encryptor.EncryptorAesImpl
import com.zalbetia.dxa.data.crypto.key.DbKeyUnsecureStore
import com.zalbetia.dxa.data.crypto.key.SessionKeyMemoryStore
import com.zalbetia.dxa.data.dao.impl.CollectionDaoSqlite
import com.zalbetia.dxa.data.dao.impl.ImageDaoSqlite
import com.zalbetia.dxa.data.dao.impl.ScreenDaoSqlite
import com.zalbetia.dxa.data.dao.impl.SdkConfigDaoSqlite
import com.zalbetia.dxa.data.dao.impl.SessionDaoSqlite
import com.zalbetia.dxa.data.datasource.impl.BatchRemoteDataSource
import com.zalbetia.dxa.data.datasource.impl.CollectionDbDataSource
import com.zalbetia.dxa.data.datasource.impl.ImageDbDataSource
import com.zalbetia.dxa.data.datasource.impl.screen.ScreenDbDataSource
import com.zalbetia.dxa.data.datasource.impl.screen.ScreenMemoryDataSource
import com.zalbetia.dxa.data.datasource.impl.sdkconfig.SdkConfigDbDataSource
import com.zalbetia.dxa.data.datasource.impl.sdkconfig.SdkConfigMemoryDataSource
import com.zalbetia.dxa.data.datasource.impl.sdkconfig.SdkConfigRemoteDataSource
import com.zalbetia.dxa.data.datasource.impl.session.SessionDbDataSource
import com.zalbetia.dxa.data.datasource.impl.session.SessionMemoryDataSource
import com.zalbetia.dxa.data.repository.impl.BatchRepositoryImpl
import com.zalbetia.dxa.data.repository.impl.CollectionRepositoryImpl
import com.zalbetia.dxa.data.repository.impl.ImageRepositoryImpl
import com.zalbetia.dxa.data.repository.impl.ScreenRepositoryImpl
import com.zalbetia.dxa.data.repository.impl.SdkConfigRepositoryImpl
import com.zalbetia.dxa.data.repository.impl.SessionRepositoryImpl
import com.zalbetia.dxa.data.service.DataIntegrityServiceImpl
import com.zalbetia.dxa.data.sqlite.DXASQLiteDataBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

/**
 * The context is used for the key store, the database, the file logger, the gesture detector and
 * lifecycle registration. The collectionUrl becomes the Retrofit base URL, which Retrofit rejects
 * unless it ends with "/".
 */
class ZalbetiaDXABuilder(
    private val context: Context,
    private val collectionUrl: String
) {

    /**
     * Builds the object graph by hand. Each value is created before the constructors that take it,
     * so reordering these lines must respect those dependencies. It returns EmptyZalbetiaDXA when
     * the key cannot be resolved or the integrity check fails, and ZalbetiaDXAImpl otherwise.
     */
    fun build(): ZalbetiaDXA {
        // The background dispatcher drives the shared scope below, and dispatchers.io is passed
        // separately to the repositories that take a dispatcher.
        val dispatchers = DXADispatchers()

        // Under a SupervisorJob, a failing child coroutine does not cancel the scope or its
        // siblings. This one scope is handed to most components that launch work.
        val scope = CoroutineScope(dispatchers.background + SupervisorJob())

        // These stores are created before the key check, so they also exist when the no-op result
        // is returned. Each is a single instance shared by every constructor that receives it. For
        // example, maskedScreensStore goes to FeatureMasking, FeatureSessionReplay and
        // BatchDataCleaner.
        val maskedScreensStore = MaskedScreensStore()
        val scrollAttentionsStore = ScrollAttentionsStore()
        val disabledScreensForAnalyticsStore = DisabledScreensForAnalyticsStore()
        val disabledScreensForRecordingStore = DisabledScreenForRecordingStore()
        val screenIndexesStore = ScreenIndexesStore()
        val scrollEventsStore = ScrollEventsStore()
        val sampleScrollEventsStore = SampleScrollEventsStore()
        val windowCallbacksStore = WindowCallbacksStore()
        val autoMaskingStore = AutoMaskingStore()
        val samplingResultStore = SamplingResultStore()
        val touchEventsStore = TouchEventsStore()
        val lastActivityStore = LastActivityStore()

        // Shared by ViewTreeListeners and FeatureSessionReplay. Both must receive this same
        // instance.
        val flowsStore = SharedFlowsStore()

        // The same key store is given to FileHelper and to FeatureSessionReplay, so both work with
        // the same session key.
        val sessionKeyMemoryStore = SessionKeyMemoryStore()

        // The key is resolved once per build() call. Nothing that depends on the database is
        // created until a Success is known.
        val dbKeyResult = resolveDbKey(DbKeyUnsecureStore(context))

        // Any non-Success result collapses to null here. The branch below then returns either the
        // working SDK or the no-op EmptyZalbetiaDXA.
        val dbKey = (dbKeyResult as? DxaResult.Success)?.data

        if (dbKey != null) {

            // The schema lists one createTable statement per DAO, five in all. A new DAO needs its
            // statement added here as well as its constructor call below.
            val db = DXASQLiteDataBase(
                context.applicationContext,
                schema = listOf(
                    SessionDaoSqlite.createTable,
                    ScreenDaoSqlite.createTable,
                    ImageDaoSqlite.createTable,
                    CollectionDaoSqlite.createTable,
                    SdkConfigDaoSqlite.createTable
                )
            ).writableDatabase

            // On Android's SQLiteDatabase, this property runs SQLite's integrity check. A failure
            // returns before any network client, DAO or feature is built.
            if (!db.isDatabaseIntegrityOk) {
                Log.e("ZalbetiaDXA", "Critical error! Database integrity check failed.")
                return EmptyZalbetiaDXA()
            }

            // The BODY level logs request and response lines, headers and bodies. The interceptor
            // only reaches OkHttp wrapped in DXALoggingInterceptor.
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

            // okHttp holds the Builder, not a client. build() is called when Retrofit is
            // configured. Connect, read and write timeouts are 10 seconds each.
            val okHttp = OkHttpClient.Builder()
                .addNetworkInterceptor(DXALoggingInterceptor(loggingInterceptor)).apply {
                    connectTimeout(10, TimeUnit.SECONDS)
                    readTimeout(10, TimeUnit.SECONDS)
                    writeTimeout(10, TimeUnit.SECONDS)
                }

            // Responses and request bodies go through the kotlinx.serialization converter using
            // the default Json instance. The media type given here is used for serialized request
            // bodies.
            val retrofit = Retrofit.Builder()
                .baseUrl(collectionUrl)
                .addConverterFactory(Json.asConverterFactory("application/json; charset=UTF8".toMediaType()))
                .client(okHttp.build())
                .build()

            // This one API instance backs both SdkConfigRemoteDataSource and
            // BatchRemoteDataSource, so config fetches and batch uploads share the base URL,
            // client and timeouts.
            val dxaApi = retrofit.create(DxaApi::class.java)

            // This encryptor serves FileHelper only. The DAOs get their own instance below, and
            // FeatureSessionReplay gets a third one created inline.
            val encryptor = EncryptorAesImpl()
            val fileHelper = FileHelper(encryptor, sessionKeyMemoryStore)

            val dbEncryptor = EncryptorAesImpl()

            // All five DAOs share the one writable database handle, the DAO encryptor and the
            // resolved key.
            val sessionDao =
                SessionDaoSqlite(db, dbEncryptor, dbKey)
            val screenDao =
                ScreenDaoSqlite(db, dbEncryptor, dbKey)
            val imageDao =
                ImageDaoSqlite(db, dbEncryptor, dbKey)
            val collectionDao =
                CollectionDaoSqlite(db, dbEncryptor, dbKey)
            val sdkConfigDao =
                SdkConfigDaoSqlite(db, dbEncryptor, dbKey)


            // The memory data sources hold runtime state. sessionMemoryDataSource in particular is
            // passed to the file logger, configService, features, screen tracking, batching and
            // the returned SDK.
            val sessionMemoryDataSource = SessionMemoryDataSource()
            val samplingMemoryDataSource = SamplingMemoryDataSource()

            // Each DB data source wraps exactly one DAO.
            val sessionDbDataSource = SessionDbDataSource(sessionDao)
            val sdkConfigDbDataSource = SdkConfigDbDataSource(sdkConfigDao)
            val sdkConfigMemoryDataSource = SdkConfigMemoryDataSource()
            val sdkConfigRemoteDataSource = SdkConfigRemoteDataSource(dxaApi)

            val imageDbDataSource = ImageDbDataSource(imageDao)
            val collectionDbDataSource = CollectionDbDataSource(collectionDao)
            val screenDbDataSource = ScreenDbDataSource(screenDao)
            val screenMemoryDataSource = ScreenMemoryDataSource()
            val batchRemoteDataSource = BatchRemoteDataSource(dxaApi)

            // Constructor argument order varies among the repositories: session, collection and
            // screen take the dispatcher before the scope, while ImageRepositoryImpl takes the
            // scope first. Check each signature when editing.
            val sessionRepository = SessionRepositoryImpl(
                dispatchers.io,
                scope,
                sessionMemoryDataSource,
                sessionDbDataSource
            )
            // Config is read through three layers, memory, database and remote. This repository
            // gets no scope or dispatcher.
            val sdkConfigRepository = SdkConfigRepositoryImpl(
                sdkConfigMemoryDataSource,
                sdkConfigDbDataSource,
                sdkConfigRemoteDataSource
            )

            val imageRepository = ImageRepositoryImpl(scope, dispatchers.io, imageDbDataSource)
            val collectionRepository =
                CollectionRepositoryImpl(dispatchers.io, scope, collectionDbDataSource)

            val screenRepository = ScreenRepositoryImpl(dispatchers.io, scope, screenDbDataSource)

            // The file logger reads the session memory data source, so it sees the same session
            // state as the rest of the graph.
            val fileLogger = FileLoggerImpl(context, sessionMemoryDataSource)

            // The core is obtained through getInstance rather than constructed. The same sdkCore
            // is passed to nearly every feature below.
            val sdkCore = DXASdkCore.getInstance(context, dispatchers)

            // samplingValidator writes into the shared samplingResultStore. configService,
            // customerConsentsValidator and the returned SDK read that same store.
            val samplingValidator =
                ValidateSampling(sdkCore, scope, samplingMemoryDataSource, samplingResultStore)

            // configService receives eleven collaborators and is then passed to batching, data
            // integrity, the event bus manager, both emitters, masking and screen tracking. It
            // must be created before all of them.
            val configService = ConfigServiceImpl(
                sdkCore,
                scope,
                samplingMemoryDataSource,
                sdkConfigRepository,
                samplingValidator,
                fileLogger,
                samplingResultStore,
                screenIndexesStore,
                screenMemoryDataSource,
                sessionMemoryDataSource,
                screenRepository
            )

            // Batch uploads depend on configService as well as the remote data source.
            val batchRepository = BatchRepositoryImpl(configService, batchRemoteDataSource)

            val dataIntegrityService = DataIntegrityServiceImpl(context, configService)

            // The bus is shared by the subscription manager and both emitters, so events they emit
            // reach the consumers registered here.
            val bus = EventBusProviderImpl()

            // Both consumers write through collectionRepository and read screenMemoryDataSource.
            // The list order is the order in which they are handed to the manager.
            val eventBusSubscriptionManager = EventBusSubscriptionManagerImpl(
                configService,
                screenMemoryDataSource,
                listOf<EventConsumer>(
                    MxoTidEventConsumer(collectionRepository, screenMemoryDataSource, scope),
                    DfCcidEventConsumer(collectionRepository, screenMemoryDataSource, scope)
                ),
                bus
            )

            // One event factory is shared by both emitters.
            val eventsFactory = EventBusEventFactoryImpl()
            val sidEmitter =
                SidUpdatedEventEmitter(bus, eventsFactory, configService, eventBusSubscriptionManager)
            val leadEmitter =
                LeadIdEventEmitter(bus, eventsFactory, configService, eventBusSubscriptionManager)

            val featureMasking = FeatureMasking(autoMaskingStore, maskedScreensStore, configService)

            // Consent checks use configService together with the sampling data source and the
            // sampling result store. This validator is then shared by view-tree listeners,
            // gestures, session replay, forms, screens and screen tracking.
            val customerConsentsValidator =
                ValidateCustomerConsents(configService, samplingMemoryDataSource, samplingResultStore)

            val viewTreeListeners =
                ViewTreeListeners(sdkCore, customerConsentsValidator, flowsStore)

            val deviceOrientation = DeviceOrientation(sdkCore)
            // One scroll listener instance is shared by the gesture listener, ScreenTouches,
            // ActivityScreenTracking and FragmentScreenTracking.
            val scrollableItemsListener = ScrollableItemsListener()
            val gestureListener =
                DXASimpleGestureListener(
                    customerConsentsValidator,
                    PlatformType.ANDROID,
                    scrollableItemsListener
                )
            // Reads the two disabled-screen stores that DisableScreenConsent below writes to, so
            // changes made through that object are seen here.
            val screenConsentsValidator =
                ValidateScreenConsents(
                    disabledScreensForAnalyticsStore,
                    disabledScreensForRecordingStore
                )
            // Runtime.getRuntime() returns the JVM's single Runtime, which RuntimeInfo wraps for
            // MonitorAppPerformance.
            val runtimeInfo = RuntimeInfo(Runtime.getRuntime())
            // Device performance data is written through the shared collectionRepository.
            val devicePerformanceStore =
                DevicePerformanceStore(sdkCore, scope, collectionRepository)
            val monitorAppPerformance = MonitorAppPerformance(
                scope,
                sdkCore,
                runtimeInfo,
                devicePerformanceStore,
                screenMemoryDataSource
            )

            val screenshot = Screenshot()

            // Session replay combines masking, screenshots, consents, performance monitoring and
            // storage. It gets a fresh EncryptorAesImpl but the shared sessionKeyMemoryStore.
            val sessionReplay = FeatureSessionReplay(
                dispatchers,
                scope,
                maskedScreensStore,
                screenMemoryDataSource,
                autoMaskingStore,
                featureMasking,
                screenshot,
                customerConsentsValidator,
                screenConsentsValidator,
                monitorAppPerformance,
                sdkCore,
                configService,
                flowsStore,
                sessionMemoryDataSource,
                collectionRepository,
                imageRepository,
                EncryptorAesImpl(),
                sessionKeyMemoryStore
            )

            // The GestureDetector constructor without a Handler binds to the calling thread's
            // Looper, so build() is expected to run on a thread that has one.
            val gestureDetector = GestureDetector(context, gestureListener)

            // Touch tracking keeps its own touch and scroll stores but shares
            // scrollAttentionsStore with FeatureScreen.
            val featureTouch = FeatureTouch(
                sdkCore,
                scope,
                touchEventsStore,
                scrollAttentionsStore,
                scrollEventsStore,
                sampleScrollEventsStore,
                windowCallbacksStore,
                gestureDetector,
                sessionMemoryDataSource,
                collectionRepository,
                screenMemoryDataSource
            )

            // FeatureFormAnalytics is built before FeatureScreen and ScreenAnalytics because both
            // take it as an argument.
            val featureFormAnalytics = FeatureFormAnalytics(
                sdkCore,
                scope,
                screenMemoryDataSource,
                customerConsentsValidator,
                screenConsentsValidator,
                collectionRepository
            )

            // The crash reporter only reaches the public API through FeatureErrorAnalytics below.
            val dxaCrashReporter = DXACrashReporter(
                context,
                sdkCore,
                scope,
                screenMemoryDataSource,
                screenIndexesStore,
                collectionRepository
            )

            // LocalLeadId is shared by CreateSession and the returned SDK.
            val localLeadId = LocalLeadId(sessionRepository)

            // Creator and cleaner share one FileHelper, so files written while creating a batch
            // pass through the same helper that later cleans them.
            val batchDataCreator = BatchDataCreator(
                sdkCore,
                fileHelper,
                configService,
                imageRepository,
                collectionRepository
            )

            val batchDataCleaner = BatchDataCleaner(
                fileHelper,
                screenMemoryDataSource,
                screenIndexesStore,
                maskedScreensStore,
                imageRepository,
                screenRepository,
                collectionRepository
            )

            // One NetworkStack instance is shared by BatchOrchestrator and FeatureScreen.
            val networkStack = NetworkStack()

            // ZipHelper is created inline and is held only by the orchestrator.
            val batchOrchestrator = BatchOrchestrator(
                sdkCore,
                scope,
                screenMemoryDataSource,
                sessionMemoryDataSource,
                batchDataCreator,
                batchDataCleaner,
                ZipHelper(sdkCore, configService),
                configService,
                samplingMemoryDataSource,
                batchRepository,
                screenRepository,
                networkStack
            )

            // FeatureScreen needs featureFormAnalytics, networkStack and configService, so all
            // three must already exist.
            val featureScreen = FeatureScreen(
                sdkCore,
                scope,
                sessionMemoryDataSource,
                screenMemoryDataSource,
                screenIndexesStore,
                samplingMemoryDataSource,
                scrollAttentionsStore,
                customerConsentsValidator,
                featureFormAnalytics,
                screenConsentsValidator,
                collectionRepository,
                screenRepository,
                imageRepository,
                networkStack,
                configService
            )

            // Screen recording wraps session replay and depends on configService.
            val screenRecording = ScreenRecording(
                sdkCore,
                configService,
                sessionReplay,
                scope,
                screenMemoryDataSource,
                collectionRepository,
            )

            // Screen tracking joins screen storage, performance monitoring, FeatureScreen and the
            // event bus manager.
            val screenTracking = ScreenTracking(
                screenMemoryDataSource,
                monitorAppPerformance,
                featureScreen,
                eventBusSubscriptionManager
            )

            val screenTouches = ScreenTouches(
                sdkCore,
                featureTouch,
                gestureListener,
                screenConsentsValidator,
                scrollableItemsListener
            )

            // Depends on sessionReplay and featureFormAnalytics, both built above.
            val screenAnalytics = ScreenAnalytics(sdkCore, sessionReplay, featureFormAnalytics)

            // Only the activity tracker receives lastActivityStore, which is also handed to the
            // returned SDK.
            val activityScreenTracking = ActivityScreenTracking(
                configService,
                viewTreeListeners,
                deviceOrientation,
                lastActivityStore,
                screenMemoryDataSource,
                screenTracking,
                screenRecording,
                screenTouches,
                customerConsentsValidator,
                screenConsentsValidator,
                sessionMemoryDataSource,
                samplingMemoryDataSource,
                screenAnalytics,
                scrollableItemsListener
            )

            // The fragment tracker gets its own LastFragmentStore created inline, which nothing
            // else references.
            val fragmentScreenTracking = FragmentScreenTracking(
                configService, viewTreeListeners, deviceOrientation, screenMemoryDataSource, screenTracking,
                screenRecording, screenTouches, screenAnalytics, customerConsentsValidator, screenConsentsValidator,
                sessionMemoryDataSource, samplingMemoryDataSource, LastFragmentStore(), sdkCore, scope,
                collectionRepository, scrollableItemsListener
            )
            // Registered as the SDK is built: creations are noted at once, screens follow once it runs.
            (context.applicationContext as Application).registerActivityLifecycleCallbacks(
                ActivityLifecycleListener(activityScreenTracking, fragmentScreenTracking, screenMemoryDataSource, sdkCore)
            )

            // ActivityProvider is an object, so this takes a reference to it rather than creating
            // an instance.
            val activityProvider = ActivityProvider

            // Uploading earlier sessions goes through the batch orchestrator and the session and
            // screen repositories.
            val uploadPreviousSessions = UploadPreviousSessions(
                sessionMemoryDataSource,
                batchOrchestrator,
                sessionRepository,
                screenRepository,
            )

            // Session creation uses localLeadId and the session repository, and the lifecycle
            // observer below is given it.
            val createSession = CreateSession(
                scope,
                sdkCore,
                localLeadId,
                sessionRepository,
            )

            // SessionTimeDataSource is passed as an object, not constructed. The observer brings
            // together session creation, data integrity, config and batching.
            val lifecycleObserver =
                DXALifecycleObserver(
                    sdkCore,
                    scope,
                    SessionTimeDataSource,
                    sessionMemoryDataSource,
                    screenIndexesStore,
                    createSession,
                    dataIntegrityService,
                    configService,
                    batchOrchestrator
                )

            // These smaller features mostly record through screenMemoryDataSource and
            // collectionRepository. Error analytics instead goes through the crash reporter and
            // configService.
            val customDimension = FeatureCustomDimension(screenMemoryDataSource, collectionRepository)
            val errorAnalytics = FeatureErrorAnalytics(dxaCrashReporter, configService)
            val goal = FeatureGoal(screenMemoryDataSource, collectionRepository)
            val httpError = FeatureHttpError(screenMemoryDataSource, collectionRepository)
            val appError = FeatureAppError(screenMemoryDataSource, collectionRepository)
            // The global listener initializer holds the lifecycle observer, so the observer only
            // acts once that initializer is used.
            val initializeGlobalListeners =
                InitializeGlobalListeners(sdkCore, lifecycleObserver, configService)
            // Shares both disabled-screen stores with ValidateScreenConsents, so screens disabled
            // here are seen by every consumer of that validator.
            val disableScreenConsent =
                DisableScreenConsent(disabledScreensForAnalyticsStore, disabledScreensForRecordingStore)

            // Everything the public API needs is passed in here. Argument order must match the
            // ZalbetiaDXAImpl constructor, since many arguments share types.
            return ZalbetiaDXAImpl(
                scope,
                sdkCore,
                sessionMemoryDataSource,
                screenMemoryDataSource,
                samplingValidator,
                customDimension,
                errorAnalytics,
                goal,
                httpError,
                appError,
                sessionReplay,
                initializeGlobalListeners,
                deviceOrientation,
                samplingMemoryDataSource,
                samplingResultStore,
                localLeadId,
                createSession,
                configService,
                disableScreenConsent,
                screenConsentsValidator,
                SDKVersionProvider,
                activityProvider,
                lifecycleObserver,
                screenTracking,
                fileLogger,
                activityScreenTracking,
                lastActivityStore,
                batchOrchestrator,
                uploadPreviousSessions,
                autoMaskingStore,
                sessionRepository,
                collectionRepository,
                screenMemoryDataSource,
                eventBusSubscriptionManager,
                sidEmitter,
                leadEmitter
            )
        } else {
            // Reached when resolveDbKey returned an Error. No database, network client or feature
            // object has been created at this point.
            Log.e(
                "ZalbetiaDXA",
                "Critical error! Database key could not be resolved."
            )
            return EmptyZalbetiaDXA()
        }
    }

    companion object {

        /**
         * Calls get() on the given store. If that throws, it logs and calls get() on the same
         * store once more. If the second call also throws, it logs again and returns an Error
         * holding that second exception. Any value get() returns comes back as a Success.
         */
        private fun resolveDbKey(dbKeyUnsecureStore: DbKeyUnsecureStore): DxaResult<String> {
            return try {
                DxaResult.Success(dbKeyUnsecureStore.get())
            } catch (e: Exception) {
                // This log, like the one below, is written at DEVELOPER level only and includes
                // the exception text.
                DXALogger.default.log(
                    "Error getting secure key, trying to get unsecure key... $e",
                    logLevel = LogLevel.DEVELOPER
                )
                try {
                    // The retry uses the same store instance and the same call as the first
                    // attempt.
                    DxaResult.Success(dbKeyUnsecureStore.get())
                } catch (e: Exception) {
                    DXALogger.default.log(
                        "Error getting unsecure key $e",
                        logLevel = LogLevel.DEVELOPER
                    )
                    // Only the second exception is kept. The first one appears only in the log
                    // message above.
                    DxaResult.Error(e)
                }
            }
        }
    }
}
