package app.core

import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.SurfaceTexture
import android.hardware.camera2.CaptureResult
import android.media.LoudnessCodecController
import android.media.MediaCodec
import android.media.MediaFormat
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.util.SparseArray
import android.view.MenuItem
import android.view.Surface
import android.view.View

import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.internal.measurement.K2_2
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK

import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference

import analytics.AnalyticsEventReceiver

import app.config.AppLogger
import app.config.CompletedTasks
import app.config.MainThreadProvider
import app.config.ThreadGuard

import app.parcel.ErrorLogger
import app.parcel.MultiProfileChecker
import app.parcel.TraceFrames

import app.consent.ConsentStore
import app.consent.MultiTaskHandler
import app.consent.RecorderDispatcher
import app.consent.RecorderTaskHandler

import app.delegate.TaggedDelegate
import app.ui.data.EventTime
import app.ui.data.HolderInfo
import app.ui.data.JsonResultListener
import app.ui.data.UiConfigHolder
import breadcrumbs.BreadcrumbReceiver
import capture.ActionHolderWrapper
import checks.Assertions
import codec.CodecAdapter
import codec.FrameRenderedAdapter
import codecdata.CryptoData
import collection.CompactCollection
import collection.LongSparseMap
import collection.ObjectIntMap
import collection.ObjectList
import collection.OrderedSet
import collection.ScatterMap
import collection.SimpleMap
import collection.SparseMarkers
import composition.ScopeRef
import composition.SlotReader
import crashconfig.SettingsController
import crashdata.CrashDataStore
import crashmodel.Settings
import crashmodel.SettingsRequest
import crashutil.Closeables
import crashutil.SettingsCallable
import decoder.ImageDecoder
import enhancement.FunctionBuilder
import enhancement.FunctionSignature
import enhancement.TypeInfo
import flags.EventFlags
import flow.Flows
import flow.MutableValueFlow
import flow.ReadOnlyFlow
import frames.FrameListenerHolder
import frames.FrameRenderListener
import futures.FutureCallback
import image.DecodedImage
import image.DrawableImage
import image.EncodedImage
import image.QualityInfo
import imagelog.ImageLog
import imageoptions.DecodeOptions
import layout.SlotIdSet
import layout.SlotReusePolicy
import legacy.text.ContentTypeFactory
import legacy.text.LegacyTextDelegate
import names.Name
import navigation.BottomNavigation
import network.HttpResponse
import network.RequestCall
import network.ResponseCallback
import parsing.SettingsParser
import prefs.JsonPrefs
import preview.TextureCallback
import processing.ProcessingRequest
import proto.ExtendableMessage
import proto.FieldDescriptor
import proto.FieldEntrySet
import proto.FieldSet
import proto.FieldType
import proto.GroupMessage
import protoio.CodedOutput
import recycler.AnimationRecord
import screens.TabsScreen
import sessions.SessionHolder
import settings.ConfigHolder
import signature.JvmTypeName
import signature.ParamTransform
import surface.SurfaceResult
import tabbar.TabItemView
import tasks.SuccessContinuation
import tasks.Task
import tasks.TaskCompletionSource
import tracing.TraceProvider
import uriutil.UriSchemes

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements every interface of every role at once, so which overrides are meaningful depends on
 * the constructor used. Calling, for example, a codec method on a consent-logging instance fails
 * at the cast.
 */
class TaskHandler : SlotReusePolicy, FutureCallback, CodecAdapter, SuccessContinuation, TraceProvider, ImageDecoder,
        androidx.camera.core.impl.G0_2, ResponseCallback, com.reactnativecommunity.picker.e_2,
        com.reactnativecommunity.picker.d_2 {
    /**
     * Set exactly once by every constructor. It is read by the type-only constructor to pick which
     * containers to create, and by onSuccess and onFailure to pick a branch.
     */
    val kind: Int

    /**
     * Role-specific collaborator whose meaning depends on the constructor. For example, it is the
     * MediaCodec for kind 7, the Resources for kind 21, the extension-entry iterator for kind 17,
     * and a name string for kind 10.
     */
    var primary: Any? = null
    /**
     * Second role-specific collaborator. Unlike primary, some methods rewrite it during use:
     * writeFields keeps the next unwritten entry here, and getBackendFactory caches its discovered
     * backend map here.
     */
    var secondary: Any? = null

    /**
     * Parameter order is reversed relative to the slots: the third argument goes to primary and
     * the second to secondary.
     */
    constructor(type: Int, second: Any?, first: Any?) {
        kind = type
        primary = first
        secondary = second
    }

    /**
     * The flag is not stored, and both slots stay null, so only methods that touch neither slot
     * can run on such an instance.
     */
    constructor(type: Int, flag: Boolean) { kind = type }

    /**
     * The flag is not stored; only the kind and the two slots are kept.
     */
    constructor(first: Any?, second: Any?, flag: Boolean, type: Int) {
        kind = type
        primary = first
        secondary = second
    }

    /**
     * Kind 9 builds a state flow for bumpValue, and kind 14 builds the record map and sparse map
     * used by the animation-info methods. Kind 19 builds two scatter maps, of which checkNoValues
     * reads secondary. Any other kind gets an empty AtomicReference and an empty
     * CompactCollection.
     */
    constructor(type: Int) {
        kind = type
        when (type) {
            9 -> {
                // The state is a pair of counter and value, and the counter starts at
                // Int.MIN_VALUE. Because bumpValue increments the counter each time, two
                // consecutive updates carrying an equal value still produce unequal pairs.
                val state = Flows.mutableFlowOf(Pair<Int, Any?>(Int.MIN_VALUE, null)) as MutableValueFlow
                primary = state
                secondary = ReadOnlyFlow(3, state)
            }
            14 -> { primary = SimpleMap(0); secondary = LongSparseMap(null) }
            19 -> { primary = ScatterMap(); secondary = ScatterMap() }
            else -> { primary = AtomicReference<Any?>(); secondary = CompactCollection(0) }
        }
    }

    /**
     * Kind 21 is the resource-drawable decoder. The concurrent map caches URI strings to parsed
     * resource ids, so decode threads can share it without outside locking.
     */
    constructor(resources: Resources) {
        kind = 21
        primary = resources
        secondary = ConcurrentHashMap<String, Int>()
    }

    /**
     * Kind 24 stores the context and resolves which SharedPreferences later consent methods read.
     * Every other kind keeps only the context and leaves secondary null, which getBackendFactory
     * treats as "metadata not read yet".
     */
    constructor(context: Context, type: Int) {
        kind = type
        when (type) {
            24 -> {
                primary = context
                // The name is a prefix joined to the default-user suffix. mergeConsentPayload
                // opens the same file under the literal already joined.
                val prefsName = "com.lansano.otpublishers.headless.preference" + "OTT_DEFAULT_USER"
                var isProfile = false
                val defaultPrefs = context.getSharedPreferences(prefsName, 0)
                var pp: SharedPreferences? = null
                // When multi-profile mode is on, the active profile id is read from the default
                // file (empty string if absent), and the profile-specific preferences replace the
                // default ones in secondary.
                if (MultiProfileChecker.isEnabled(context)) {
                    val activeId = defaultPrefs.getString("OT_ACTIVE_PROFILE_ID", "")
                    pp = com.lansano.otpublishers.headless.Internal.Preferences.b_2(context, defaultPrefs, activeId)
                    isProfile = true
                }
                secondary = if (isProfile) pp else defaultPrefs
            }
            else -> {
                secondary = null
                primary = context
            }
        }
    }

    /**
     * Kind 7 wraps a MediaCodec. Registration with the recorder happens only on API 35 or higher
     * with a non-null dispatcher, which is the same condition release uses to unregister the
     * codec.
     */
    constructor(codec: MediaCodec, dispatcher: RecorderDispatcher?) {
        kind = 7
        primary = codec
        secondary = dispatcher
        if (Build.VERSION.SDK_INT >= 35 && dispatcher != null) {
            // The codec joins the dispatcher's codec set when there is no loudness controller or
            // when the controller accepts it. checkState then asserts that the add succeeded, so
            // registering the same codec twice trips the assertion.
            val controller = dispatcher.loudnessController as LoudnessCodecController?
            if (controller == null || controller.addMediaCodec(codec)) {
                Assertions.checkState((dispatcher.codecs as HashSet<Any?>).add(codec))
            }
        }
    }

    /**
     * Only the config and the first map are kept; the second map argument is dropped.
     */
    constructor(config: ConfigHolder, first: HashMap<*, *>, second: HashMap<*, *>) {
        kind = 11
        primary = config
        secondary = first
    }

    /**
     * Kind 1 pairs the flags with their event times. The new SparseArray is sized to the flag
     * count and holds exactly one EventTime per set flag, keyed by that flag.
     */
    constructor(eventFlags: EventFlags, events: SparseArray<*>) {
        kind = 1
        primary = eventFlags
        val bits = eventFlags.bits
        val eventTimes = SparseArray<EventTime>(bits.size())
        for (i in 0..<bits.size()) {
            val flag = eventFlags.flagAt(i)
            // Every flag must have an entry in events, because a missing one yields null and the
            // cast to a non-null EventTime throws.
            val eventTime = events.get(flag) as EventTime
            eventTimes.append(flag, eventTime)
        }
        secondary = eventTimes
    }

    /**
     * Kind 3 is the slot-reuse policy. The ObjectIntMap is the per-content-type counter that
     * retainSlots clears and refills on each call.
     */
    constructor(factory: ContentTypeFactory) {
        kind = 3
        primary = factory
        secondary = ObjectIntMap()
    }

    /**
     * Kind 15 stores only the listener holder; primary stays null.
     */
    constructor(holder: FrameListenerHolder) {
        kind = 15
        secondary = holder
    }

    /**
     * Kind 17 streams extension fields. primary is the iterator, and secondary is preloaded with
     * the first entry, or left null when the message has no extensions, so writeFields can always
     * test secondary first.
     */
    constructor(message: ExtendableMessage) {
        kind = 17
        val iterator = (message.extensions.fields.entries as FieldEntrySet).iterator()
        primary = iterator
        if (iterator.hasNext()) {
            secondary = iterator.next() as Map.Entry<*, *>
        }
    }

    /**
     * Kind 10 keeps a name string in primary, which createMarkerFile uses as the marker file name
     * and recordMethod uses as the owner prefix of each cached signature key.
     */
    constructor(handler: RecorderTaskHandler, className: String) {
        kind = 10
        secondary = handler
        primary = className
    }

    /**
     * Kind 22 handles camera capture callbacks; the Int argument is not stored.
     */
    constructor(config: UiConfigHolder, ignored: Int, sessionConfig: androidx.camera.core.impl.Y0_2) {
        kind = 22
        primary = config
        secondary = sessionConfig
    }

    /** Resolve resource id. */
    fun resolveResourceId(key: String): Int {
        val map = secondary as ConcurrentHashMap<String, Int>
        var cached: Any? = map.get(key)
        if (cached == null) {
            val uri = Uri.parse(key)
            val scheme = UriSchemes.schemeOf(uri)
            if (!"res".equals(scheme) && !"android.resource".equals(scheme)) {
                throw IllegalStateException("Unsupported uri $uri")
            }
            val resource = uri.pathSegments.lastOrNull()
            val resId: Int? = resource?.toIntOrNull()
            if (resId == null) {
                throw IllegalStateException("Unable to read resource ID from ${uri.path}")
            }
            map[key] = resId
            cached = resId
        }
        // The cached value is typed Any?, so it is read back through Number to get an Int.
        return (cached as Number).toInt()
    }

    /** On analytics message. */
    fun onAnalyticsMessage(source: Int, event: Bundle) {
        // The message is built and logged only at verbose level, since priority 2 is Log.VERBOSE.
        val msg = "Analytics listener received message. ID: $source, Extras: $event"
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", msg, null)
        }
        // Events without a "name" are dropped, and a missing "params" bundle is replaced by an
        // empty one.
        val name = event.getString("name") ?: return
        val params = event.getBundle("params") ?: Bundle()
        val origin = params.getString("_o")
        // An "_o" origin of "clx" routes the event to the dispatcher in primary; every other
        // origin, including a missing one, goes to the breadcrumb receiver in secondary. A null
        // receiver drops the event.
        val receiver: AnalyticsEventReceiver? = if ("clx" == origin) {
            primary as RecorderDispatcher?
        } else {
            secondary as BreadcrumbReceiver?
        }
        receiver?.onEvent(params, name)
    }

    /** Take animation info. */
    fun takeAnimationInfo(viewHolder: androidx.recyclerview.widget.l_2, flags: Int): HolderInfo? {
        // Flag 4 selects the pre-layout info and flag 8 the post-layout info. The requested bit is
        // cleared before the info is returned. For example, a record with flags 12 asked for 4
        // returns preInfo and keeps flags 8; a second call asking for 8 returns postInfo and
        // leaves flags 0.
        val map = primary as SimpleMap
        val index = map.indexOfKey(viewHolder)
        if (index < 0) return null
        val info = map.valueAt(index) as AnimationRecord? ?: return null
        val current = info.flags
        if ((current and flags) == 0) return null
        val remaining = current and flags.inv()
        info.flags = remaining
        val result = when (flags) {
            4 -> info.preInfo
            8 -> info.postInfo
            else -> throw IllegalArgumentException("Must provide flag PRE or POST")
        }
        // Once neither the pre bit nor the post bit (mask 0xc) remains, the record is removed from
        // the map, its fields are cleared, and it goes back to the pool. The result was read
        // before this, so it is still returned.
        if ((remaining and 0xc) == 0) {
            map.removeAt(index)
            info.flags = 0
            info.preInfo = null
            info.postInfo = null
            AnimationRecord.POOL.release(info)
        }
        return result
    }

    /** Clear pending. */
    fun clearPending(viewHolder: androidx.recyclerview.widget.l_2) {
        val map = primary as SimpleMap
        val info = map.get(viewHolder) as AnimationRecord? ?: return
        // Only bit 1 is cleared. The record stays in the map even if its flags drop to zero, so
        // the pre and post infos survive.
        info.flags = info.flags and 1.inv()
    }

    /** Remove info. */
    fun removeInfo(viewHolder: androidx.recyclerview.widget.l_2) {
        // Scans the sparse map from the highest index down and marks only the first slot holding
        // this view holder as DELETED. Setting garbage lets the map compact lazily instead of
        // shifting arrays now, and a slot that is already deleted is left as it is.
        val store = secondary as LongSparseMap
        val token = store.size() - 1
        for (n in token downTo 0) {
            if (viewHolder === store.valueAt(n)) {
                val values = store.values
                val value = values[n]
                if (value !== SparseMarkers.DELETED) {
                    values[n] = SparseMarkers.DELETED
                    store.garbage = true
                }
                break
            }
        }
        val map = primary as SimpleMap
        // The holder's animation record, if any, is then removed, cleared and recycled into the
        // pool, just as takeAnimationInfo does when both bits are gone.
        val info = map.remove(viewHolder) as AnimationRecord? ?: return
        info.flags = 0
        info.preInfo = null
        info.postInfo = null
        AnimationRecord.POOL.release(info)
    }

    /** Bump value. */
    fun bumpValue(newValue: Any?) {
        // Replaces the state with the counter plus one and the new value. For example, (5, "a")
        // bumped with "b" becomes (6, "b").
        val state = primary as MutableValueFlow
        val holder = state.value as Pair<*, *>
        val updated = Pair((holder.first as Number).toInt() + 1, newValue)
        state.updateState(null, updated)
    }

    fun applyTabAccessibility(menuItem: MenuItem, tabsScreen: TabsScreen) {
        // The view found by the menu item's id must be a TabItemView, or the cast throws.
        val tabBar = primary as BottomNavigation
        val animatedView: View = tabBar.findViewById<View>(menuItem.itemId) as TabItemView
        // The accessibility label is set only on API 26 or higher, while the test-id tag is set on
        // every version.
        if (Build.VERSION.SDK_INT >= 26) {
            com.google.android.gms.common.a_2.t(menuItem, tabsScreen.getTabBarItemAccessibilityLabel())
        }
        animatedView.setTag(tabsScreen.getTabBarItemTestID())
    }

    /** Check no values. */
    fun checkNoValues(root: ScopeRef) {
        // Removes the root's entry, so the check runs at most once per root. An absent entry
        // passes, but a present entry must be an empty ObjectList, and anything else throws
        // ClassCastException.
        val map = secondary as ScatterMap
        val valuesNow = map.remove(root) ?: return
        if (valuesNow !is ObjectList) {
            throw ClassCastException()
        }
        if (valuesNow.size > 0) {
            throw ClassCastException()
        }
    }

    /** New java class file. */
    fun newJavaClassFile(name: Name, extension: String): MultiTaskHandler {
        // The class name is the plain concatenation of the name's string and the extension. For
        // example, "Foo" with "Kt" becomes "FooKt". The result is handed to a new MultiTaskHandler
        // that is bound to this instance.
        val className = name.asString() + extension
        val file = JvmTypeName(className)
        return MultiTaskHandler(this, file)
    }

    /** Write fields. */
    fun writeFields(tagLimit: Int, writer: CodedOutput) {
        // Writes entries in iterator order until it reaches one whose field number is at or above
        // tagLimit, and leaves that entry in secondary for a later call. For example, with entries
        // 3, 5 and 10 and a limit of 6, fields 3 and 5 are written and 10 waits; a later call with
        // limit 11 writes 10 and sets secondary to null.
        val entries = primary as Iterator<*>
        while (true) {
            val current = secondary as Map.Entry<*, *>?
            if (current == null || (current.key as FieldDescriptor).number >= tagLimit) {
                return
            }
            val descriptor = current.key as FieldDescriptor
            val value = current.value
            val fieldType = descriptor.fieldType
            val number = descriptor.number
            // Repeated fields are written element by element, with a separate tag before each
            // element.
            if (descriptor.repeated) {
                val list = value as List<*>
                for (singleValue in list) {
                    // A group is written as a start-group tag (wire type 3), the group's own
                    // fields, and an end-group tag (wire type 4), all under the same field number,
                    // as the protobuf wire format requires.
                    if (fieldType === FieldType.GROUP) {
                        val group = singleValue as GroupMessage
                        writer.writeTag(number, 3)
                        group.writeTo(writer)
                        writer.writeTag(number, 4)
                    } else {
                        writer.writeTag(number, fieldType.wireType())
                        FieldSet.writeElement(writer, fieldType, singleValue)
                    }
                }
            } else {
                if (fieldType === FieldType.GROUP) {
                    val group = value as GroupMessage
                    writer.writeTag(number, 3)
                    group.writeTo(writer)
                    writer.writeTag(number, 4)
                } else {
                    writer.writeTag(number, fieldType.wireType())
                    FieldSet.writeElement(writer, fieldType, value)
                }
            }
            // Advancing only after the write keeps secondary pointing at the next unwritten entry.
            // Null marks the end, so later calls return at once.
            if (entries.hasNext()) {
                secondary = entries.next() as Map.Entry<*, *>
            } else {
                secondary = null
            }
        }
    }

    /** Flush uri sources. */
    fun flushUriSources() {
        // Records this URI's source and timestamp in the sparse map of URI sources, then saves the
        // whole map. An existing source has its timestamp replaced.
        val registrar = secondary as TriggerRegistrar
        val service = registrar.service as MeasurementService
        val state = service.persistedState
        MeasurementService.ensureStateReady(state)
        val uriSources = state.uriSources()
        val uri = primary as TriggerUri
        uriSources.put(uri.source, uri.timestamp)
        val stateToSave = service.persistedState
        MeasurementService.ensureStateReady(stateToSave)
        // The map is split into two parallel arrays sized after the put, so index i of
        // "uriSources" and index i of "uriTimestamps" describe the same entry.
        val sourceIds = IntArray(uriSources.size())
        val timestamps = LongArray(uriSources.size())
        for (i in 0..<uriSources.size()) {
            sourceIds[i] = uriSources.keyAt(i)
            timestamps[i] = uriSources.valueAt(i) as Long
        }
        val bundle = Bundle().apply {
            putIntArray("uriSources", sourceIds)
            putLongArray("uriTimestamps", timestamps)
        }
        stateToSave.uriStore.save(bundle)
    }

    /**
     * The codec adapter methods forward to the wrapped MediaCodec, and every buffer they queue
     * starts at offset 0.
     */
    override fun queueSecureInputBuffer(index: Int, info: CryptoData, timeUs: Long, flags: Int) {
        (primary as MediaCodec).queueSecureInputBuffer(index, 0, info.platformInfo, timeUs, flags)
    }

    override fun setParameters(properties: Bundle) {
        (primary as MediaCodec).setParameters(properties)
    }

    override fun queueInputBuffer(index: Int, size: Int, presentationTimeUs: Long, flags: Int) {
        (primary as MediaCodec).queueInputBuffer(index, 0, size, presentationTimeUs, flags)
    }

    override fun getOutputFormat(): MediaFormat {
        return (primary as MediaCodec).getOutputFormat()
    }

    /**
     * Resolves the source URI to a resource id and loads the drawable with no theme. A missing
     * source, an unsupported URI, a non-numeric id or any other Throwable is logged and results in
     * null, so callers never see an exception from this method.
     */
    override fun decode(encodedImage: EncodedImage, length: Int, qualityInfo: QualityInfo?, options: DecodeOptions): DecodedImage? {
        try {
            val resourceUri = encodedImage.source ?: throw IllegalStateException("No source in encoded image")
            val resourceId = resolveResourceId(resourceUri)
            val drawable = (primary as Resources).getDrawable(resourceId, null)
            if (drawable != null) {
                val result = DrawableImage()
                result.drawable = drawable
                return result
            }
            return null
        } catch (e: Throwable) {
            ImageLog.error("XmlFormatDecoder", "Cannot decode xml", e)
            return null
        }
    }

    override fun detachOutputSurface() {
        (primary as MediaCodec).detachOutputSurface()
    }

    override fun flush() {
        (primary as MediaCodec).flush()
    }

    /**
     * Takes the trace from the provider in primary. While the reader is inside a group
     * (currentGroup is 0 or more), frames for that group are placed before the provider's frames;
     * a negative group returns the provider's trace unchanged.
     */
    override fun currentTrace(groupIndex: Int?): List<*> {
        val superValues = (primary as TraceProvider).currentTrace(null)
        val reader = secondary as SlotReader
        val status = reader.currentGroup
        if (status < 0) {
            return superValues
        }
        return TraceFrames.build(reader, groupIndex, status, reader.sourceInfoAt(status, reader.groups)) + superValues
    }

    override fun setVideoScalingMode(mode: Int) {
        (primary as MediaCodec).setVideoScalingMode(mode)
    }

    override fun getInputBuffer(index: Int): ByteBuffer? {
        return (primary as MediaCodec).getInputBuffer(index)
    }

    /**
     * Two slot ids are compatible when the factory maps them to equal content types; both mapping
     * to null also counts as equal.
     */
    override fun areCompatible(slotId: Any?, reusableSlotId: Any?): Boolean {
        val factory = primary as ContentTypeFactory
        return factory.contentTypeOf(slotId) == factory.contentTypeOf(reusableSlotId)
    }

    override fun setOutputSurface(surface: Surface) {
        (primary as MediaCodec).setOutputSurface(surface)
    }

    /**
     * Passing false releases the buffer without rendering it, whereas the overload with a
     * timestamp renders it at that time.
     */
    override fun releaseOutputBuffer(index: Int) {
        (primary as MediaCodec).releaseOutputBuffer(index, false)
    }

    /**
     * The listener is wrapped in an adapter bound to this instance before it is handed to the
     * codec.
     */
    override fun setOnFrameRenderedListener(listener: FrameRenderListener, handler: Handler) {
        (primary as MediaCodec).setOnFrameRenderedListener(FrameRenderedAdapter(this, listener, 1), handler)
    }

    override fun releaseOutputBuffer(index: Int, renderTimeNs: Long) {
        (primary as MediaCodec).releaseOutputBuffer(index, renderTimeNs)
    }

    /**
     * A zero timeout makes the call return at once, yielding -1 when no input buffer is free.
     */
    override fun dequeueInputBufferIndex(): Int {
        return (primary as MediaCodec).dequeueInputBuffer(0L)
    }

    override fun onCaptureCompleted(captureRequest: androidx.camera.core.impl.H0_2, captureResult: androidx.camera.core.impl.A_2) {
        // Forces the wrapped capture value and stores it with the session config as pendingResult
        // before notifying, so code reacting to the notification can read the result.
        val config = primary as UiConfigHolder
        val captureFlow = captureResult as ActionHolderWrapper
        captureFlow.resolve()
        config.pendingResult = TaggedDelegate(15, secondary as androidx.camera.core.impl.Y0_2, captureFlow.value as CaptureResult)
        config.notifyCaptureStarted()
    }

    override fun onCaptureFailed(captureRequest: androidx.camera.core.impl.H0_2, failure: androidx.camera.core.impl.s_2) {
        // Only the failure is signalled; pendingResult keeps whatever it held before.
        val config = primary as UiConfigHolder
        config.notifyCaptureFailed()
    }

    override fun onFailure(call: RequestCall, throwable: Throwable) {
        // Every network failure still answers the listener, with an empty JSONObject, so a waiting
        // caller is not left without a result.
        OTLogger.c("NetworkRequestHandler", 6, "IAB Vendor Disclosure API Failed :  " + throwable.message)
        val listener = secondary as JsonResultListener
        listener.onResult(JSONObject())
    }

    override fun onResponse(call: RequestCall, response: HttpResponse) {
        val listener = secondary as JsonResultListener
        // The one-element array is an out-cell that the caller can read afterwards. It is reset to
        // an empty object first, so it never keeps a previous response.
        val global2 = primary as Array<JSONObject?>
        global2[0] = JSONObject()
        val body = response.body
        OTLogger.c("NetworkRequestHandler", 4, "IAB Vendor Disclosure API Success : " + (body as String?))
        // A null body leaves the cell empty and makes no call to the listener. A body that fails
        // to parse sends the listener a new empty object, while the cell keeps the empty object
        // set earlier.
        if (body != null) {
            try {
                global2[0] = JSONObject(body as String)
                listener.onResult(global2[0])
            } catch (err: JSONException) {
                ErrorLogger.log(err, StringBuilder("Error while fetching IAB Vendor Disclosure details:  "),
                        "NetworkRequestHandler", 6)
                listener.onResult(JSONObject())
            }
        }
    }

    /**
     * Kind 5 ignores its result. Other kinds treat the result as a surface result: they require
     * its code to differ from 3, release the SurfaceTexture, and then clear the owner's pending
     * texture reference.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            5 -> {
                result as Void?
            }
            else -> {
                ThreadGuard.checkState("Unexpected result from SurfaceRequest. Surface was provided twice.",
                        (result as SurfaceResult).code != 3)
                AppLogger.debug("TextureViewImpl", "SurfaceTexture about to manually be destroyed")
                (primary as SurfaceTexture).release()
                val preview = (secondary as TextureCallback).owner
                if (preview.pendingSurfaceTexture != null) {
                    preview.pendingSurfaceTexture = null
                }
            }
        }
    }

    /**
     * Decides which slots may stay for reuse. The counter is cleared, then the ordered set is
     * walked from its head in link order, counting slots per content type. The first seven of each
     * type stay and any later ones are removed; for example, nine slots of one type keep the first
     * seven and drop the last two.
     */
    override fun retainSlots(headGroup: SlotIdSet) {
        val counter = secondary as ObjectIntMap
        counter.clear()
        val remover = headGroup.ids as OrderedSet
        val keyValues = remover.elements
        val newValues = remover.links
        var currentKey: Int = remover.head
        while (currentKey != Int.MAX_VALUE) {
            // Each link packs the next index in bits 31 to 61, so shifting right by 31 and masking
            // with 31 one-bits extracts it. An all-ones field reads as Int.MAX_VALUE, which ends
            // the walk.
            val nextKey = ((newValues[currentKey] shr 31) and 0x7fffffffL).toInt()
            val outerKey = keyValues[currentKey]
            val idx = (primary as ContentTypeFactory).contentTypeOf(outerKey)
            val prev = counter.findKeyIndex(idx)
            val tally = if (prev >= 0) counter.values[prev] else 0
            // At most 7 slots are kept for reuse per content type.
            if (tally == 7) {
                headGroup.remove(outerKey)
            } else {
                // The arguments are value first, then key, so this stores the new tally for the
                // content type.
                counter.store(tally + 1, idx)
            }
            currentKey = nextKey
        }
    }

    override fun dequeueOutputBufferIndex(info: MediaCodec.BufferInfo): Int {
        var index: Int
        // -3 means the output buffers changed; ask again.
        do {
            index = (primary as MediaCodec).dequeueOutputBuffer(info, 0L)
        } while (index == -3)
        // Any other negative code, such as -1 when nothing is ready within the zero timeout or -2
        // for a format change, goes back to the caller.
        return index
    }

    /**
     * The codec is stopped explicitly only on API 30 to 32. The finally block makes sure the
     * loudness unregistration (API 35 or higher, mirroring the constructor) and the codec release
     * happen even if stop throws.
     */
    override fun release() {
        val recorder = secondary as RecorderDispatcher?
        val codec = primary as MediaCodec
        try {
            val sdk = Build.VERSION.SDK_INT
            if (sdk >= 30 && sdk < 33) {
                codec.stop()
            }
        } finally {
            if (Build.VERSION.SDK_INT >= 35 && recorder != null) {
                recorder.unregisterCodec(codec)
            }
            codec.release()
        }
    }

    override fun getOutputBuffer(index: Int): ByteBuffer? {
        return (primary as MediaCodec).getOutputBuffer(index)
    }

    /** Sends the stored consent log payload to the consent logging endpoint. */
    fun logConsent(consentObj: JSONObject, init: Boolean) {
        // Reads the stored consent-log template and the default payload from the preferences
        // chosen by the kind 24 constructor. When a_2.m accepts the template, nothing is sent.
        val context = primary as Context
        val prefs = secondary as SharedPreferences
        val consentLoggingData = prefs.getString("OTT_CONSENT_LOG_DATA", "")
        val jsonPayload = prefs.getString("OT_CL_DEFAULT_PAYLOAD", "")
        if (com.lansano.otpublishers.headless.Internal.a_2.m(consentLoggingData)) {
            OTLogger.c("ConsentLogging", 5, "consentLogging not initialized.")
            return
        }
        // On an initial call while the banner should show, the default payload's "consentPayload"
        // is sent to its "consentApi" through the network helper. Otherwise the caller's consent
        // is merged into the stored template, which is saved back under the same key and then
        // sent.
        if (init && OTPublishersHeadlessSDK(context).shouldShowBanner()) {
            try {
                if (!com.lansano.otpublishers.headless.Internal.a_2.m(jsonPayload)) {
                    val initialPayload = JSONObject(jsonPayload)
                    OTLogger.c("ConsentLogging", 4, "payloadObj default" + initialPayload.getJSONObject("consentPayload"))
                    OTLogger.c("ConsentLogging", 4, "consent obj default" + initialPayload)
                    val loggingService = com.lansano.otpublishers.headless.Internal.Network.d_2(context)
                    loggingService.b(1, initialPayload.getString("consentApi"),
                            initialPayload.getJSONObject("consentPayload").toString())
                } else {
                    OTLogger.c("ConsentLogging", 5, "consentLogging not initialized.")
                }
            } catch (err: JSONException) {
                K2_2.x("Error while logging consent for default values.", err, "ConsentLogging", 5)
            }
        } else {
            try {
                val consentJson = JSONObject(consentLoggingData)
                // Nothing is saved or sent when the merge returns false. JSON errors from parsing
                // or merging end in the catch below, which logs them.
                if (mergeConsentPayload(consentJson, consentObj, init)) {
                    val saveSuccess = LegacyTextDelegate(context, 13).getPreferences().edit()
                    JsonPrefs.save(consentJson, saveSuccess, "OTT_CONSENT_LOG_DATA")
                    val api = consentJson.getString("consentApi")
                    val payload = consentJson.getJSONObject("consentPayload").toString()
                    OTLogger.c("ConsentLogging", 4, "payloadObj$payload")
                    OTLogger.c("ConsentLogging", 4, "consent obj$consentJson")
                    val loggingService1 = com.lansano.otpublishers.headless.Internal.Network.d_2(context)
                    loggingService1.b(1, api, payload)
                }
            } catch (err: JSONException) {
                K2_2.x("error in reading old consent data. error - ", err, "ConsentLogging", 6)
            }
        }
    }

    override fun then(input: Any?): Task {
        input as Void?
        val controller = secondary as SettingsController
        // Submits the settings fetch to the worker executor and blocks on get until it finishes,
        // so any exception thrown by the callable surfaces from get as an ExecutionException.
        val settingsJson = (primary as CrashDataStore).workers.executor.submit(SettingsCallable(4, this)).get() as JSONObject?
        var writer: FileWriter? = null
        if (settingsJson != null) {
            val settings = (controller.parser as SettingsParser).parse(settingsJson)
            val cacheFile = controller.cacheFile as RecorderTaskHandler
            val expiresAt = settings.expiresAt
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null)
            }
            try {
                // expires_at is added to the JSON before it is written, so both the cache file and
                // the log line below include it.
                settingsJson.put("expires_at", expiresAt)
                writer = FileWriter(cacheFile.content as File)
                writer.write(settingsJson.toString())
                writer.flush()
            } catch (e: Exception) {
                // A failed write is only logged. The in-memory settings, the stored instance id
                // and the task result below are still updated, and the writer is closed quietly in
                // every case.
                Log.e("FirebaseCrashlytics", "Failed to cache settings", e)
            } finally {
                Closeables.closeQuietly(writer, "Failed to close settings writer.")
            }
            SettingsController.logSettings(settingsJson, "Loaded settings: ")
            val instanceId = (controller.request as SettingsRequest).instanceId
            val editor = (controller.context as Context)
                    .getSharedPreferences("com.google.firebase.crashlytics", 0).edit()
            // apply writes the identifier to preferences asynchronously, so the method does not
            // wait for the disk.
            editor.putString("existing_instance_identifier", instanceId)
            editor.apply()
            (controller.settings as AtomicReference<Any?>).set(settings)
            ((controller.settingsTask as AtomicReference<*>).get() as TaskCompletionSource).setResult(settings)
        }
        // Always returns an already completed task with a null result. When the fetch yields null,
        // no settings are published and settingsTask is left as it was.
        return CompletedTasks.of(null)
    }

    /** Fills in the transaction type of each purpose in the stored consent payload. */
    fun mergeConsentPayload(consentObj: JSONObject, otConsentLogData: JSONObject, initialCall: Boolean): Boolean {
        // Returns false when a_2.m accepts the template's payload or its purposes, so the caller
        // sends nothing. Otherwise it returns true after writing the purposes back into the
        // payload and the payload back into consentObj.
        val context = primary as Context
        val initialPayLoad = consentObj.optString("consentPayload")
        if (com.lansano.otpublishers.headless.Internal.a_2.m(initialPayLoad)) {
            OTLogger.c("ConsentLogging", 4, "Created consent logging template contains no payload")
            return false
        }
        val payloadObj = JSONObject(initialPayLoad)
        val purposes = payloadObj.optString("purposes")
        if (com.lansano.otpublishers.headless.Internal.a_2.m(purposes)) {
            OTLogger.c("ConsentLogging", 4, "Created consent logging template contains no purpose")
            return false
        }
        val purposeGrpMap = (secondary as SharedPreferences).getString("OTT_INTERNAL_PURPOSE_GROUP_MAP", "")
        // A missing group map reads as the empty string, which JSONObject rejects with a
        // JSONException that logConsent catches.
        val purposeGroupObj = JSONObject(purposeGrpMap)
        val purposeArray = JSONArray(purposes)
        // On the initial call, purposes are written back without any TransactionType changes.
        if (!initialCall) {
            for (i in 0..<purposeArray.length()) {
                val grpId = purposeGroupObj.optString(purposeArray.getJSONObject(i).getString("Id"))
                if (!com.lansano.otpublishers.headless.Internal.a_2.m(grpId)) {
                    if (otConsentLogData.has(grpId)) {
                        // The caller's consent value wins when it has the group: a value of 1
                        // gives "CONFIRMED", while 0 or -1 gives "OPT_OUT".
                        val statusResult1 = if (otConsentLogData.getInt(grpId) <= 0) "OPT_OUT" else "CONFIRMED"
                        purposeArray.getJSONObject(i).put("TransactionType", statusResult1)
                    } else {
                        var prefs1: SharedPreferences = context.getSharedPreferences(
                                "com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0)
                        val profileFlagPrefs = context.getSharedPreferences(
                                "com.lansano.otpublishers.headless.preference" + "OTT_DEFAULT_USER", 0)
                        var isProfile = false
                        var pp: SharedPreferences? = null
                        // Chooses the profile preferences over the default ones by the same rule
                        // as the kind 24 constructor, but the multi-profile check here goes
                        // through K2_2.A on the "OT_ENABLE_MULTI_PROFILE" key.
                        if (K2_2.A(false, profileFlagPrefs, "OT_ENABLE_MULTI_PROFILE")) {
                            val activeProfileId = prefs1.getString("OT_ACTIVE_PROFILE_ID", "")
                            pp = com.lansano.otpublishers.headless.Internal.Preferences.b_2(context, prefs1, activeProfileId)
                            isProfile = true
                        }
                        if (isProfile) prefs1 = pp as SharedPreferences
                        val alwaysActiveGrps = prefs1.getString("OTT_ALWAYS_ACTIVE_GROUPS", "")
                        var isAlwaysActiveGroup = false
                        if (!com.lansano.otpublishers.headless.Internal.a_2.m(alwaysActiveGrps)) {
                            try {
                                // Lowercasing both the stored groups and the id with
                                // Locale.ENGLISH makes the match case-insensitive and independent
                                // of the device locale. A parse failure leaves the flag false, so
                                // the stored status is used.
                                isAlwaysActiveGroup = JSONObject(alwaysActiveGrps!!.lowercase(java.util.Locale.ENGLISH))
                                        .has(grpId.lowercase(java.util.Locale.ENGLISH))
                            } catch (e: Exception) {
                                K2_2.v("Error in getting always active groups ", e, "OTSPUtils", 6)
                            }
                        }
                        // Always-active groups keep whatever TransactionType the template already
                        // had. Other groups take their status from the consent store, where 0 or
                        // less means "OPT_OUT".
                        if (!isAlwaysActiveGroup) {
                            val consentStore = ConsentStore(context, 25)
                            val consent1 = consentStore.getConsentStatus(grpId)
                            val consentStatus1 = if (consent1 <= 0) "OPT_OUT" else "CONFIRMED"
                            purposeArray.getJSONObject(i).put("TransactionType", consentStatus1)
                        }
                    }
                } else {
                    // Purposes whose group id a_2.m accepts are skipped and only logged.
                    OTLogger.c("ConsentLogging", 3, "always active purpose not updated")
                }
            }
        }
        payloadObj.put("purposes", purposeArray)
        consentObj.put("consentPayload", payloadObj)
        return true
    }

    /** Put animation info. */
    fun putAnimationInfo(viewHolder: androidx.recyclerview.widget.l_2, entry: HolderInfo?) {
        // Reuses the holder's record or takes one from the pool. It stores the post-layout info
        // and sets bit 8, which takeAnimationInfo later clears when asked for flag 8.
        val map = primary as SimpleMap
        var info = map.get(viewHolder) as AnimationRecord?
        if (info == null) {
            info = AnimationRecord.obtain()
            map.put(viewHolder, info)
        }
        info.postInfo = entry
        info.flags = info.flags or 8
    }

    /** Is bit set. */
    fun isBitSet(pos: Int): Boolean {
        // Reads the flag bit at pos from the EventFlags that a kind 1 instance keeps in primary.
        return (primary as EventFlags).bits.get(pos)
    }

    /** Create marker file. */
    fun createMarkerFile() {
        val markerName = primary as String
        try {
            val session = secondary as SessionHolder
            // createNewFile returns false for an existing marker without an error, so repeated
            // calls are harmless; only an IOException is logged.
            File(session.rootDir as File, markerName).createNewFile()
        } catch (ex: IOException) {
            Log.e("FirebaseCrashlytics", "Error creating marker: $markerName", ex)
        }
    }

    /** Record method. */
    fun recordMethod(methodName: String, suffix: String, code: (FunctionBuilder) -> Unit) {
        // Lets the caller's block fill a FunctionBuilder, then caches the resulting signature
        // under "owner.descriptor". The descriptor is the method name, the transformed parameter
        // names in parentheses, and the return type name. A one-character return name is used as
        // it is, while a longer name is wrapped as "L...;". For example, owner "Foo", method
        // "get", no parameters and return "I" give the key "Foo.get()I".
        val cache = (secondary as RecorderTaskHandler).content as LinkedHashMap<String, FunctionSignature>
        val builder = FunctionBuilder(this, methodName, suffix)
        code.invoke(builder)
        val instanceName = primary as String
        val paramsList = builder.parameters as ArrayList<Pair<*, *>>
        val paramNames = mutableListOf<String>().apply {
            for (entry in paramsList) add(entry.first as String)
        }
        val returnTypeName = builder.returnType.first as String
        val descriptor = "$methodName(" + paramNames.joinToString(separator = "", transform = ParamTransform.INSTANCE) + ")" +
                "${if (returnTypeName.length > 1) "L$returnTypeName;" else returnTypeName}"
        val fileName = "$instanceName.$descriptor"
        val returnType = builder.returnType.second as TypeInfo
        val paramTypes = mutableListOf<TypeInfo>().apply {
            for (entry in paramsList) add(entry.second as TypeInfo)
        }
        cache.put(fileName, FunctionSignature(returnType, paramTypes, builder.options))
    }

    fun getBackendFactory(name: String): CctBackendFactory? {
        // A null secondary means the metadata has not been read yet. The first call reads it and
        // caches the map, even an empty one, so the package lookup happens once per instance.
        if (secondary == null) {
            val packageContext = primary as Context
            var metadata: Bundle?
            try {
                val packageManager = packageContext.getPackageManager()
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                    metadata = null
                } else {
                    // Flag 128 is PackageManager.GET_META_DATA, without which serviceInfo.metaData
                    // would be null.
                    val serviceInfo = packageManager.getServiceInfo(
                            ComponentName(packageContext, TransportBackendDiscovery::class.java),
                            128)
                    if (serviceInfo != null) {
                        metadata = serviceInfo.metaData
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                        metadata = null
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
                metadata = null
            }
            val discoveredBackends: Map<String, String>
            if (metadata == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.")
                discoveredBackends = emptyMap()
            } else {
                val backends = HashMap<String, String>()
                for (key in metadata.keySet()) {
                    val metadataObj = metadata.get(key)
                    // Only string values under keys starting with "backend:" are used. Each
                    // non-blank, trimmed, comma-separated entry is mapped to the key's text after
                    // its eight-character prefix. For example, "backend:x" with value "A, B" gives
                    // A→x and B→x.
                    if (metadataObj is String && key.startsWith("backend:")) {
                        val split = metadataObj.split(",")
                        for (entry in split) {
                            val classList = entry.trim()
                            if (!classList.isEmpty()) {
                                backends.put(classList, key.substring(8))
                            }
                        }
                    }
                }
                discoveredBackends = backends
            }
            secondary = discoveredBackends
        }
        // The value stored under name is loaded as a class, which must extend CctBackendFactory
        // and have a no-argument constructor. An unknown name returns null, and the listed
        // reflection failures are logged before null is returned.
        val className = (secondary as Map<String, String>).get(name) ?: return null
        try {
            return Class.forName(className).asSubclass(CctBackendFactory::class.java).getDeclaredConstructor()
                    .newInstance()
        } catch (e: ClassNotFoundException) {
            Log.w("BackendRegistry", "Class $className is not found.", e)
        } catch (e: IllegalAccessException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
        } catch (e: InstantiationException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
        } catch (e: NoSuchMethodException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e)
        } catch (e: InvocationTargetException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e)
        }
        return null
    }

    /**
     * Kind 0 handles a failed trigger registration, and kind 5 handles an aborted processing
     * request. Every other kind rethrows the error wrapped in an IllegalStateException.
     */
    override fun onFailure(error: Throwable) {
        when (kind) {
            0 -> {
                val uri = primary as TriggerUri
                val registrar = secondary as TriggerRegistrar
                // registering is cleared before classifying, so a later registerNext can start
                // another registration.
                registrar.checkOnWorker()
                registrar.registering = false
                val service = registrar.service as MeasurementService
                val config = service.config
                val log = service.log
                // 1: retriable error, 2: retry with growing delay, 3: drop the uri
                var shouldRetry = 2
                // Classification runs only with the error-handling flag on and a non-null message.
                // IllegalStateException, "garbage collected" messages and
                // ServiceUnavailableException are retriable, and a message containing "Background"
                // also marks the registrar as background-restricted. A SecurityException not
                // ending in "READ_DEVICE_CONFIG" drops the URI. Everything else keeps the default
                // backoff.
                if (config.isEnabled(null, MeasurementFlags.TRIGGER_ERROR_HANDLING)) {
                    val message = error.message
                    registrar.backgroundRestricted = false
                    if (message != null) {
                        if (error !is IllegalStateException
                                && !message.contains("garbage collected")
                                && !error.javaClass.simpleName.equals("ServiceUnavailableException")) {
                            if (error is SecurityException && !message.endsWith("READ_DEVICE_CONFIG")) {
                                shouldRetry = 3
                            }
                        } else {
                            if (message.contains("Background")) {
                                registrar.backgroundRestricted = true
                            }
                            shouldRetry = 1
                        }
                    }
                }
                when (shouldRetry) {
                    // A retriable error requeues the URI and resets the delay to one second
                    // without scheduling anything here.
                    1 -> {
                        MeasurementService.ensureLoggerReady(log)
                        log.warning.log(MeasurementLog.safeArg(service.identity().appId()),
                                MeasurementLog.safeArg(error.toString()),
                                "registerTriggerAsync failed with retriable error. Will try later. App ID, throwable")
                        registrar.retryDelaySeconds = 1
                        registrar.pendingUris().add(uri)
                    }
                    // Backoff requeues the URI and schedules a retry after the current delay, then
                    // doubles it: 1 s, then 2 s, then 4 s, and so on. Once the delay exceeds the
                    // configured maximum, it is reset to 1 and no retry is scheduled on that
                    // failure.
                    2 -> {
                        registrar.pendingUris().add(uri)
                        if (registrar.retryDelaySeconds > (MeasurementFlags.MAX_TRIGGER_RETRY_DELAY.get(null) as Int)) {
                            registrar.retryDelaySeconds = 1
                            MeasurementService.ensureLoggerReady(log)
                            log.warning.log(MeasurementLog.safeArg(service.identity().appId()),
                                    MeasurementLog.safeArg(error.toString()),
                                    "registerTriggerAsync failed. May try later. App ID, throwable")
                        } else {
                            MeasurementService.ensureLoggerReady(log)
                            log.warning.logFormatted(
                                    "registerTriggerAsync failed. App ID, delay in seconds, throwable",
                                    MeasurementLog.safeArg(service.identity().appId()),
                                    MeasurementLog.safeArg(registrar.retryDelaySeconds.toString()),
                                    MeasurementLog.safeArg(error.toString()))
                            val delay = registrar.retryDelaySeconds
                            if (registrar.retryTask == null) {
                                // The retry task is created once and reused, so rescheduling
                                // replaces its delay rather than adding a second task.
                                registrar.retryTask = DelayedTask(registrar, service, 1)
                            }
                            registrar.retryTask.schedule(delay * 1000L)
                            val current = registrar.retryDelaySeconds
                            registrar.retryDelaySeconds = current + current
                        }
                    }
                    3 -> {
                        MeasurementService.ensureLoggerReady(log)
                        log.error.log(MeasurementLog.safeArg(service.identity().appId()), error,
                                "registerTriggerAsync failed. Dropping URI. App ID, Throwable")
                        // A dropped URI still has its source and timestamp saved, after which the
                        // delay resets and the registrar moves on to the next URI.
                        flushUriSources()
                        registrar.retryDelaySeconds = 1
                        registrar.registerNext()
                    }
                }
            }

            // Must run on the main thread. Only a failure of the request that is still current
            // clears the session's current request and the store's second field; failures of stale
            // requests are ignored.
            5 -> {
                MainThreadProvider.checkMainThread()
                val request = primary as ProcessingRequest
                val session = secondary as SessionHolder
                if (request === session.currentRequest as ProcessingRequest?) {
                    AppLogger.warn("CaptureNode", "request aborted, id=" + (session.currentRequest as ProcessingRequest).requestId)
                    val store = session.store as ConsentStore?
                    if (store != null) {
                        store.second = null
                    }
                    session.currentRequest = null
                }
            }

            else -> throw IllegalStateException("SurfaceReleaseFuture did not complete nicely.", error)
        }
    }
}
