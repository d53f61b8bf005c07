/*
 * Runs one of many unrelated deferred jobs, chosen by the integer kind given at construction, with
 * the four untyped slots context, config, params and extra read differently by each case. The jobs
 * include a biometric prompt, a camera module call that settles a React promise, a messaging
 * event, a view update followed by an animation, a menu item action, three builders that fill UI
 * property holders from consent data and the system locales, and several measurement jobs for
 * upload batches, default event parameters, event bundling and trigger requests. Each case casts
 * the slots to the types it expects, so the constructor arguments must match the kind, or run()
 * throws ClassCastException. Kind 9 builds and schedules a kind 13 instance with the reordering
 * constructor, kinds 11 and 12 schedule UploadTask instances, and kind 15 goes through
 * uploadBatches. The locale lists built by kinds 5 to 7 are cached in static fields on the
 * provider classes and filled under a lock on that class.
 */
package app.tasks

import android.animation.ValueAnimator
import android.content.ContentValues
import android.content.res.Resources
import android.database.sqlite.SQLiteException
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import android.view.View
import androidx.core.os.LocaleListCompat
import androidx.core.view.c0_2
import androidx.core.view.f0_2
import androidx.fragment.app.FragmentActivity
import app.util.BiometricUtil
import biometric.AuthCallback
import biometric.BiometricPromptHelper
import biometric.CryptoHolder
import br.com.classapp.RNSensitiveInfo.RNSensitiveInfoModule
import collect.LocaleListBuilder
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableNativeMap
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.measurement.O_2
import com.google.android.gms.internal.measurement.c_2
import com.google.android.gms.internal.measurement.n1_2
import com.google.android.gms.internal.measurement.o1_2
import com.google.android.gms.internal.measurement.o2_2
import com.google.android.gms.internal.measurement.p1_2
import com.google.android.gms.internal.measurement.q1_2
import com.google.android.gms.internal.measurement.y2_2
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService
import com.mrousavy.camera.react.CameraViewModule
import com.lansano.otpublishers.headless.UI.UIProperty.h_2
import compose.MessageContext
import compose.ReceiverInfo
import app.config.ActionHolder
import app.config.ConsentCallback
import app.config.ConsentInfo
import app.config.ResultMapper
import app.config.UiPropertyProvider
import app.core.AppHolder
import app.core.AppMeasurementService
import app.core.AppTask
import app.core.BatchList
import app.core.Blob
import app.core.BundleHolder
import app.core.ConfigData
import app.core.EventDatabase
import app.core.FlagsHolder
import app.core.IntList
import app.core.LoggerHolder
import app.core.MeasurementManager
import app.core.ProtoUtil
import app.core.ServiceRegistry
import app.core.TriggerCallback
import app.core.UploadBatch
import app.core.UploadCallback
import app.core.UploadCallbackImpl
import app.ui.data.UiConfigHolder
import app.consent.RecorderTaskHandler
import ipc.ActionHolderWrapper
import menu.MenuContext
import menu.MenuItemHolder
import menu.MenuPresenter
import menu.SubMenuHelper
import options.ModuleLoader
import app.parcel.ConsentLocale
import app.parcel.LocaleFactory
import app.parcel.LocaleProvider
import app.parcel.ProtoWriterWrapper
import app.parcel.StringUtil
import prompt.PromptInfoBuilder
import records.ParamRecord
import state.ConfigHolder
import ui.ArrayBackedList
import app.ui.ConstantsHolder
import app.ui.ListHolder
import app.ui.LocaleHolder
import app.ui.PropertyProvider
import app.ui.RegionInfo
import util.LocaleUtil
import util.UploadTask
import java.util.Arrays
import java.util.Objects
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.min

/**
 * Runnable that performs one of several deferred actions, selected by [kind].
 */
class ActionRunnable : Runnable {
    /**
     * Selects the branch of run(). Values 0 to 15 each have their own case; any other value,
     * including a negative one, falls through to the generic event-logging branch at the end of
     * run().
     */
    @JvmField val kind: Int
    /**
     * Untyped slot. Its type depends on kind: for example an AuthCallback for kind 1, a View for
     * kind 3 and a MeasurementManager for kinds 14 and 15. The same holds for config, params and
     * extra below.
     */
    @JvmField val context: Any?
    @JvmField val config: Any?
    @JvmField val params: Any?
    @JvmField val extra: Any?

    constructor(
        context: Any?, config: Any?, params: Any?, extra: Any?, kind: Int,
    ) {
        // Stores the arguments in the same order as the parameters; nothing is validated here, so
        // a wrong type only surfaces as a cast failure in run().
        this.kind = kind
        this.context = context
        this.config = config
        this.params = params
        this.extra = extra
    }

    // The flag only selects this argument order.
    constructor(
        extra: Any?, context: Any?, config: Any?, params: Any?, kind: Int, reorder: Boolean,
    ) {
        // Same assignments as the first constructor with the parameters shifted: the first
        // argument goes to extra. Kind 9 relies on this to place the MeasurementManager in extra
        // for kind 13.
        this.kind = kind
        this.extra = extra
        this.context = context
        this.config = config
        this.params = params
    }

    /**
     * Builds the kind 11 job. The AtomicReference becomes context, appId becomes config and
     * eventName becomes params, which is the layout the kind 11 branch reads back.
     */
    constructor(
        appHolder: AppHolder,
        callback: AtomicReference<*>,
        appId: String?,
        eventName: String?,
    ) {
        // Kind is fixed here, so this constructor can only build a kind 11 job.
        kind = 11
        context = callback
        config = appId
        params = eventName
        // Throws NullPointerException before extra is assigned, so a kind 11 runnable never holds
        // a null AppHolder.
        Objects.requireNonNull(appHolder)
        extra = appHolder
    }

    /**
     * Each branch reads only the slots it needs and casts them on entry. Exceptions thrown by a
     * branch are not caught here and reach whoever runs this Runnable.
     */
    override fun run() {
        when (kind) {
            // Shows a biometric prompt bound to the supplied crypto object, or reports
            // cancellation when no activity is available to host the prompt.
            1 -> {

                // The callback receives either the immediate cancellation error below or the
                // results of the prompt started at the end of this branch.
                val authCallback = context as AuthCallback
                val rnSensitiveInfoModule = extra as RNSensitiveInfoModule
                // User-supplied texts. Each key is optional and is read with toString(), so
                // non-string values are shown in their string form.
                val options = config as HashMap<String, Object>

                // Without a current activity no prompt can be shown, so the callback is told at
                // once. The message comes from the "cancelled" option when present, else from the
                // default text.
                if (rnSensitiveInfoModule.getCurrentActivity() == null) {
                    // error code 5: authentication cancelled
                    authCallback.onAuthenticationError(
                        5,
                        if (options.containsKey("cancelled")) options["cancelled"].toString() else "Authentication was cancelled"
                    )
                } else {

                    // The cast assumes the React activity is a FragmentActivity; any other
                    // activity type throws ClassCastException here.
                    val activity =
                        rnSensitiveInfoModule.getCurrentActivity() as FragmentActivity

                    // setup
                    val executor = Executors.newSingleThreadExecutor()
                    // A new single-thread executor is created on each run, and the callback
                    // results are delivered through it.
                    val helper = BiometricPromptHelper(activity, executor, authCallback)

                    // build promptInfo
                    val builder = PromptInfoBuilder(4)
                    // "cancel" falls back to "Cancel", while description and title stay null when
                    // their keys are absent.
                    builder.negativeButtonText =
                        if (options.containsKey("cancel")) options["cancel"].toString() else "Cancel"
                    builder.description =
                        if (options.containsKey("description")) options["description"].toString() else null
                    builder.title =
                        if (options.containsKey("header")) options["header"].toString() else null
                    // The prompt info is built before the crypto object is checked, so option
                    // problems surface before the null check below.
                    val promptInfo =
                        builder.build()

                    // run auth with CryptoObject
                    val cryptoObject = params as CryptoHolder?
                    if (cryptoObject == null) {
                        // A null crypto object is rejected before any authenticator checks, so the
                        // call below never receives null.
                        throw IllegalArgumentException("CryptoObject cannot be null.")
                    }
                    // The two checks that follow throw instead of calling the callback, so these
                    // failures reach the thread that runs this job rather than the JS side.
                    val authenticators: Int =
                        BiometricUtil.resolveAuthenticators(promptInfo, cryptoObject)
                    if ((authenticators and 0xFF) == 255) {
                        // Class 2 (weak) biometrics cannot back a CryptoObject.
                        throw IllegalArgumentException(
                            "Crypto-based authentication is not supported for Class 2 (Weak) biometrics."
                        )
                    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R
                        && BiometricUtil.allowsDeviceCredential(authenticators)
                    ) {
                        // Crypto-based authentication is not supported for device credential prior to
                        // API 30.
                        throw IllegalArgumentException(
                            "Crypto-based authentication is not supported for device " + "credential prior to API 30."
                        )
                    }
                    // Reached only when an activity exists, the crypto object is non-null and
                    // neither authenticator check has thrown.
                    helper.authenticate(promptInfo, cryptoObject)
                }

            }
            // Runs a camera module call and settles the promise with its result.
            0 -> {

                // The promise is settled exactly once: resolved with the mapped result, or
                // rejected with whatever was thrown.
                val promise = extra as Promise
                try {
                    // Loads using the module's React application context and the optional options
                    // map taken from config.
                    val moduleManager =
                        ModuleLoader.load((context as CameraViewModule).reactApplicationContext, config as ReadableMap?)
                    // Mapping happens inside the try, so a failure in ResultMapper also rejects
                    // the promise instead of escaping run().
                    promise.resolve(ResultMapper.map(params as RandomAccessSamples?, moduleManager))
                } catch (error: Throwable) {
                    // Catches Throwable, so errors as well as exceptions are passed to JS instead
                    // of crashing the thread.
                    promise.reject(error)
                }
            }
            // Delivers a message from the sender context to the receiver context, either to a
            // registered listener or through dispatchEvent.
            2 -> {

                // context is the sender and extra the receiver; config carries the event argument
                // and params the string payload.
                val senderContext = context as MessageContext
                val receiverContext = extra as MessageContext
                // With no handler the branch does nothing and the message is dropped.
                val handler =
                    receiverContext.messageHandler
                handler?.let {
                    // The event is created from the sender and config before the payload is added
                    // under the key "data".
                    val data = handler.createEvent(
                        senderContext, config as String?
                    )
                    data.putString("data", params as String?)
                    // A registered listener takes priority. Only when it is null does the message
                    // go through dispatchEvent instead.
                    val onRecordFound = receiverContext.messageListener
                    onRecordFound?.let {
                        // The listener receives the data wrapped as "nativeEvent" along with the
                        // receiver's messaging module name.
                        val event = WritableNativeMap()
                        event.putMap("nativeEvent", data)
                        event.putString("messagingModuleName", receiverContext.messagingModuleName)
                        onRecordFound.onMessage(event)
                    } ?: run {
                        // Built with the sender's id from ReceiverInfo and the data map; the other
                        // two constructor arguments are fixed for every message.
                        val messageData = MessageData(
                            ReceiverInfo.idOf(senderContext), data, 13, false
                        )
                        receiverContext.dispatchEvent(senderContext, messageData)
                    }
                }

            }
            // Applies a view call with the config and params slots, then starts the animator held
            // in extra.
            3 -> {
                // Runs before the animator starts, so the animation begins only after this call
                // returns.
                f0_2.i(
                    context as View, config as androidx.core.view.k0_2, params as c0_2
                )

                // animate
                (extra as ValueAnimator).start()

            }
            // Closes the presenter's menu and, for an enabled item that has a submenu, performs
            // its action.
            4 -> {
                // The menu context is reached through the handler's target, and the local name
                // shadows the context field, which is read below as this.context.
                val recorderTaskHandler = extra as RecorderTaskHandler
                val context = recorderTaskHandler.target as MenuContext
                val itemHolder = config as MenuItemHolder
                // The presenter is optional. Without it the menu is not closed, but the item
                // action below still runs.
                val presenter = this.context as MenuPresenter?
                presenter?.let {
                    // ignoringClose is set only for the duration of the close(false) call and
                    // reset right after, so it never stays true after this branch.
                    context.ignoringClose = true
                    presenter.menu.close(false)
                    context.ignoringClose = false
                }
                // Both conditions must hold. A disabled item, or one without a submenu, gets no
                // action.
                if (itemHolder.isEnabled() && itemHolder.hasSubMenu()) {
                    (params as SubMenuHelper).performItemAction(itemHolder, null, 4)
                }


            }
            // Fills the UI property holder in config from the UiPropertyProvider and consent data,
            // stores it on the holder and logs the holder.
            5 -> {

                // extra is the consent string, stored unchanged in the property holder; params is
                // the callback attached to the config holder.
                val propertyProvider = context as UiPropertyProvider
                val holder = config as UiConfigHolder
                val provider = params as ConsentCallback
                val consentInfo = extra as String

                // The callback is attached before the properties are built, so it is in place by
                // the time the holder is logged.
                val configHolder = holder.config as ConfigHolder
                configHolder.callback = provider

                // The consent info is optional. A null info, a null key or an empty key all lead
                // to "NA" below.
                val consent = configHolder.info as ConsentInfo?
                val consentKey = consent?.key
                // For example, key "" gives "NA" and key "en" gives "en"; the null check never
                // fails, because null was already excluded.
                val localeValue = if (consentKey != null && !consentKey.isEmpty()) Preconditions.checkNotNull(consentKey) else "NA"

                // The locale list is built once per process and cached in a static field. Locking
                // on the class object makes concurrent first runs build it only once.
                val locales = synchronized(UiPropertyProvider::class.java) {
                    var cached = UiPropertyProvider.locales
                    if (cached == null) {
                        // Uses the system-wide configuration rather than the app's, so the tags
                        // follow the device settings, in the device's preference order.
                        val compat = LocaleListCompat.wrap(Resources.getSystem().configuration.locales)
                        val builder = LocaleListBuilder()
                        // Each locale is converted to a tag in list order; an empty locale list
                        // gives an empty built list.
                        for (index in 0 until compat.size()) {
                            builder.add(LocaleUtil.toTag(compat.get(index)))
                        }
                        cached = builder.build()
                        UiPropertyProvider.locales = cached
                    }
                    cached
                }

                // The fields are filled from the provider; the id comes from overrideId when it is
                // present and from idProvider otherwise.
                val uiPropertyHolder = h_2().apply {
                    a = propertyProvider.appName
                    b = propertyProvider.appVersion
                    f = locales
                    h = true
                    d = localeValue
                    c = consentInfo
                    e = if (propertyProvider.overrideId.isPresent()) propertyProvider.overrideId.get() as String else propertyProvider.idProvider.get()
                    j = 10
                    k = propertyProvider.source
                }
                // The properties are set before logging, so the logged holder already carries
                // them.
                holder.properties = uiPropertyHolder
                propertyProvider.logger.log(holder)


            }
            // Same flow as kind 5, for a PropertyProvider and an ActionHolderWrapper: attach the
            // callback, pick the key or "NA", build the cached locale list, fill and store the
            // properties, then log.
            6 -> {

                val propertyProvider = context as PropertyProvider
                val actionHolderWrapper = config as ActionHolderWrapper
                val provider = params as LocaleHolder
                val consentInfo = extra as String

                // The state must be a c_2 instance, or the cast throws; params is stored on it
                // before its region info is read.
                val callback = actionHolderWrapper.state as c_2
                callback.c = provider

                // A null region info, a null key or an empty key all give "NA"; otherwise the key
                // is used as is.
                val info = callback.b as RegionInfo?
                val holder = if (info != null) {
                    val f = info.key
                    val constant = ConstantsHolder.value
                    if (f != null && !f.isEmpty()) Preconditions.checkNotNull(
                        f
                    ) else "NA"
                } else {
                    "NA"
                }

                // Cached in PropertyProvider's own static field under its class lock, separate
                // from the caches used by kinds 5 and 7.
                val localeList = synchronized(PropertyProvider::class.java) {
                    var cached = PropertyProvider.locales
                    if (cached == null) {
                        val compat = LocaleListCompat.wrap(Resources.getSystem().configuration.locales)
                        // The tags are collected in a growable array that starts with four slots.
                        var elements = arrayOfNulls<Any>(4)
                        var index = 0
                        var count = 0
                        while (index < compat.size()) {
                            val tag: String = LocaleUtil.toTag(compat.get(index))
                            val newCount = count + 1
                            val length = elements.size
                            // grow the backing array when it is full
                            if (length < newCount) {
                                // Grows by half plus one. For example, adding the fifth tag with
                                // length 4 gives 4 + 2 + 1 = 7 slots, and the eighth tag then
                                // gives 7 + 3 + 1 = 11.
                                var newCapacity = length + (length shr 1) + 1
                                // Fallback for when the growth step is still too small: doubles
                                // the highest one bit of the current count.
                                if (newCapacity < newCount) {
                                    val highestOneBit = Integer.highestOneBit(count)
                                    newCapacity = highestOneBit + highestOneBit
                                }
                                // A negative capacity means the int arithmetic overflowed, so the
                                // capacity is clamped to Int.MAX_VALUE.
                                if (newCapacity < 0) {
                                    newCapacity = Int.MAX_VALUE
                                }
                                elements = Arrays.copyOf(elements, newCapacity)
                            }
                            // Written after any growth, so index count is always within the array.
                            elements[count] = tag
                            index++
                            count = newCount
                        }
                        val emptyIterator = ListHolder.emptyIterator
                        // No system locales gives the shared EMPTY list; otherwise the list wraps
                        // the first count slots of the possibly larger array.
                        cached = if (count == 0) {
                            ArrayBackedList.EMPTY
                        } else {
                            ArrayBackedList(count, elements)
                        }
                        PropertyProvider.locales = cached
                    }
                    cached
                }

                // Same field assignments as kind 5, using the region key and this provider's
                // cached locale list.
                val uiPropertyHolder = h_2().apply {
                    a = propertyProvider.appName
                    b = propertyProvider.appVersion
                    f = localeList
                    h = true
                    d = holder
                    c = consentInfo
                    e = if (propertyProvider.overrideId.isPresent()) propertyProvider.overrideId.get() as String else propertyProvider.idProvider.get()
                    j = 10
                    k = propertyProvider.source
                }
                // The properties are stored on the wrapper before the wrapper is logged.
                actionHolderWrapper.properties = uiPropertyHolder
                propertyProvider.logger.log(actionHolderWrapper)


            }
            // Same flow as kinds 5 and 6 for a LocaleProvider, with the ConsentLocale as the
            // callback and LocaleFactory building the cached list.
            7 -> {

                val localeProvider = context as LocaleProvider
                val configHolder = config as UiConfigHolder
                val provider = params as ConsentLocale
                val consentInfo = extra as String

                val callback = configHolder.config as ConfigHolder
                callback.callback = provider

                // StringUtil decides emptiness here; a null info or an empty key gives "NA".
                val info = callback.info as ProtoWriterWrapper?
                val holder = if (info != null) {
                    val f = info.key
                    if (StringUtil.isNullOrEmpty(f)) "NA" else Preconditions.checkNotNull(
                        f
                    )
                } else {
                    "NA"
                }

                // Cached in LocaleProvider's static field under its class lock, and built by the
                // same growth steps as kind 6.
                val localeList = synchronized(LocaleProvider::class.java) {
                    var cached = LocaleProvider.locales
                    if (cached == null) {
                        val compat = LocaleListCompat.wrap(Resources.getSystem().configuration.locales)
                        var elements = arrayOfNulls<Any>(4)
                        var index = 0
                        var count = 0
                        while (index < compat.size()) {
                            val tag: String = LocaleUtil.toTag(compat.get(index))
                            val newCount = count + 1
                            val length = elements.size
                            // grow the backing array when it is full
                            if (length < newCount) {
                                // Same growth rule as in kind 6: 4 slots become 7, then 11, and
                                // negative overflow is clamped to Int.MAX_VALUE.
                                var newCapacity = length + (length shr 1) + 1
                                if (newCapacity < newCount) {
                                    val highestOneBit = Integer.highestOneBit(count)
                                    newCapacity = highestOneBit + highestOneBit
                                }
                                if (newCapacity < 0) {
                                    newCapacity = Int.MAX_VALUE
                                }
                                elements = Arrays.copyOf(elements, newCapacity)
                            }
                            elements[count] = tag
                            index++
                            count = newCount
                        }
                        // The count is passed along with the array because the array may have more
                        // slots than tags.
                        cached = LocaleFactory.of(count, elements)
                        LocaleProvider.locales = cached
                    }
                    cached
                }

                // Filled the same way as in kinds 5 and 6, from the locale provider's values.
                val uiPropertyHolder = h_2().apply {
                    a = localeProvider.appName
                    b = localeProvider.appVersion
                    f = localeList
                    h = true
                    d = holder
                    c = consentInfo
                    e = if (localeProvider.overrideId.isPresent()) localeProvider.overrideId.get() as String else localeProvider.idProvider.get()
                    j = 10
                    k = localeProvider.source
                }
                // Stored before logging, so the logged config holder carries the new properties.
                configHolder.properties = uiPropertyHolder
                localeProvider.logger.log(configHolder)

            }
            // Collects the queued upload batches for appId that are due now, stamps and
            // reserializes each one, and hands them to the client callback.
            8 -> {

                val service = context as AppTask
                val appId = config as String?
                val clientUploadEligibleEvents = params as IntList
                val callback = extra as UploadCallback

                // All database, clock and logger access below goes through this service.
                val amService = service.measurementService as AppMeasurementService

                // Must run on the service's worker thread after initialization; these checks come
                // before any database access.
                amService.ensureInitialized()
                amService.worker().checkOnWorkerThread()

                // Called before the query, so the batches are read only after the service has
                // prepared for upload.
                amService.prepareUpload()

                val eventDatabase = amService.database as EventDatabase
                AppMeasurementService.requireInitialized(eventDatabase)

                // The query is limited to the eligible event list and to the batch limit from the
                // flag.
                val batchesToSend = eventDatabase.queryUploadBatches(
                    appId, clientUploadEligibleEvents, FlagsHolder.uploadBatchLimit.get(null) as Int?
                ) as List<UploadBatch?>

                val mappedBatches: MutableList<Blob> = ArrayList()
                // Each batch is either skipped with a verbose log or added to mappedBatches, so
                // the result can be shorter than the query result.
                for (uploadBatch in batchesToSend) {
                    val batchMetadata = uploadBatch!!.url
                    val lastUploadTs = uploadBatch.lastUploadMillis
                    val batchRowId = uploadBatch.rowId

                    // A destination still in backoff skips the batch without touching its retry
                    // state.
                    if (!amService.isDestinationReady(appId, batchMetadata)) {
                        amService.logger().verbose.log(
                            "[sgtm] batch skipped due to destination in backoff. appId, rowId, url",
                            appId,
                            batchRowId,
                            uploadBatch.url
                        )
                        continue
                    }

                    // Batches that were never retried skip both retry checks and are sent at once.
                    if (uploadBatch.retryCount > 0) {
                        val maxAllowedRetries = FlagsHolder.maxUploadRetries.get(null) as Int
                        // Past the retry cap the batch is skipped on every run, with the same log
                        // message as the backoff case.
                        if (uploadBatch.retryCount > maxAllowedRetries) {
                            amService.logger().verbose.log(
                                "[sgtm] batch skipped waiting for next retry. appId, rowId, lastUploadMillis",
                                appId,
                                batchRowId,
                                lastUploadTs
                            )
                            continue
                        }
                        // The delay doubles with each retry: base × 2^(retryCount−1). For example,
                        // a base of 1000 ms with retryCount 3 gives 4000 ms, and the min below
                        // caps it at maxRetryMillis.
                        val retryDelayWindow = (FlagsHolder.retryBaseMillis.get(null) as Long) * (1L shl uploadBatch.retryCount - 1)
                        val maxBackoff = FlagsHolder.maxRetryMillis.get(null) as Long
                        val backoffDelay = min(retryDelayWindow, maxBackoff)
                        // The batch waits until lastUploadMillis + delay has passed; for example,
                        // last upload at 10000 with a 4000 ms delay is skipped until the clock
                        // reaches 14000.
                        if (amService.clock().currentTimeMillis() < lastUploadTs + backoffDelay) {
                            amService.logger().verbose.log(
                                "[sgtm] batch skipped waiting for next retry. appId, rowId, lastUploadMillis",
                                appId,
                                batchRowId,
                                lastUploadTs
                            )
                            continue
                        }
                    }

                    // Each header is copied as a string pair; a value that is not a String throws
                    // ClassCastException.
                    val stringMap = Bundle()
                    for ((key, value) in uploadBatch.headers as Map<*, *>) {
                        stringMap.putString(key as String?, value as String?)
                    }

                    // The debug text starts as an empty string and is replaced only when verbose
                    // logging is enabled.
                    val dataBlob = Blob(
                        uploadBatch.rowId,
                        uploadBatch.payload.a(),
                        uploadBatch.url,
                        stringMap,
                        uploadBatch.uploadType.code(),
                        uploadBatch.createdMillis,
                        ""
                    )
                    // The payload is parsed, each contained entry is rebuilt with the current
                    // clock time, and the result is written back to the blob.
                    try {
                        val batch: o2_2 =
                            ProtoUtil.mergeFrom(o1_2.w(), dataBlob.payload) as n1_2
                        // Entries are replaced in place at the same index, so their count and
                        // order are kept.
                        for (i in 0 until (batch.b as o1_2).q()) {
                            val eventBuilder: o2_2 =
                                (batch.b as o1_2).r(i).i() as p1_2
                            val now = amService.clock().currentTimeMillis()
                            eventBuilder.b()
                            (eventBuilder.b as q1_2).f0(now)
                            batch.b()
                            (batch.b as o1_2).y(i, eventBuilder.e() as q1_2)
                        }
                        // The blob now carries the reserialized payload rather than the bytes read
                        // from the database.
                        dataBlob.payload = (batch.e() as o1_2).a()
                        // Level 2 is Log.VERBOSE; the debug string is built only when that level
                        // is enabled for the logger's tag.
                        if (Log.isLoggable(amService.logger().logTag(), 2)) {
                            val protoUtil = amService.protoUtil
                            AppMeasurementService.requireInitialized(protoUtil)
                            dataBlob.debugText =
                                protoUtil.toDebugString(batch.e() as o1_2)
                        }
                    } catch (e: y2_2) {
                        // A payload that fails to parse with y2_2 is left out of the response, and
                        // the loop moves on to the next batch.
                        amService.logger().warning.log(appId, "Failed to parse queued batch. appId")
                        continue
                    }
                    mappedBatches.add(dataBlob)
                }

                // Sent even when empty, so the callback always receives a list.
                val response = BatchList(mappedBatches)
                try {
                    // A RemoteException from the client is logged and swallowed; the batches are
                    // not requeued here.
                    callback.onBatches(response)
                    amService.logger().verbose.log(
                        appId,
                        response.batches.size,
                        "[sgtm] Sending queued upload batches to client. appId, count"
                    )
                } catch (e: RemoteException) {
                    amService.logger().error.log(
                        appId,
                        e,
                        "[sgtm] Failed to return upload batches for app"
                    )
                }

            }
            // Checks that Google Play services is usable and then queues a kind 13 bundling job,
            // or else returns an empty byte array to the requester at once.
            9 -> {
                // Worker thread and initialization are checked before the service registry is
                // used.
                val measurementManager =
                    (extra as AppMeasurementDynamiteService).g.measurementManager()
                val eventString = params as String?
                val eventData = config as BundleHolder?
                val destButton = context as O_2?

                measurementManager.checkOnWorkerThread()
                measurementManager.checkInitialized()

                val moduleRegistry = measurementManager.owner as ServiceRegistry
                val bundleHandler = moduleRegistry.utils
                ServiceRegistry.checkUtils(bundleHandler)

                val serviceRegistry = bundleHandler.owner as ServiceRegistry

                // Any result other than 0 (ConnectionResult.SUCCESS) counts as unavailable.
                if (GoogleApiAvailabilityLight.getInstance()
                        .isGooglePlayServicesAvailable(serviceRegistry.context, 12451000) != 0
                ) {
                    // In this path the requester gets an empty array rather than null, and no
                    // bundling is attempted.
                    val moduleLogger = moduleRegistry.logger
                    ServiceRegistry.checkLogger(moduleLogger)
                    moduleLogger.warning.log("Not bundling data. Service unavailable or out of date")
                    val responseHandler = moduleRegistry.utils
                    ServiceRegistry.checkUtils(responseHandler)
                    responseHandler.returnBundle(destButton, ByteArray(0))
                } else {
                    // The reordering constructor places the manager in extra, eventData in
                    // context, eventString in config and the requester in params, which is the
                    // layout kind 13 reads.
                    measurementManager.runOnService(
                        ActionRunnable(measurementManager, eventData, eventString, destButton, 13, false)
                    )
                }

            }
            // Saves or clears the default event parameters for appId, and may backfill them into
            // recent raw events.
            10 -> {
                val service = context as AppTask

                // config holds the new defaults, params the appId and extra the data whose
                // timestamp bounds the backfill.
                val newDefaults = config as Bundle
                val appId = params as String?

                val dataInfo = extra as ConfigData

                val amService = service.measurementService as AppMeasurementService

                // Clearing only happens when this flag is enabled; an empty bundle with the flag
                // off goes to the else branch and is stored as an empty parameter set.
                val supportsEventDefaults =
                    amService.config().isEnabled(null, FlagsHolder.clearDefaultsOnEmpty)


                // The clear path deletes the app's row and never backfills.
                if (newDefaults.isEmpty() && supportsEventDefaults) {
                    val eventDatabase = amService.database as EventDatabase
                    AppMeasurementService.requireInitialized(eventDatabase)
                    eventDatabase.checkOnWorkerThread()
                    eventDatabase.checkInitialized()
                    // An SQLiteException is logged, and the branch ends without rethrowing.
                    try {
                        eventDatabase.writableDatabase()
                            .execSQL("delete from default_event_params where app_id=?", arrayOf(appId))
                    } catch (sqlException: SQLiteException) {
                        val moduleRegistry = eventDatabase.owner as ServiceRegistry
                        val moduleLogger = moduleRegistry.logger
                        ServiceRegistry.checkLogger(moduleLogger)
                        moduleLogger.error.log(sqlException, "Error clearing default event params")
                    }


                } else {
                    // Serializes the bundle and stores it as the app's single row of default
                    // parameters.
                    val eventDatabase = amService.database as EventDatabase
                    AppMeasurementService.requireInitialized(eventDatabase)
                    val moduleRegistry = eventDatabase.owner as ServiceRegistry

                    eventDatabase.checkOnWorkerThread()
                    eventDatabase.checkInitialized()

                    val registry = eventDatabase.owner as ServiceRegistry

                    // The params are wrapped with origin "dep", an empty name and zero timestamps
                    // before being serialized by ProtoUtil.
                    val eventParams = ParamRecord(registry, "", appId, "dep", 0L, 0L, newDefaults)
                    val protoUtil: ProtoUtil = eventDatabase.service.protoUtil
                    AppMeasurementService.requireInitialized(protoUtil)
                    val byteArray = protoUtil.toProto(eventParams).a()
                    val moduleLogger = moduleRegistry.logger

                    ServiceRegistry.checkLogger(moduleLogger)
                    moduleLogger.verbose.log(
                        appId,
                        byteArray.size,
                        "Saving default event parameters, appId, data size"
                    )

                    // The row holds only the app id and the serialized bytes.
                    val contentValues = ContentValues().apply {
                        put("app_id", appId)
                        put("parameters", byteArray)
                    }

                    try {
                        // Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE, so an existing
                        // row for the same key is replaced; an insert that returns -1 is only
                        // logged.
                        val rowId = eventDatabase.writableDatabase().insertWithOnConflict(
                            "default_event_params",
                            null,
                            contentValues,
                            5
                        )
                        if (rowId == -1L) {
                            ServiceRegistry.checkLogger(moduleLogger)
                            moduleLogger.error.log(
                                LoggerHolder.wrapAppId(appId),
                                "Failed to insert default event parameters (got -1). appId"
                            )
                        }
                    } catch (sqlException: SQLiteException) {
                        ServiceRegistry.checkLogger(moduleLogger)
                        moduleLogger.error.log(
                            LoggerHolder.wrapAppId(appId),
                            sqlException,
                            "Error storing default event parameters. appId"
                        )
                    }

                    // The backfill check runs after a store attempt, even when the insert failed.
                    val eventDatabase2 = amService.database as EventDatabase
                    AppMeasurementService.requireInitialized(eventDatabase2)
                    // Only events at or after this timestamp are counted.
                    val resolvedTs = dataInfo.timestamp

                    try {
                        // Counts events whose name does not start with a literal underscore;
                        // escaping with '!' makes the '_' literal rather than a wildcard.
                        val regularEvents = eventDatabase2.queryLong(
                            0L,
                            "select count(*) from raw_events where app_id=? and timestamp >= ? and name not like '!_%' escape '!' limit 1;",
                            arrayOf(appId, resolvedTs.toString())
                        )

                        // Returns when any regular event exists, or when no underscore-prefixed
                        // event exists. Backfill therefore runs only when the window holds
                        // underscore events and nothing else.
                        if (regularEvents > 0L ||
                            eventDatabase2.queryLong(
                                0L,
                                "select count(*) from raw_events where app_id=? and timestamp >= ? and name like '!_%' escape '!' limit 1;",
                                arrayOf(appId, resolvedTs.toString())
                            ) <= 0L
                        ) return


                    } catch (e: SQLiteException) {
                        // A failed check is logged and skips the backfill.
                        val logger = (eventDatabase2.owner as ServiceRegistry).logger
                        ServiceRegistry.checkLogger(logger)
                        logger.error.log(e, "Error checking backfill conditions")
                        return
                    }

                    // Reached only when both counts meet the condition above; the new defaults are
                    // applied from the resolved timestamp onward.
                    val eventDatabase3 = amService.database as EventDatabase
                    AppMeasurementService.requireInitialized(eventDatabase3)
                    eventDatabase3.backfillDefaultParams(appId, resolvedTs, null, newDefaults)


                }

            }
            // Builds a config on the worker thread and queues an UploadTask carrying the
            // reference, appId and eventName.
            11 -> {
                // Reads the layout set by the third constructor: appId in config, eventName in
                // params and the AtomicReference in context.
                val appId = config as String?
                val eventName = params as String?
                val logEvent = (extra as AppHolder).owner as ServiceRegistry
                val measurementManager = logEvent.measurementManager()

                val callback = context as AtomicReference<String>

                // The worker thread and initialization checks must pass before buildConfig is
                // called.
                measurementManager.checkOnWorkerThread()
                measurementManager.checkInitialized()

                // The config is built here on the worker thread and handed to the task, rather
                // than being built by the task itself.
                val fetchedConfig = measurementManager.buildConfig(false)

                // The task runs on the service; this job returns without waiting for it.
                measurementManager.runOnService(UploadTask(measurementManager, callback, appId, eventName, fetchedConfig, 2, false))

            }
            // Like kind 11, but the UploadTask receives the requester from context and the two id
            // strings instead of an AtomicReference.
            12 -> {
                val profileId = (extra as AppMeasurementDynamiteService).g.measurementManager()

                val request = context as O_2?
                val providerId = config as String?
                val configId = params as String?

                profileId.checkOnWorkerThread()
                profileId.checkInitialized()

                // Built after the thread and initialization checks, then passed to the queued
                // task.
                val profileInfo = profileId.buildConfig(false)



                profileId.runOnService(UploadTask(profileId, providerId, configId, profileInfo, request, 3, false))

            }
            // Sends the event bundle to the connected service and always returns a result to the
            // requester, even when sending failed.
            13 -> {

                val profileId = params as O_2?
                val planId = extra as MeasurementManager
                val moduleRegistry = planId.owner as ServiceRegistry

                // Stays null unless bundleEvent returns, so the requester gets null when the
                // service is missing or the call fails.
                var responseData: ByteArray? = null
                try {
                    val bundleHandler = planId.service
                    // A missing service is logged and the data is discarded; the finally block
                    // still answers the requester.
                    if (bundleHandler != null) {
                        val responseHandler = context as BundleHolder?
                        val planName = config as String?
                        responseData = bundleHandler.bundleEvent(planName, responseHandler)
                        // The service is marked active only after a successful call.
                        planId.markServiceActive()
                    } else {
                        val moduleLogger = moduleRegistry.logger
                        ServiceRegistry.checkLogger(moduleLogger)
                        moduleLogger.error.log("Discarding data. Failed to send event to service to bundle")
                    }
                } catch (e: RemoteException) {
                    val moduleLogger = moduleRegistry.logger
                    ServiceRegistry.checkLogger(moduleLogger)
                    moduleLogger.error.log(e, "Failed to send event to the service to bundle")
                } finally {
                    // Runs on every path, so the requester always gets exactly one answer: the
                    // bundle bytes or null.
                    val protoUtil = moduleRegistry.utils
                    ServiceRegistry.checkUtils(protoUtil)
                    protoUtil.returnBundle(profileId, responseData)
                }

            }
            // Asks the connected service for trigger URIs, holding the reference's monitor while
            // the request is made.
            14 -> {
                val planId = context as MeasurementManager
                // The shared reference is locked here; TriggerCallback receives it along with the
                // manager.
                val localConfig = config as AtomicReference<List<Bundle>>

                val remoteConfig = params as ConfigData?
                val supportedTriggers = extra as Bundle?

                val moduleRegistry = planId.owner as ServiceRegistry

                // The request is issued while holding the reference's monitor, so a thread that
                // waits on it cannot miss a notifyAll from this branch.
                synchronized(localConfig) {
                    try {
                        val serviceHandler = planId.service
                        // With no service connected only an error is logged; remoteConfig is not
                        // checked on that path.
                        if (serviceHandler == null) {
                            val moduleLogger = moduleRegistry.logger
                            ServiceRegistry.checkLogger(moduleLogger)
                            moduleLogger.error.log("Failed to request trigger URIs; not connected to service")
                        } else {
                            // remoteConfig must be non-null once a service is connected;
                            // checkNotNull throws otherwise.
                            Preconditions.checkNotNull(remoteConfig)
                            serviceHandler.requestTriggerUris(
                                remoteConfig,
                                supportedTriggers,
                                TriggerCallback(planId, localConfig)
                            )
                            planId.markServiceActive()
                        }
                    } catch (e: RemoteException) {
                        // After a remote failure every thread waiting on the reference is woken,
                        // so none stays blocked on a request that failed.
                        val moduleLogger = moduleRegistry.logger
                        ServiceRegistry.checkLogger(moduleLogger)
                        moduleLogger.error.log(e, "Failed to request trigger URIs; remote exception")
                        (localConfig as Object).notifyAll()
                    }
                }

            }
            // Upload batch requests run in a separate method that uses the same slots.
            15 -> {
                uploadBatches()
            }
            else -> {
                // Fallback for any kind other than 0 to 15: creates an "auto" event from the
                // bundle and logs it for appId.
                val service = extra as ActionHolder

                // context is the appId, config the event name and params the optional parameter
                // bundle.
                val appId = context as String?
                val providerId = config as String?
                val eventParams = params as Bundle?

                val amService = service.measurementService as AppMeasurementService

                val customEventDispatcher = amService.utils()
                // The event is stamped with the current clock time.
                val currentTime = amService.clock().currentTimeMillis()



                // A null event from createEvent makes checkNotNull throw, so logEvent never
                // receives null.
                val formattedEvent = Preconditions.checkNotNull(
                    customEventDispatcher.createEvent(providerId, eventParams, "auto", currentTime, false)
                )

                // Logged for the appId from context.
                amService.logEvent(appId, formattedEvent)

            }
        }
    }

    /**
     * Asks the connected service for upload batches with the given config and eligible events,
     * under the shared reference's monitor.
     */
    private fun uploadBatches() {
        val measurementManager = context as MeasurementManager
        // The same reference is passed to UploadCallbackImpl and used as the monitor that waiters
        // block on.
        val callback = config as AtomicReference<List<Bundle>>

        // sgtmWrapper is checked for null only when a service is connected; eligibleEvents is
        // passed on as given, null included.
        val sgtmWrapper = params as ConfigData?
        val eligibleEvents = extra as IntList?

        synchronized(callback) {
            try {
                val amService = measurementManager.service
                // Without a connected service the request is only logged, and no waiter is
                // notified here.
                if (amService == null) {
                    val moduleRegistry = measurementManager.owner as ServiceRegistry
                    val moduleLogger = moduleRegistry.logger

                    ServiceRegistry.checkLogger(moduleLogger)
                    moduleLogger.error.log("[sgtm] Failed to get upload batches; not connected to service")
                } else {
                    val sgtmConfig = sgtmWrapper

                    // Throws NullPointerException when the config is null, before any remote call.
                    Preconditions.checkNotNull(sgtmConfig)
                    amService.requestUploadBatches(
                        sgtmConfig,
                        eligibleEvents,
                        UploadCallbackImpl(measurementManager, callback)
                    )
                    // The service is marked active only after the request was sent without a
                    // RemoteException.
                    measurementManager.markServiceActive()
                }
                // Leaves the method from inside the lock; the catch below is reached only on a
                // remote failure.
                return
            } catch (e: RemoteException) {
                // A remote failure is logged, then waiters on the reference are woken so they do
                // not block on a request that failed.
                val moduleRegistry2 = measurementManager.owner as ServiceRegistry
                val moduleLogger2 = moduleRegistry2.logger

                ServiceRegistry.checkLogger(moduleLogger2)
                moduleLogger2.error.log(e, "[sgtm] Failed to get upload batches; remote exception")
                (callback as Object).notifyAll()
            }
        }

    }


}
