/*
 * Implements many unrelated callback interfaces in one class and picks its behaviour by the
 * integer kind fixed at construction, with target holding the object each behaviour reads or
 * forwards to. Each constructor sets kind and fills target with what the matching methods later
 * cast it to, so calling a method on a holder built for another kind throws on the cast. Paths
 * include list-change callbacks forwarded to a recycler adapter, search text pushed to a search
 * bar or view model, image packets converted to JPEG, audio settings resolved from a spec,
 * notification parameters read from a Bundle, settings parsed from JSON and crash reports sent
 * once settings arrive. The JPEG path chains holders: a kind-9 holder carrying the quirk sits
 * inside the holder whose convertToJpeg runs.
 */
package app.dispatch

import android.content.res.Resources
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.util.Size
import android.util.SparseArray
import android.widget.EditText
import androidx.appcompat.widget.b1_2
import androidx.appcompat.widget.r1_2
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk
import androidx.profileinstaller.ProfileInstallReceiver
import app.sorting.Operation
import app.support.AudioSpec
import app.tasks2.Packet
import audio.AudioSinkErrorRunnable
import audio.MediaCodecAudioRenderer
import audiocompat.AudioAttributesApi29
import audioconfig.AudioConfigUtil
import camera.CloseableImage
import camera.ImageCaptureException
import camera.ImageProxy
import capture.JpegInput
import codec.CodecFailedException
import com.google.firebase.messaging.s_2
import com.lansano.otpublishers.headless.UI.fragment.C_2
import com.lansano.otpublishers.headless.UI.viewmodel.e_2
import common.DefaultSettingsProvider
import crash.ControllerHolder
import crashlytics.CrashlyticsController
import device.DeviceQuirks
import events.SearchTextEvent
import exif.ExifReader
import futures.FutureCallback
import handlers.EventHandler
import jsonencoding.JsonEncoderConfig
import jsonencoding.JsonEncoderContext
import listeners.EventDispatcher
import loaders.ModelLoader
import loaders.ModelLoaderFactory
import loaders.MultiModelLoaderFactory
import loaders.ResourceLoader
import locks.LockHandle
import logging.MediaLog
import lookup.IndexedLookup
import lookup.LookupEntry
import media.AudioAttributesConfig
import meta.Exif
import meta.TransformUtils
import nodes.NodeOwner
import platform.AudioAttributesApi32
import profile.DiagnosticsCallback
import quirks.Quirks
import recording.AudioSettingsDefaults
import recycler.ListUpdateCallback
import recycler.RecyclerAdapter
import search.SearchBarView
import settings.Settings
import settings.SettingsJsonTransform
import suppliers.Supplier
import tasks.SuccessContinuation
import tasks.Task
import transforms.SettingsV3Transform
import util.ImageUtil
import util.Logger
import util.TaskUtils
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.io.StringWriter
import java.util.Arrays
import java.util.LinkedHashMap
import java.util.MissingFormatArgumentException
import java.util.Objects
import java.util.concurrent.locks.ReentrantLock
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Multi-purpose holder: [kind] selects which behaviour applies and [target] holds the object
 * the callbacks act on.
 */
class DispatchHolder :
    FutureCallback, Operation, SuccessContinuation,
    Supplier, ListUpdateCallback, b1_2, EventHandler, DiagnosticsCallback, r1_2, LockHandle, IndexedLookup, ModelLoaderFactory {

    /**
     * Chosen once per instance; the kind-only and quirks constructors and several methods branch
     * on it.
     */
    @JvmField
    val kind: Int

    /**
     * Untyped payload that each method casts to the type its kind expects; it is null when a quirk
     * lookup finds nothing or the flag constructor is used.
     */
    @JvmField
    var target: Any? = null

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * The flag is not read and target stays null, so only methods that never touch target work on
     * this instance.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Kind 5 gets an empty SparseArray and kind 26 an empty LinkedHashMap with accessOrder true,
     * whose iteration runs from least to most recently accessed; every other kind stores the
     * SmallDisplaySizeQuirk from the device quirk list, or null when the device has none.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            5 -> target = SparseArray<Any>()
            26 -> target = LinkedHashMap<Any, Any>(0, 0.75f, true)
            else -> target = DeviceQuirks.quirks.get(SmallDisplaySizeQuirk::class.java) as SmallDisplaySizeQuirk?
        }
    }

    /**
     * Fixed to kind 27; the attributes are built once here and kept as target.
     */
    constructor(config: AudioAttributesConfig) {
        kind = 27
        target = buildAudioAttributes(config)
    }

    /**
     * Stores a copy so later changes to the caller's bundle don't affect the parameter lookups
     * below.
     */
    constructor(bundle: Bundle) {
        kind = 20
        target = Bundle(bundle)
    }

    /**
     * Kind 9 keeps the IncorrectJpegMetadataQuirk itself, null when absent; any other kind wraps a
     * new kind-9 holder over the same quirks, which convertToJpeg unwraps to reach the quirk.
     */
    constructor(quirks: Quirks, kind: Int) {
        this.kind = kind
        when (kind) {
            9 -> target = quirks.get(IncorrectJpegMetadataQuirk::class.java) as IncorrectJpegMetadataQuirk?
            else -> target = DispatchHolder(quirks, 9)
        }
    }

    constructor(text: EditText) {
        kind = 19
        target = EventDispatcher(text)
    }

    /**
     * This and the other list-update callbacks pass position and count unchanged to the adapter's
     * observable, so registered observers see the same range.
     */
    override fun onInserted(i1: Int, i2: Int) {
        (target as RecyclerAdapter).observable.notifyItemRangeInserted(i1, i2)
    }

    /**
     * Kind 15 sends a SearchTextEvent carrying 1, where a sends 0, and returns true; every other
     * kind stores the query in field d of the value from the target's b, calls d() and returns
     * false.
     */
    override fun c(query: String): Boolean {
        when (kind) {
            15 -> {
                val searchBar = target as SearchBarView
                searchBar.dispatchEvent(SearchTextEvent(searchBar.surfaceId, searchBar.id, query, 1))
                return true
            }

            else -> {
                val viewModel = (target as C_2).b.getValue() as e_2
                viewModel.d = query
                viewModel.d()
                return false
            }
        }
    }

    /**
     * Same split as c with event argument 0; for other kinds both the empty and non-empty branches
     * store the text and call d(), and false is returned.
     */
    override fun a(newText: String): Boolean {
        when (kind) {
            15 -> {
                val searchBar = target as SearchBarView
                searchBar.dispatchEvent(SearchTextEvent(searchBar.surfaceId, searchBar.id, newText, 0))
                return true
            }

            else -> {
                val vmProvider = (target as C_2).b
                if (newText.length == 0) {
                    C_2.N
                    val viewModel = vmProvider.getValue() as e_2
                    viewModel.d = ""
                    viewModel.d()
                } else {
                    val viewModel = vmProvider.getValue() as e_2
                    viewModel.d = newText
                    viewModel.d()
                }
                return false
            }
        }
    }

    override fun onRemoved(i1: Int, i2: Int) {
        (target as RecyclerAdapter).observable.notifyItemRangeRemoved(i1, i2)
    }

    override fun onDiagnosticReceived() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun onMoved(i1: Int, i2: Int) {
        (target as RecyclerAdapter).observable.notifyItemMoved(i1, i2)
    }

    /**
     * Maps the installer result code to its name for logging; codes 6, 7 and 8 are logged as
     * errors with extras passed as the Throwable, so extras must then be a Throwable or null, and
     * unlisted codes such as 0 or 9 log an empty message. The code is stored on the receiver in
     * every case.
     */
    override fun onResultReceived(resultCode: Int, extras: Any?) {
        val msg = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }

        if (resultCode == 6 ||
            resultCode == 7 ||
            resultCode == 8
        ) {
            Log.e("ProfileInstaller", msg, extras as Throwable?)
        } else {
            Log.d("ProfileInstaller", msg)
        }

        (target as ProfileInstallReceiver).resultCode = resultCode
    }

    override fun onChanged(i1: Int, i2: Int) {
        (target as RecyclerAdapter).observable.notifyItemRangeChanged(i1, i2)
    }

    override fun onSuccess(x: Any?) {
        val v = x as Void?
    }

    /**
     * A failed future closes the image held as target, releasing it.
     */
    override fun onFailure(e: Throwable?) {
        (target as CloseableImage).close()
    }

    /**
     * target must be a ReentrantLock; each lock needs a matching unlock on the same thread, since
     * ReentrantLock counts holds and an unlock from a non-owner throws
     * IllegalMonitorStateException.
     */
    override fun lock() {
        (target as ReentrantLock).lock()
    }

    override fun unlock() {
        (target as ReentrantLock).unlock()
    }

    /**
     * The index is ignored; every call returns the single entry held in target.
     */
    override fun get(index: Int): LookupEntry {
        return target as LookupEntry
    }

    /**
     * Builds a loader over the held Resources that delegates to whatever loader the factory
     * supplies for Uri to InputStream.
     */
    override fun build(factory: MultiModelLoaderFactory): ModelLoader {
        return ResourceLoader(target as Resources, factory.build(Uri::class.java, InputStream::class.java))
    }

    /**
     * Takes a JpegInput and dispatches on the packet's image format: YUV_420_888 is encoded to
     * JPEG, JPEG and JPEG_R bytes are copied through convertToJpeg, and any other format throws
     * IllegalArgumentException.
     */
    @Throws(Exception::class)
    fun processImageProxy(input: Any?): Any {
        val jpegInput = input as JpegInput
        val packet = jpegInput.packet
        // The image is closed on both the success and the failure path.
        val result: Packet
        try {
            val format = packet.format
            result = when (format) {
                ImageFormat.YUV_420_888 -> convertYuvToJpeg(jpegInput)
                ImageFormat.JPEG, ImageFormat.JPEG_R -> convertToJpeg(jpegInput, format)
                else -> throw IllegalArgumentException("Unexpected format: $format")
            }
        } catch (t: Throwable) {
            (packet.data as ImageProxy).close()
            // Rethrown after the close so callers still see the original error.
            throw t
        }
        (packet.data as ImageProxy).close()
        return result
    }

    /**
     * Encoding and bit depth come from AudioConfigUtil; a channel count of -1 falls back to 1, and
     * the automatic sample-rate range falls back to 44100 Hz, otherwise a rate is picked within
     * the spec range with its upper bound as target. Example: channelCount -1 with the auto range
     * yields 1 channel at 44100 Hz.
     */
    override fun get(): Any? {
        val audioSpec = target as AudioSpec
        val encoding = AudioConfigUtil.resolveEncoding(audioSpec)
        val bitDepth = AudioConfigUtil.resolveBitDepth(audioSpec)
        var channelCount = audioSpec.channelCount
        if (channelCount == -1) {
            Logger.d("DefAudioResolver", "Using fallback AUDIO channel count: 1")
            channelCount = 1
        } else {
            Logger.d("DefAudioResolver", "Using supplied AUDIO channel count: $channelCount")
        }
        val audioSpecSampleRate = audioSpec.sampleRate
        val sampleRate: Int
        if (AudioSpec.autoSampleRateRange == audioSpecSampleRate) {
            Logger.d("DefAudioResolver", "Using fallback AUDIO sample rate: 44100Hz")
            sampleRate = 44100
        } else {
            sampleRate = AudioConfigUtil.selectSampleRate(
                audioSpecSampleRate, channelCount, bitDepth,
                audioSpecSampleRate.upper as Int
            )
            Logger.d(
                "DefAudioResolver",
                "Using AUDIO sample rate resolved from AudioSpec: ${sampleRate}Hz"
            )
        }
        AudioSettingsDefaults.commonSampleRates
        val builder = s_2()
        // Every field is first set to -1, then overwritten with the resolved values before F() is
        // called on the builder.
        val unset: Int? = -1
        builder.a = unset
        builder.b = unset
        builder.c = unset
        builder.d = unset
        builder.a = encoding
        builder.d = bitDepth
        builder.c = channelCount
        builder.b = sampleRate
        return builder.F()
    }

    /**
     * Logs the error and, when the renderer's event dispatcher has a handler, posts the error to
     * it; without a handler only the log happens.
     */
    fun onAudioSinkError(e: Exception?) {
        MediaLog.error("MediaCodecAudioRenderer", "Audio sink error", e)
        val eventDispatcher = (target as MediaCodecAudioRenderer).eventDispatcher
        val handler = eventDispatcher.handler as Handler?
        if (handler != null) {
            handler.post(AudioSinkErrorRunnable(eventDispatcher, e, 1))
        }
    }

    fun getBooleanParam(key: String?): Boolean {
        val param: String? = getRawParam(key)
        // True only for "1" or any casing of "true"; a missing key gives null, which parseBoolean
        // treats as false.
        return "1" == param || java.lang.Boolean.parseBoolean(param)
    }

    /**
     * Returns null for a missing or empty value and for text that isn't a decimal int, logging a
     * warning in the second case. Example: "42" gives 42, "4.2" gives null.
     */
    fun getIntegerParam(key: String): Int? {
        val param = getRawParam(key)
        if (TextUtils.isEmpty(param)) {
            return null
        }

        return try {
            Integer.parseInt(param)
        } catch (e: NumberFormatException) {
            Log.w("NotificationParams", "Couldn't parse value of ${stripGcmPrefix(key)}($param) into an int")
            null
        }

    }

    /**
     * Same null rules as getIntegerParam, but for a JSON array literal such as ["a","b"].
     */
    fun getJsonArrayParam(key: String): JSONArray? {
        val param = getRawParam(key)
        if (TextUtils.isEmpty(param)) {
            return null
        }

        return try {
            JSONArray(param)
        } catch (e: JSONException) {
            Log.w("NotificationParams", "Malformed JSON for key ${stripGcmPrefix(key)}: $param, falling back to default")
            null
        }

    }

    /**
     * Resolution order: the literal value of key; else the name in key_loc_key is looked up as a
     * string resource of packageName, with items of a key_loc_args JSON array as format arguments.
     * Example: key gcm.n.body with no text but gcm.n.body_loc_key set resolves that resource,
     * filled from gcm.n.body_loc_args when present.
     */
    fun getLocalizedParam(resources: Resources, packageName: String, key: String): String? {
        val textParam = getRawParam(key)
        if (!TextUtils.isEmpty(textParam)) {
            return textParam
        }

        val locKeyParam = getRawParam("${key}_loc_key")
        if (TextUtils.isEmpty(locKeyParam)) {
            return null
        }

        val resID = resources.getIdentifier(locKeyParam, "string", packageName)
        // getIdentifier returns 0 when no such resource exists.
        if (resID == 0) {
            Log.w("NotificationParams", "${stripGcmPrefix("${key}_loc_key")} resource not found: $key Default value will be used.")
            return null
        }

        // Each item is read with optString; a missing or malformed args value leaves locValues
        // null, so the plain string is used.
        val locValues = getJsonArrayParam("${key}_loc_args")?.let { jsonArray ->
            Array(jsonArray.length()) { i -> jsonArray.optString(i) }
        }

        return if (locValues == null) {
            resources.getString(resID)
        } else {
            try {
                resources.getString(resID, *locValues)
            } catch (e: MissingFormatArgumentException) {
                Log.w("NotificationParams", "Missing format argument for ${stripGcmPrefix(key)}: ${Arrays.toString(locValues)} Default value will be used.", e)
                null
            }

        }

    }

    /**
     * When key is absent and uses the short gcm.n. prefix, the long form is tried, e.g.
     * gcm.n.title becomes gcm.notification.title; if neither exists the original key is read and
     * null results.
     */
    fun getRawParam(key: String?): String? {
        var key = key
        val bundle = target as Bundle
        if (!bundle.containsKey(key) && key!!.startsWith("gcm.n.")) {
            val key2 = key.replace("gcm.n.", "gcm.notification.")
            if (bundle.containsKey(key2)) {
                key = key2
            }
        }
        return bundle.getString(key)
    }

    /**
     * Returns a copy holding only keys starting with google.c.a. plus the key from; removals hit
     * the copy while iteration runs over the original key set, so the set being walked is never
     * modified.
     */
    fun filterBundle(): Bundle {
        val bundle = target as Bundle
        val filtered = Bundle(bundle)
        for (key in bundle.keySet()) {
            if (key.startsWith("google.c.a.") || key == "from") continue
            filtered.remove(key)
        }
        return filtered
    }

    /**
     * Only schema version 3 gets the V3 transform; any other version logs an error and uses a
     * DefaultSettingsProvider as the transform. A missing settings_version throws JSONException.
     * The target provider is passed to buildFromJson either way.
     */
    @Throws(JSONException::class)
    fun parseSettings(input: JSONObject): Settings {
        val settingsSchemaVersionNumber = input.getInt("settings_version")
        val jsonTransform: SettingsJsonTransform = when {
            settingsSchemaVersionNumber != 3 -> {
                Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version $settingsSchemaVersionNumber. Using default settings values.", null)
                DefaultSettingsProvider(7)
            }

            else -> SettingsV3Transform(7)
        }
        return jsonTransform.buildFromJson(target as DefaultSettingsProvider, input)
    }

    /**
     * Null settings log a warning and nothing is sent; otherwise analytics exception events are
     * logged, pending reports go out on the controller's background executor and
     * unsentReportsHandled is completed. Both paths return an already completed task.
     */
    override fun then(task: Any?): Task {
        val appSettingsData = task as Settings?
        val settings = target as ControllerHolder
        if (appSettingsData == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null)
            return TaskUtils.forResult(null)
        }

        val reportPersistence = settings.controller as CrashlyticsController
        CrashlyticsController.logAnalyticsAppExceptionEvents(reportPersistence)
        reportPersistence.reportingCoordinator.sendReports(null, reportPersistence.backgroundWorker.executor)
        reportPersistence.unsentReportsHandled.trySetResult(null)
        return TaskUtils.forResult(null)
    }

    /**
     * Copies the JPEG bytes of the first plane into a new packet that reuses the source Exif and
     * geometry. With [IncorrectJpegMetadataQuirk] present the leading data may be trimmed.
     */
    fun convertToJpeg(image: JpegInput, format: Int): Packet {
        // The quirk is read from the nested holder the quirks constructor placed in target, so
        // this needs a holder built with a kind other than 9.
        val imageProxy = image.packet
        val jpegWithExifInfo = imageProxy.data as ImageProxy
        val jpegHolder = target as DispatchHolder
        val incorrectJpegMetadataQuirk =
            jpegHolder.target as IncorrectJpegMetadataQuirk?
        var data: ByteArray
        if (incorrectJpegMetadataQuirk != null) {
            val buffer = jpegWithExifInfo.getPlanes()[0].getBuffer()
            val capacity = buffer.capacity()
            // Copies the whole buffer capacity, rewinding first so the read starts at byte 0
            // whatever the buffer position.
            data = ByteArray(capacity)
            buffer.rewind()
            buffer.get(data)
            // Walk the segments from offset 2 looking for the SOS marker (FF DA). If the walk
            // cannot reach it, cut the data at the next FF D8 marker; if none is found the data
            // is kept as is.
            var startPos = 0
            var searchPos = 2
            var markerPos = 2
            while (true) {
                // A segment header is FF, a marker byte, then a big-endian length that counts its
                // own two bytes, so adding length plus 2 skips marker and payload. Example: FF E1
                // 00 10 at offset 2 moves markerPos to 2 + 16 + 2 = 20.
                if (markerPos + 4 <= capacity && data[markerPos] == 0xFF.toByte()) {
                    if (data[markerPos + 1] != 0xDA.toByte()) {
                        markerPos += (((data[markerPos + 2].toInt() and 0xFF) shl 8) or (data[markerPos + 3].toInt() and 0xFF)) + 2
                        continue
                    }
                } else {
                    while (true) {
                        val nextPos = searchPos + 1
                        if (nextPos > capacity) {
                            startPos = -1
                            break
                        }
                        if (data[searchPos] == 0xFF.toByte() && data[nextPos] == 0xD8.toByte()) {
                            startPos = searchPos
                            break
                        }
                        searchPos = nextPos
                    }
                    if (startPos == -1) {
                        break
                    }
                }
                // With the SOS reached startPos is still 0, so this only trims the copy to
                // buffer.limit(); after the fallback search it drops everything before the found
                // FF D8.
                data = Arrays.copyOfRange(data, startPos, buffer.limit())
                break
            }
        } else {
            val buffer = jpegWithExifInfo.getPlanes()[0].getBuffer()
            data = ByteArray(buffer.capacity())
            buffer.rewind()
            buffer.get(data)
        }
        val exif = imageProxy.exif
        // A packet without Exif throws NullPointerException here instead of producing a JPEG
        // packet without metadata.
        Objects.requireNonNull(exif)
        return Packet(
            data,
            exif,
            format,
            imageProxy.size,
            imageProxy.cropRect,
            imageProxy.rotationDegrees,
            imageProxy.sensorToBufferTransform,
            imageProxy.cameraCaptureResult
        )
    }

    /**
     * The cast alone checks that target is a NodeOwner; nothing else is done.
     */
    fun verifyHolder() {
        (target as NodeOwner).javaClass
    }

    /**
     * Encodes obj with the encoders from the target config; an IOException is swallowed, in which
     * case whatever was written so far is returned.
     */
    fun toJsonString(obj: Any?): String {
        val writer = StringWriter()
        try {
            val config = target as JsonEncoderConfig
            val encoder = JsonEncoderContext(
                writer,
                config.objectEncoders,
                config.valueEncoders,
                config.fallbackEncoder,
                config.ignoreNullValues
            )
            encoder.add(obj)
            encoder.close()
            encoder.jsonWriter.flush()
        } catch (ignored: IOException) {
        }

        return writer.toString()
    }

    companion object {
        @JvmStatic
        fun hasNotificationFlag(bundle: Bundle): Boolean {
            // True when the flag value is exactly "1" under either the short or the long prefix
            // form.
            return "1" == bundle.getString("gcm.n.e") || "1" == bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
        }

        /**
         * Encodes the YUV image to JPEG within its crop rect and reads the Exif back from the
         * encoded bytes.
         */
        @JvmStatic
        @Throws(ImageCaptureException::class)
        fun convertYuvToJpeg(image: JpegInput): Packet {
            // The JPEG is encoded from the crop rect region with the packet rotation and requested
            // quality; codec and Exif read failures are rewrapped as ImageCaptureException.
            val packet = image.packet
            val imageProxy = packet.data as ImageProxy
            val imageProxyCropRect = packet.cropRect
            val data: ByteArray
            try {
                data = ImageUtil.yuvImageToJpegByteArray(imageProxy, imageProxyCropRect, image.jpegQuality, packet.rotationDegrees)
            } catch (e: CodecFailedException) {
                throw ImageCaptureException("Failed to encode the image to JPEG.", e)
            }

            val exif: Exif
            try {
                val inputStream = ByteArrayInputStream(data)
                exif = Exif(ExifReader(inputStream))
            } catch (e: IOException) {
                throw ImageCaptureException("Failed to extract Exif from YUV-generated JPEG", e)
            }

            // The output image is the crop itself, so its size is the crop size and its crop rect
            // starts at the origin.
            val cropSize = Size(imageProxyCropRect.width(), imageProxyCropRect.height())
            val cropRect = Rect(0, 0, imageProxyCropRect.width(), imageProxyCropRect.height())
            val rotationDegrees = packet.rotationDegrees
            val baseSensorMatrix = packet.sensorToBufferTransform
            TransformUtils.normalizedRect
            // Shifts the sensor-to-buffer transform by the crop offset so sensor points land in
            // the cropped buffer; with crop left 100 and top 50, a point that mapped to buffer
            // (100, 50) now maps to (0, 0).
            val freeze: Matrix = Matrix(baseSensorMatrix).apply {
                postTranslate((-imageProxyCropRect.left).toFloat(), (-imageProxyCropRect.top).toFloat())
            }
            val timestamp = packet.cameraCaptureResult
            // 256 is the value of ImageFormat.JPEG.
            return Packet(
                data, exif, 256, cropSize, cropRect,
                rotationDegrees, freeze, timestamp
            )
        }

        @JvmStatic
        fun stripGcmPrefix(key: String): String {
            // "gcm.n." is six characters, so gcm.n.title becomes title; keys in the long form come
            // back unchanged.
            return if (key.startsWith("gcm.n.")) key.substring(6) else key
        }

        /**
         * Sets content type and usage from the config with no flags; capture policy is added from
         * API 29 and spatialization settings from API 32, so older releases get only the base
         * fields.
         */
        private fun buildAudioAttributes(config: AudioAttributesConfig): AudioAttributes {
            val builder = AudioAttributes.Builder().setContentType(config.contentType).setFlags(0).setUsage(config.usage)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                AudioAttributesApi29.setAllowedCapturePolicy(builder)
            }
            if (Build.VERSION.SDK_INT >= 32) {
                AudioAttributesApi32.setSpatializationBehavior(builder)
                AudioAttributesApi32.setIsContentSpatialized(builder)
            }
            return builder.build()
        }
    }
}
