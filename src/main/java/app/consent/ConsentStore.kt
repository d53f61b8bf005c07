/*
 * Packs many unrelated roles into one object with two untyped slots. The constructor that is
 * called sets kind and fills first and second, and each method then casts those slots to the types
 * it expects, so calling a method on an instance built for a different role fails with a
 * ClassCastException. Preference-backed methods read and write JSON strings kept in a
 * PreferenceStore in first. Other roles cover work-database queries, a cross-process file lock, a
 * frame source, encoder setup callbacks, qualified-name tables, offset animation state and edit
 * buffers. wrapFrame, applyDelta and applyCommands replace the slots as they run, so later calls
 * see the values that earlier calls left behind.
 */
package app.consent

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.util.ArrayMap
import android.util.Log
import android.util.Pair
import android.util.Size
import android.view.Surface
import androidx.camera.core.impl.Y0_2
import androidx.camera.core.impl.n0_2
import androidx.camera.core.impl.o0_2
import androidx.room.RoomDatabase
import androidx.work.impl.WorkDatabase_Impl
import animation.AnimatedValue
import animation.Animations
import animation.VectorValue
import buffers.TextGapBuffer
import callbacks.CallbackAdapter
import classdata.ClassDataHolder
import classdata.ClassDataSource
import collections.CollectionHelpers
import com.google.android.gms.internal.measurement.K2_2
import com.google.android.gms.internal.measurement.P1_2
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.a_2
import common.Dimensions
import common.OffsetAnimationBlock
import common.PreferenceStore
import config.ConfigCache
import config.ConfigContainer
import coroutines.CancellableTask
import coroutines.Launcher
import coroutines.TaskImpl
import coroutines.TaskScope
import decoders.DecoderEntry
import describers.CommandDescriber
import descriptors.MetadataVersions
import descriptors.NameLookup
import deserialization.DeserializationHelper
import dispatch.DispatchRunnable
import editing.EditBuffer
import encoder.EncoderInput
import encoder.VideoEncoderImpl
import errors.ConfigParseException
import events.RetryEventBus
import extensions.ExtensionLoader
import extractors.ContainerExtractor
import files.FileVisitor
import finders.ClassFinder
import fonts.CallbackHandler
import fonts.FailureRunnable
import fonts.FontResult
import futures.FutureUtils
import futures.ResultCallback
import futures.TaskRunnable
import handlers.DataCallback
import identifiers.ClassIdentifier
import ids.ClassIds
import imaging.ImageFrame
import imaging.SettableFrame
import info.ImmutableFrameInfo
import input.EditCommand
import input.EditorValue
import layout.LayoutPolicy
import listeners.ListenerWrapper
import media.PlaybackEvent
import metadata.FrameInfo
import names.QualifiedName
import names.QualifiedNameKind
import names.QualifiedNameTable
import names.StringPool
import nodes.LayoutOwner
import observation.Snapshots
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import owners.OwnerWrapper
import payloads.PayloadStore
import platform.BinaryClassLookup
import platform.CameraLog
import platform.Checks
import platform.DbQueries
import platform.ExecutorProvider
import playback.PlaybackListener
import pools.SizedPool
import queries.QueryPool
import registries.EntryRegistry
import retry.RetryController
import retry.RetryHandler
import rollouts.RolloutBuilder
import rollouts.RolloutsSnapshot
import saving.SaveScope
import saving.StateSaver
import setup.SetupRetry
import state.States
import state.ValueState
import storage.DiskStorage
import storage.StorageEntry
import strings.StringConcat
import suppliers.ValueSupplier
import support.AudioResolver
import support.FlagLogger
import support.MultiProfileCheck
import tags.TagSource
import tasks.RetryRunnable
import text.PackedRange
import text.StyledText
import text.TextRanges
import units.ScreenDensity
import values.UnitValue
import values.UnmatchedBranchException
import values.ValueTriple
import video.AudioConfig
import video.AudioState
import video.EncoderListener
import video.EncoderSetup
import video.Messages
import video.RecorderState
import video.RecordingEvent
import video.RecordingRecord
import video.SetupState
import video.VideoRecorder
import java.io.DataInputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.lang.reflect.Constructor
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.nio.charset.StandardCharsets
import java.util.Collections
import java.util.IdentityHashMap
import java.util.LinkedList
import java.util.Locale
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

// Shared two-slot holder; which members apply depends on [kind] and on what the slots hold.
class ConsentStore : o0_2, RetryHandler, ClassDataSource, FileVisitor, NameLookup, ResultCallback<Any?>,
    ValueSupplier<Any?>, StateSaver<Any?, Any?> {
    /**
     * Set once by each constructor to tag the role. In this class only toString reads it, and only
     * the value 4 changes its output.
     */
    val kind: Int
    /**
     * Meaning depends on the constructor used. It is mutable because applyDelta stores its
     * launched job here and applyCommands stores the latest EditorValue here.
     */
    var first: Any? = null
    /**
     * Meaning depends on the constructor used. wrapFrame clears it after use, and applyDelta swaps
     * in a new AnimatedValue.
     */
    var second: Any? = null

    /**
     * Stores the two values unchecked. acquireFileLock uses it with 27, a channel and a lock. The
     * save and restore roles also rely on it to hold two functions.
     */
    constructor(i: Int, o1: Any?, o2: Any?) {
        kind = i
        first = o1
        second = o2
    }

    /**
     * Factory and static helpers. readSupportedAbis and acquireFileLock build their results
     * through the constructors further down.
     */
    companion object {
        /** Reads the device architecture id and the list of supported ABI names from the stream. */
        @JvmStatic
        @Throws(IOException::class)
        fun readSupportedAbis(inputStream: InputStream): ConsentStore {
            // Expected layout: one arch byte, an unsigned 16-bit count, then that many entries,
            // each an unsigned 16-bit length followed by that many UTF-8 bytes. DataInputStream
            // reads the multi-byte values big-endian.
            val dataInputStream = DataInputStream(inputStream)
            val arch = dataInputStream.readByte()
            // Only ids 1 to 4 are accepted. Any other byte throws before the ABI list is read, so
            // nothing more is consumed from the stream.
            val abi = when (arch) {
                1.toByte() -> "arm64-v8a"
                2.toByte() -> "armeabi-v7a"
                3.toByte() -> "x86_64"
                4.toByte() -> "x86"
                else -> {
                    throw RuntimeException(StringConcat.prefixed(arch.toInt(), "Unrecognized arch id: "))
                }
            }
            // The mask keeps counts above 32767 positive. For example, the bytes 0x80 0x00 read as
            // the short -32768 and become 32768 after masking.
            val abiCount = dataInputStream.readShort().toInt() and 0xffff
            val supportedAbis = ArrayList<String>()
            for (i in 0 until abiCount) {
                // The length is masked the same way. If the stream ends early, readFully throws an
                // EOFException, which is an IOException.
                val abiNameBytes = ByteArray(dataInputStream.readShort().toInt() and 0xffff)
                dataInputStream.readFully(abiNameBytes)
                supportedAbis.add(String(abiNameBytes, StandardCharsets.UTF_8))
            }
            // Builds a kind-23 instance. That constructor wraps the list in an unmodifiable view,
            // so callers cannot add ABIs through it.
            return ConsentStore(abi, supportedAbis)
        }

        /** Returns whether the given custom group value (a JSON object) contains the group id. */
        @JvmStatic
        fun containsGroup(groupId: String, customGroupValue: String?): Boolean {
            // Returns true only when the stored text parses as a JSON object that has the key. A
            // null value, a value that a_2.m accepts, or a parse failure each log at level 4 and
            // return false.
            val message: String
            if (customGroupValue != null && !a_2.m(customGroupValue)) {
                val locale = Locale.ENGLISH
                // The key and the whole JSON text are both lowercased with Locale.ENGLISH, so
                // matching ignores case. For example, "C0002" matches {"c0002":1}.
                val key = groupId.lowercase(locale)
                var jsonObject: JSONObject? = null
                // A successful parse returns from inside the try. Only a JSONException produces a
                // message here.
                message = try {
                    jsonObject = JSONObject(customGroupValue.lowercase(locale))
                    return jsonObject.has(key)
                } catch (e: JSONException) {
                    "error in json parsing for customGroup Value = $jsonObject"
                }
            } else {
                message = "customGroup Value not set."
            }
            OTLogger.c("OTSPUtils", 4, message)
            return false
        }

        /**
         * Opens or creates generatefid.lock in the app's files directory and takes an exclusive
         * FileChannel lock on it. lock() blocks until no other process holds the lock. On success
         * the caller owns the kind-27 instance and must call releaseLock to free the lock.
         */
        @JvmStatic
        fun acquireFileLock(context: Context): ConsentStore? {
            val fileLockFileName = "generatefid.lock"
            var threadLock: FileChannel? = null
            var fileLock: FileLock? = null
            try {
                threadLock = RandomAccessFile(File(context.filesDir, fileLockFileName), "rw").channel
                // If lock() throws, fileLock is still null. The cleanup below then only closes the
                // channel.
                fileLock = threadLock.lock()
                return ConsentStore(27, threadLock, fileLock)
            } catch (e: Throwable) {
                // Only I/O failures, errors and overlapping locks are swallowed here.
                if (e !is IOException && e !is Error && e !is OverlappingFileLockException) {
                    // Exceptions outside these three types are rethrown unchanged, skipping the
                    // log and the cleanup.
                    throw e
                }
                Log.e(
                    "CrossProcessLock",
                    "encountered error while creating and acquiring the lock, ignoring",
                    e
                )
                // Release and close each swallow their own IOException, so a failed release still
                // lets the channel close. Callers then see null, just as when opening failed.
                if (fileLock != null) {
                    try {
                        fileLock.release()
                    } catch (releaseError: IOException) {
                    }
                }
                if (threadLock != null) {
                    try {
                        threadLock.close()
                    } catch (closeError: IOException) {
                    }
                }
                return null
            }
        }
    }

    /**
     * Returns the culture common data.
     *
     * @return The culture common data.
     */
    fun getCultureCommonData(): JSONObject {
        // Returns the parsed JSON, or an empty JSONObject when the value is absent or a_2.m
        // accepts it, or when parsing fails, so the result is never null.
        val commonData: String? =
            (first as PreferenceStore).getPreferences().getString("OTT_CULTURE_COMMON_DATA", "")
        if (!a_2.m(commonData)) {
            try {
                return JSONObject(commonData)
            } catch (e: JSONException) {
                K2_2.x("error while returning common data, err: ", e, "OneTrust", 6)
            }
        }
        return JSONObject()
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background.
     */
    fun saveMigrationStatus(status: Int) {
        (first as PreferenceStore).getPreferences().edit().putInt("OT_MIGRATION_STATUS", status).apply()
    }

    /**
     * Lowercases both the stored JSON and the id, as containsGroup does. Any Exception while
     * parsing is logged and treated as not always active.
     */
    fun isAlwaysActiveGroup(groupId: String): Boolean {
        val groups: String? =
            (first as PreferenceStore).getPreferences().getString("OTT_ALWAYS_ACTIVE_GROUPS", "")
        if (!a_2.m(groups)) {
            try {
                val locale = Locale.ENGLISH
                if (JSONObject(groups!!.lowercase(locale)).has(groupId.lowercase(locale))) {
                    return true
                }
            } catch (e: Exception) {
                K2_2.v("Error in getting always active groups ", e, "OTSPUtils", 6)
            }
        }
        return false
    }

    /**
     * Returns the boolean status of consent logging if the consent logging enabled or not.
     *
     * @return True if consent logging enabled otherwise false.
     */
    fun isConsentLoggingEnabled(): Boolean {
        // Defaults to true when the key has never been written.
        return (first as PreferenceStore).getPreferences().getBoolean("OT_CONSENT_LOG_ENABLED", true)
    }

    /** Saves the limit-ad-tracking flag and returns whether the stored value changed. */
    fun saveLimitAdTrackingEnabled(enabled: Boolean): Boolean {
        // The flag is stored as the text "true" or "false". It is written when a_2.m accepts the
        // stored value, or when the parsed value differs from the new one. For example, stored
        // "false" with enabled=true parses to false, differs, writes "true" and returns true. Any
        // stored text other than a case-insensitive "true" parses as false.
        val store = first as PreferenceStore
        val stored: String? = store.getPreferences().getString("OT_IS_LIMIT_AD_TRACKING_ENABLED", "")
        if (a_2.m(stored)) {
            val value = enabled.toString()
            store.getPreferences().edit().putString("OT_IS_LIMIT_AD_TRACKING_ENABLED", value).apply()
            OTLogger.c("GoogleAdInfo", 4, "Saving Google Ad isLimitAdTrackingEnabled, value = $enabled")
            return true
        }
        if (java.lang.Boolean.parseBoolean(stored) != enabled) {
            val value = enabled.toString()
            store.getPreferences().edit().putString("OT_IS_LIMIT_AD_TRACKING_ENABLED", value).apply()
            OTLogger.c("GoogleAdInfo", 4, "Updating Google Ad isLimitAdTrackingEnabled, value = $enabled")
            return true
        }
        OTLogger.c("GoogleAdInfo", 4, "Google Ad isLimitAdTrackingEnabled status not changed.")
        return false
    }

    // Wraps a frame with the pending tag (if any); the pending tag is used only once.
    fun wrapFrame(frame: ImageFrame?): SettableFrame? {
        // A null frame returns early without touching second, so a pending tag survives until the
        // next real frame.
        if (frame == null) {
            return null
        }
        val tagBundle: Y0_2
        // With no TagSource pending, the frame gets the Y0_2.b bundle instead of a single-entry
        // one.
        if ((second as TagSource?) == null) {
            tagBundle = Y0_2.b
        } else {
            val source = second as TagSource
            // Uses only the first of tagValues. An empty tagValues throws here, before second is
            // cleared.
            val pair = Pair(source.tagKey, source.tagValues.get(0))
            val bundle = ArrayMap<String, Any?>()
            bundle.put(pair.first as String, pair.second)
            tagBundle = Y0_2(bundle)
        }
        // Cleared even when no tag was pending. The next wrapped frame gets a tag only if one is
        // set again.
        second = null
        // The new frame takes its size from the source width and height and keeps the source
        // timestamp, with the chosen tag bundle in its info.
        return SettableFrame(
            frame,
            Size(frame.getWidth(), frame.getHeight()),
            ImmutableFrameInfo(FrameInfo(null, tagBundle, frame.getInfo().getTimestamp()))
        )
    }

    /**
     * Returns the culture domain data.
     *
     * @return The culture domain data.
     */
    fun getCultureDomainData(): JSONObject {
        // Same pattern as getCultureCommonData but for the domain key: an empty JSONObject on
        // absence or a parse failure.
        val cultureDomainData: String? =
            (first as PreferenceStore).getPreferences().getString("OTT_CULTURE_DOMAIN_DATA", "")
        if (!a_2.m(cultureDomainData)) {
            try {
                return JSONObject(cultureDomainData)
            } catch (e: JSONException) {
                K2_2.x("error while returning culture domain data, err: ", e, "OneTrust", 6)
            }
        }
        return JSONObject()
    }

    /**
     * Stores a value only when a_2.b returns non-null for the input. Otherwise nothing is written
     * or logged. The stored long is date.time, which the key name and the log treat as
     * milliseconds.
     */
    fun saveTcStringCreatedDate(value: String?) {
        val date = a_2.b(value)
        if (date != null) {
            (first as PreferenceStore).getPreferences().edit()
                .putLong("OT_IAB_TC_STR_CREATED_IN_MILLISECONDS", date.time).apply()
            OTLogger.c(
                "TCStringDate", 2,
                "Updating tc string Created date from profile sync value,Date = " + value + " , milliseconds = "
                        + date.time
            )
        }
    }

    /**
     * Same as saveTcStringCreatedDate but for the last-updated key.
     */
    fun saveTcStringUpdatedDate(value: String?) {
        val date = a_2.b(value)
        if (date != null) {
            (first as PreferenceStore).getPreferences().edit()
                .putLong("OT_IAB_TC_STR_LAST_UPDATED_IN_MILLISECONDS", date.time).apply()
            OTLogger.c(
                "TCStringDate", 2,
                "Updating tc string updated date from profile sync value,Date = " + value + " , milliseconds = "
                        + date.time
            )
        }
    }

    /**
     * Returns the parsed OTT_DOMAIN_DATA, or an empty JSONObject when it is absent or malformed.
     */
    fun getDomainData(): JSONObject {
        val domainData: String? =
            (first as PreferenceStore).getPreferences().getString("OTT_DOMAIN_DATA", "")
        if (!a_2.m(domainData)) {
            try {
                return JSONObject(domainData)
            } catch (e: JSONException) {
                K2_2.x("error while returning domain data, err: ", e, "OneTrust", 6)
            }
        }
        return JSONObject()
    }

    /**
     * Returns the culture domain data as a string, or an empty string if there is none.
     */
    fun getCultureDomainDataString(): String {
        // getCultureDomainData already handles JSONException. This catch covers any other
        // Exception, such as one thrown while reaching the preferences, and maps it to "".
        try {
            val domainData: JSONObject = getCultureDomainData()
            // An empty object also yields "", so callers cannot tell empty data from missing data.
            if (domainData.length() > 0) {
                return domainData.toString()
            }
        } catch (e: java.lang.Exception) {
            K2_2.v("empty data as SDK not yet initialized ", e, "OneTrust", 3)
        }
        return ""
    }

    /**
     * Builds one assignment per rollout entry. The value comes from the config in first, then the
     * config in second, then "". Any JSONException on any entry aborts the whole build with a
     * ConfigParseException, so a partial snapshot is never returned.
     */
    @Throws(ConfigParseException::class)
    fun buildRolloutsState(container: ConfigContainer): RolloutsSnapshot {
        val rollouts = container.rolloutsMetadata
        val templateVersion = container.templateVersion
        val assignments = HashSet<Any?>()
        var i = 0
        while (i < rollouts.length()) {
            try {
                val jsonObject = rollouts.getJSONObject(i)
                val rolloutId = jsonObject.getString("rolloutId")
                val keys = jsonObject.getJSONArray("affectedParameterKeys")
                // Only the first key is used; the rest are logged and dropped. For example,
                // ["a","b"] logs a warning and proceeds with "a".
                if (keys.length() > 1) {
                    Log.w(
                        "FirebaseRemoteConfig",
                        String.format(
                            "Rollout has multiple affected parameter keys.Only the first key will be included in RolloutsState. rolloutId: %s, affectedParameterKeys: %s",
                            rolloutId, keys
                        )
                    )
                }
                // An empty key array gives parameterKey "", and both configs are then looked up
                // with "".
                val parameterKey = keys.optString(0, "")
                // Peeks the config again for each entry rather than once for the whole loop.
                val active = (first as ConfigCache).peek()
                var defaultValue: String? = null
                var value: String?
                if (active != null) {
                    value = try {
                        active.configs.getString(parameterKey)
                    } catch (e: JSONException) {
                        null
                    }
                } else {
                    value = null
                }
                // The fallback order is the active config, then the defaults in second, then "".
                // For example, when the active config lacks "a" and the defaults map "a" to "x",
                // the value is "x".
                if (value == null) {
                    val defaults = (second as ConfigCache).peek()
                    if (defaults != null) {
                        try {
                            defaultValue = defaults.configs.getString(parameterKey)
                        } catch (e: JSONException) {
                        }
                    }
                    value = defaultValue ?: ""
                }
                val builder = RolloutBuilder()
                if (rolloutId == null) {
                    throw NullPointerException("Null rolloutId")
                }
                builder.rolloutId = rolloutId
                val variantId = jsonObject.getString("variantId")
                if (variantId == null) {
                    throw NullPointerException("Null variantId")
                }
                builder.variantId = variantId
                if (parameterKey == null) {
                    throw NullPointerException("Null parameterKey")
                }
                builder.parameterKey = parameterKey
                builder.parameterValue = value
                builder.templateVersion = templateVersion
                builder.setFlags = (builder.setFlags.toInt() or 1).toByte()
                assignments.add(builder.build())
                i++
            } catch (e: JSONException) {
                throw ConfigParseException("Exception parsing rollouts metadata to create RolloutsState.", e)
            }
        }
        return RolloutsSnapshot(assignments)
    }

    /**
     * Returns the work_spec_id of every dependency row whose prerequisite_id equals id, including
     * null column values as null entries. A null id binds SQL NULL, which `=` never matches, so
     * the result is empty.
     */
    fun getDependentWorkIds(id: String?): ArrayList<String?> {
        val db: RoomDatabase = first as WorkDatabase_Impl
        val _sql = "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?"
        val _statement = QueryPool.acquire(1, _sql)
        val _argIndex = 1
        if (id == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, id)
        }
        // Room's check runs before the query is issued, so a disallowed call fails before any
        // cursor is opened.
        db.assertNotSuspendingTransaction()
        val _cursor = DbQueries.query(db, _statement, false)
        val _result: ArrayList<String?>
        try {
            _result = ArrayList(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: String?
                if (_cursor.isNull(0)) {
                    _item = null
                } else {
                    _item = _cursor.getString(0)
                }
                _result.add(_item)
            }
        } finally {
            // The cursor is closed and the pooled statement released even if reading a row throws.
            _cursor.close()
            _statement.release()
        }
        return _result
    }

    /**
     * Instantiates the extension through its loaded constructor, or returns null once the
     * extension class is known to be missing.
     */
    fun createExtractor(vararg args: Any?): ContainerExtractor? {
        val loadFailed = second as AtomicBoolean
        var constructor: Constructor<*>? = null
        // The AtomicBoolean in second is both the lock and the "class missing" flag. Once a
        // ClassNotFoundException is seen, every later call returns null without trying to load
        // again. Other load failures are rethrown and leave the flag unset, so the next call
        // retries.
        synchronized(loadFailed) {
            if (!(second as AtomicBoolean).get()) {
                try {
                    constructor = (first as ExtensionLoader).getConstructor()
                } catch (e: ClassNotFoundException) {
                    // Set flag so we don't try loading the class again
                    (second as AtomicBoolean).set(true)
                    constructor = null
                } catch (e: Exception) {
                    throw RuntimeException("Error instantiating extension", e)
                }
            } else {
                constructor = null
            }
        }
        val loaded = constructor ?: return null
        // newInstance runs outside the lock, so concurrent callers can build extractors in
        // parallel once the constructor is known.
        try {
            return loaded.newInstance(*args) as ContainerExtractor
        } catch (e: Exception) {
            throw IllegalStateException("Unexpected error creating extractor", e)
        }
    }

    fun getLayoutPolicy(): LayoutPolicy {
        // Reads the current value of the state that the kind-7 constructor built from the policy
        // passed in.
        return (second as ValueState).getValue() as LayoutPolicy
    }

    @Synchronized
    fun getOrAddEntryList(bucket: String): MutableList<Any?> {
        if (!(first as ArrayList<String>).contains(bucket)) {
            (first as ArrayList<String>).add(bucket)
        }
        var entries = (second as HashMap<String, MutableList<Any?>>).get(bucket)
        if (entries == null) {
            entries = ArrayList()
            (second as HashMap<String, MutableList<Any?>>).put(bucket, entries)
        }
        return entries
    }

    @Synchronized
    fun getResourceClasses(dataClass: Class<*>, resourceClass: Class<*>): ArrayList<Any?> {
        val result: ArrayList<Any?> = ArrayList()
        for (bucket in first as ArrayList<String>) {
            val entries = (second as HashMap<String, List<DecoderEntry>>).get(bucket) ?: continue
            for (entry in entries) {
                if (entry.dataClass.isAssignableFrom(dataClass)
                    && resourceClass.isAssignableFrom(entry.resourceClass) && !result.contains(entry.resourceClass)
                ) {
                    result.add(entry.resourceClass)
                }
            }
        }
        return result
    }

    /**
     * Returns the mobile data.
     */
    fun getMobileData(): JSONObject {
        // Same pattern as getProfileData: absent, a_2.m-accepted or malformed data gives an empty
        // JSONObject.
        try {
            val data: String? = (first as PreferenceStore).getPreferences().getString("OT_MOBILE_DATA", "")
            if (!a_2.m(data)) {
                return JSONObject(data)
            }
        } catch (e: JSONException) {
            K2_2.x("error while getting mobile data json, err: ", e, "OneTrust", 6)
        }
        return JSONObject()
    }

    /**
     * The query yields 1 when no dependency of id points to a workspec row whose state is other
     * than 2, and this returns true for that 1. For example, two prerequisites in states 2 and 0
     * make the count 1, the comparison 0, and the result false. A prerequisite with no workspec
     * row is not counted. A null id matches no rows, so the result is true.
     */
    fun hasCompletedAllPrerequisites(id: String?): Boolean {
        val db: RoomDatabase = first as WorkDatabase_Impl
        val _sql =
            "SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)"
        val _statement = QueryPool.acquire(1, _sql)
        if (id == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, id)
        }
        db.assertNotSuspendingTransaction()
        val _cursor = DbQueries.query(db, _statement, false)
        try {
            if (_cursor.moveToFirst()) {
                val _tmp = _cursor.getInt(0)
                return _tmp != 0
            } else {
                return false
            }
        } finally {
            // The cursor and statement are released on every path, including the early returns.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Unlike most getters here, it reads with a null default. The result is the "Groups" array of
     * a freshly parsed object; absent data or a parse failure, including a missing "Groups" key,
     * gives a new empty array.
     */
    fun getPreferenceCenterGroups(): JSONArray {
        val groups = JSONArray()
        val data: String? = (first as PreferenceStore).getPreferences().getString("OTT_PC_DATA", null)
        if (!a_2.m(data)) {
            try {
                return JSONObject(data).getJSONArray("Groups")
            } catch (e: JSONException) {
                K2_2.x("Error on getting pc group array, message = ", e, "OTSPUtils", 6)
                return groups
            }
        }
        return groups
    }

    /**
     * Returns the parsed profile data, or an empty JSONObject when it is absent, a_2.m-accepted or
     * malformed.
     */
    fun getProfileData(): JSONObject {
        try {
            val data: String? = (first as PreferenceStore).getPreferences().getString("OT_PROFILE_DATA", "")
            if (!a_2.m(data)) {
                return JSONObject(data)
            }
        } catch (e: JSONException) {
            K2_2.x("error while getting profile data json, err: ", e, "OneTrust", 6)
        }
        return JSONObject()
    }

    /**
     * Normalizes any value that a_2.m accepts to "". Otherwise the stored text is returned as is.
     */
    fun getTemplateType(): String? {
        val templateType: String? = (first as PreferenceStore).getPreferences().getString("OT_TEMPLATE_TYPE", "")
        if (a_2.m(templateType)) {
            return ""
        }
        return templateType
    }

    /**
     * optString yields "" when "IabType" is missing, and that is what a_2.o receives. Only
     * JSONException is caught, and both missing data and a parse failure end in the logged false.
     */
    fun isIabV2Type(): Boolean {
        try {
            val preferences: SharedPreferences = (first as PreferenceStore).getPreferences()
            var pcData: JSONObject? = null
            val data: String? = preferences.getString("OTT_PC_DATA", null)
            if (!a_2.m(data)) {
                pcData = JSONObject(data)
            }
            if (pcData != null) {
                val isIab2v2 = a_2.o(pcData.optString("IabType"))
                OTLogger.c("IAB2V2Flow", 3, "Is Iab2v2type = $isIab2v2")
                return isIab2v2
            }
        } catch (e: JSONException) {
            K2_2.x("Error on getting iab type : ", e, "IAB2V2Flow", 6)
        }
        OTLogger.c("IAB2V2Flow", 3, "Iab2v2type false.")
        return false
    }

    /**
     * Absent or a_2.m-accepted values give false. Otherwise only a case-insensitive "true" gives
     * true.
     */
    fun isProfileSyncEnabled(): Boolean {
        val value: String? =
            (first as PreferenceStore).getPreferences().getString("OTT_PROFILE_SYNC_PROFILE_STRING", null)
        if (a_2.m(value)) {
            return false
        }
        return java.lang.Boolean.parseBoolean(value)
    }

    /**
     * Code 0 counts as success and sends the typeface to the callback. Any other code goes to
     * FailureRunnable along with the code. Both paths are submitted through the handler in second
     * rather than calling the callback directly.
     */
    fun onFontResult(result: FontResult) {
        val handler = second as CallbackHandler
        val callback = first as DataCallback
        val code = result.result
        if (code == 0) {
            val typeface = result.typeface
            handler.execute(TaskRunnable(3, callback, typeface))
            return
        }
        handler.execute(FailureRunnable(callback, code, 0))
    }

    /**
     * Passes the frame from the source in first through wrapFrame, so it may pick up the pending
     * tag and clear it.
     */
    override fun a(): ImageFrame? {
        return wrapFrame((first as P1_2).a())
    }

    /**
     * Releases the lock before closing the channel. If release throws, close is skipped and only a
     * log entry is left. Pairs with the instance that acquireFileLock returns.
     */
    fun releaseLock() {
        try {
            (second as FileLock).release()
            (first as FileChannel).close()
        } catch (e: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e)
        }
    }

    override fun b(): Int {
        return (first as P1_2).b()
    }

    /** Splits a qualified name into its package parts, class parts and whether it is local. */
    fun splitQualifiedName(i: Int): ValueTriple {
        val packageNames: LinkedList<String?> = LinkedList()
        val classNames: LinkedList<String?> = LinkedList()
        var isLocal = false
        var index = i
        while (index != -1) {
            val qualifiedName = (second as QualifiedNameTable).names.get(index) as QualifiedName
            val strings = first as StringPool
            val name = strings.entries.get(qualifiedName.shortNameIndex) as String
            when (qualifiedName.kind) {
                QualifiedNameKind.CLASS -> {
                    classNames.addFirst(name)
                }
                QualifiedNameKind.PACKAGE -> {
                    packageNames.addFirst(name)
                }
                QualifiedNameKind.LOCAL -> {
                    // A LOCAL entry anywhere on the chain marks the whole name local, while its
                    // name still joins the class parts.
                    classNames.addFirst(name)
                    isLocal = true
                }
                else -> throw UnmatchedBranchException(0)
            }
            index = qualifiedName.parentIndex
        }
        return ValueTriple(packageNames, classNames, isLocal)
    }

    override fun c() {
        (first as P1_2).c()
    }

    /** Restarts the offset animation by [delta] when it exceeds the density threshold. */
    fun applyDelta(delta: Float, density: ScreenDensity, scope: TaskScope) {
        // Deltas at or below the threshold converted to pixels are ignored. Only larger ones
        // restart the animation.
        if (delta <= density.toPx(Dimensions.threshold)) {
            return
        }
        val snapshot = Snapshots.current()
        val observer: Function1<Any?, Unit>? = snapshot?.getReadObserver()
        // The current value is read under a non-observable snapshot, so this read is not recorded
        // as a state dependency. The previous snapshot and observer are restored in finally.
        val previous = Snapshots.makeCurrentNonObservable(snapshot)
        try {
            val value = ((second as AnimatedValue).valueState.getValue() as Number).toFloat()
            val job: CancellableTask? = first as TaskImpl?
            if (job != null) {
                // Any previous offset job is cancelled before a new one replaces it in first.
                job.cancel(null)
            }
            val animation = second as AnimatedValue
            // A running animation continues from its current value minus delta. For example, a
            // value of 10 and a delta of 4 restart it at 6. An idle animation starts over at
            // -delta.
            if (animation.isRunning) {
                second = Animations.copy(animation, value - delta, 0.0f, 30)
            } else {
                second = AnimatedValue(Animations.FLOAT_CONVERTER, -delta, null, 60)
            }
            // The launched job is kept in first so the next large delta can cancel it.
            first = Launcher.launch(scope, null, null, OffsetAnimationBlock(this, null), 3)
        } finally {
            Snapshots.restore(snapshot, previous, observer)
        }
    }

    override fun close() {
        (first as P1_2).close()
    }

    /**
     * No action on entering a directory. Only visitFile collects entries.
     */
    override fun preVisitDirectory(file: File) {
    }

    fun postEvent(event: PlaybackEvent) {
        // first is null whenever the constructor got no listener, and then events are silently
        // dropped. Otherwise the event is posted to run on the handler.
        val handler = first as Handler?
        if (handler != null) {
            handler.post(DispatchRunnable(22, this, event))
        }
    }

    override fun isLocalClassName(index: Int): Boolean {
        // Runs the full parent walk and keeps only the local flag.
        return splitQualifiedName(index).third as Boolean
    }

    override fun f(): Int {
        return (first as P1_2).f()
    }

    /**
     * Registers a ListenerWrapper that pairs this instance with the listener, on the caller's
     * executor, with the source in first.
     */
    override fun g(listener: n0_2, executor: Executor) {
        (first as P1_2).g(ListenerWrapper(15, this, listener), executor)
    }

    override fun get(): Any? {
        // Format and source come straight from the spec. A channel count of -1 in the spec takes
        // the profile's e, while any other value overrides it. For example, -1 with profile.e=2
        // gives 2, and 1 stays 1. The sample rate is resolved from the spec range, that channel
        // count, the source and profile.d.
        val spec = first as AudioConfig
        val format = AudioResolver.resolveFormat(spec)
        val source = AudioResolver.resolveSource(spec)
        var channelCount = spec.channelCount
        val sampleRateRange = spec.sampleRateRange
        val profile = second as androidx.camera.core.impl.d_2
        val profileChannelCount = profile.e
        if (channelCount == -1) {
            CameraLog.debug(
                "AudioSrcAdPrflRslvr",
                "Resolved AUDIO channel count from AudioProfile: $profileChannelCount"
            )
            channelCount = profileChannelCount
        } else {
            CameraLog.debug(
                "AudioSrcAdPrflRslvr",
                Messages.join(
                    profileChannelCount,
                    "Media spec AUDIO channel count overrides AudioProfile [AudioProfile channel count: ",
                    channelCount, ", Resolved Channel Count: ", "]"
                )
            )
        }
        val profileSampleRate = profile.d
        val sampleRate = AudioResolver.resolveSampleRate(sampleRateRange, channelCount, source, profileSampleRate)
        CameraLog.debug(
            "AudioSrcAdPrflRslvr",
            Messages.join(
                sampleRate, "Using resolved AUDIO sample rate or nearest supported from AudioProfile: ",
                profileSampleRate, "Hz. [AudioProfile sample rate: ", "Hz]"
            )
        )
        // Every field is first set to -1 and then overwritten. a gets the format, b the sample
        // rate, c the channel count and d the source.
        val settings = com.google.firebase.messaging.s_2()
        val unset: Int = -1
        settings.a = unset
        settings.b = unset
        settings.c = unset
        settings.d = unset
        settings.a = format
        settings.d = source
        settings.c = channelCount
        settings.b = sampleRate
        return settings
    }

    override fun getHeight(): Int {
        return (first as P1_2).getHeight()
    }

    override fun getString(index: Int): String {
        // Indexes the string pool directly. An index out of range, or an entry that is not a
        // String, throws.
        return (first as StringPool).entries.get(index) as String
    }

    override fun getSurface(): Surface? {
        return (first as P1_2).getSurface()
    }

    override fun getWidth(): Int {
        return (first as P1_2).getWidth()
    }

    override fun onRetryRequested() {
        (first as RetryEventBus).post(UnitValue.INSTANCE)
    }

    override fun restore(value: Any?): Any? {
        // Delegates to the function held in second. save uses the function in first, so both must
        // be supplied through the two-value constructor.
        return (second as (Any?) -> Any?).invoke(value)
    }

    override fun visitFile(file: File) {
        // Files that DiskStorage cannot parse are skipped. A match on ".cnt" adds an entry built
        // from info.second and the file to the list in first.
        val info = DiskStorage.parseFileInfo(second as DiskStorage, file)
        if (info != null && info.first as String === ".cnt") {
            (first as ArrayList<Any?>).add(StorageEntry(info.second as String, file))
        }
    }

    override fun onRetryStarted() {
        (second as RetryController).state.update(true)
    }

    override fun getQualifiedClassName(index: Int): String {
        // Package parts are joined with "/" and class parts with ".". For example, [a, b] and
        // [Outer, Inner] give "a/b/Outer.Inner", and with no packages the result is "Outer.Inner".
        val parts = splitQualifiedName(index)
        val packageNames = parts.first as List<*>
        val className: String = CollectionHelpers.joinToString(parts.second as List<*>, ".", null, null, null, 62)
        if (packageNames.isEmpty()) {
            return className
        }
        return CollectionHelpers.joinToString(packageNames, "/", null, null, null, 62) + "/" + className
    }

    override fun save(scope: SaveScope, value: Any?): Any? {
        return (first as (SaveScope, Any?) -> Any?).invoke(scope, value)
    }

    override fun postVisitDirectory(file: File) {
    }

    override fun o(): ImageFrame? {
        return wrapFrame((first as P1_2).o())
    }

    override fun onFailure(t: Throwable) {
        CameraLog.error("Recorder", "VideoEncoder Setup error: $t", t)
        val retry = second as SetupRetry
        var attempts = retry.attempts
        // While attempts is below maxAttempts, it is incremented and a retry is scheduled on the
        // main-thread scheduler after RETRY_DELAY_MS, which hands the task to the recorder's
        // sequential executor. Starting from 0 with maxAttempts 3, the first three failures retry
        // and the fourth falls through to the error path.
        if (attempts < retry.maxAttempts) {
            attempts++
            retry.attempts = attempts
            val retryTask = RetryRunnable(21, this)
            val executor = (retry.recorder as VideoRecorder).sequentialExecutor
            val delay = VideoRecorder.RETRY_DELAY_MS
            val unit = TimeUnit.MILLISECONDS
            retry.scheduledRetry = ExecutorProvider.mainThread().schedule(DispatchRunnable(27, executor, retryTask), delay, unit)
            return
        }
        val recorder = retry.recorder as VideoRecorder
        var pendingRecording: RecordingRecord? = null
        // Under the recorder lock, ordinals 0, 1 and 2 reset the stream id and move to ERROR, and
        // only 1 and 2 also take and clear the pending recording. Ordinals 3 to 7 are not expected
        // here and throw. Any other ordinal does nothing.
        synchronized(recorder.lock) {
            val ordinal = recorder.state.ordinal
            pendingRecording = null
            when (ordinal) {
                1, 2 -> {
                    pendingRecording = recorder.pendingRecording
                    recorder.pendingRecording = null
                    recorder.setStreamId(-1)
                    recorder.setState(RecorderState.ERROR)
                }
                0 -> {
                    recorder.setStreamId(-1)
                    recorder.setState(RecorderState.ERROR)
                }
                3, 4, 5, 6, 7 -> throw AssertionError(
                    "Encountered encoder setup error while in unexpected state " + recorder.state + ": " + t
                )
                else -> {}
            }
        }
        val toFinalize = pendingRecording
        // Finalization runs after the synchronized block, so the recorder lock is not held while
        // it executes. It passes code 7 and the setup error as the cause.
        if (toFinalize != null) {
            recorder.finalizePendingRecording(toFinalize, 7, t)
        }
    }

    override fun onSuccess(result: Any?) {
        // A null result only gets logged, and no state changes.
        val createdEncoder = result as VideoEncoderImpl?
        CameraLog.debug("Recorder", "VideoEncoder is created. $createdEncoder")
        if (createdEncoder != null) {
            val isCurrentSetup =
                ((second as SetupRetry).recorder as VideoRecorder).pendingSetup === (first as EncoderSetup)
            var recordingToStart: RecordingRecord? = null
            // Both checks throw unless this setup is still the recorder's pending setup and no
            // encoder has been installed yet.
            Checks.checkState(null, isCurrentSetup)
            Checks.checkState(null, ((second as SetupRetry).recorder as VideoRecorder).videoEncoder == null)
            val recorder = (second as SetupRetry).recorder as VideoRecorder
            val setup = first as EncoderSetup
            val executor = recorder.sequentialExecutor
            val videoEncoder = setup.encoder
            recorder.videoEncoder = videoEncoder
            (videoEncoder.input as EncoderInput).prepare()
            val format = recorder.videoEncoder.mediaFormat
            if (format.containsKey("bitrate")) {
                format.getInteger("bitrate")
            }
            val surface: Surface?
            if (setup.state != SetupState.READY) {
                surface = null
            } else {
                surface = setup.surface
            }
            recorder.activeSurface = surface
            recorder.applySurface(surface)
            val listener = EncoderListener(recorder)
            setup.executor = executor
            setup.listener = listener
            // The ready callback is registered on a non-cancelling view of the future, so
            // cancelling that view does not cancel the setup's own future.
            FutureUtils.addCallback(
                FutureUtils.nonCancelling(setup.readyFuture),
                CallbackAdapter(recorder, setup, false, 18),
                executor
            )
            val current = (second as SetupRetry).recorder as VideoRecorder
            var recordingToFinalize: RecordingRecord? = null
            var error: RuntimeException? = null
            var paused = false
            var errorCode = 0
            var startNow = false
            synchronized(current.lock) {
                val ordinal = current.state.ordinal
                // Decisions are made under the lock, and the actions they lead to run after it is
                // released. Ordinal 0 just becomes IDLING. Ordinals 1 and 2 either finalize the
                // pending recording with code 4, when audio is INACTIVE, or make it active.
                // Ordinals 4 and 5 require a persistent in-progress recording and restart it.
                // Ordinal 6 is allowed only while waiting for a surface.
                when (ordinal) {
                    0 -> current.setState(RecorderState.IDLING)
                    1, 2 -> {
                        // Ordinals 2 and 5 are the paused variants of 1 and 4.
                        paused = ordinal == 2
                        // A pending recording is only handled when no recording is active.
                        if (current.activeRecording == null) {
                            if (current.audioState == AudioState.INACTIVE) {
                                recordingToFinalize = current.pendingRecording
                                current.pendingRecording = null
                                current.clearPendingState()
                                error = VideoRecorder.PENDING_RECORDING_ERROR
                                errorCode = 4
                            } else {
                                recordingToStart = current.makePendingRecordingActive(current.state)
                            }
                        }
                    }
                    3, 7 -> throw AssertionError("Incorrectly invoke onConfigured() in state " + current.state)
                    4, 5 -> {
                        paused = ordinal == 5
                        Checks.checkState(
                            "Unexpectedly invoke onConfigured() when there's a non-persistent in-progress recording",
                            current.isPersistentRecordingInProgress()
                        )
                        startNow = true
                    }
                    6 -> {
                        if (!current.awaitingSurface) {
                            throw AssertionError("Unexpectedly invoke onConfigured() in a STOPPING state when it's not waiting for a new surface.")
                        }
                    }
                    8 -> CameraLog.warn("Recorder", "onConfigured() was invoked when the Recorder had encountered error")
                    else -> {}
                }
            }
            // Restarts the in-progress recording and the encoder. A deferred status update is sent
            // once as a RecordingEvent, and the encoder is paused again if the state was paused.
            if (startNow) {
                current.startRecording(current.inProgressRecording, true)
                current.videoEncoder.start()
                if (current.pendingStatusUpdate) {
                    val inProgress = current.inProgressRecording
                    val options = inProgress.outputOptions
                    val stats = current.currentStats()
                    inProgress.dispatchEvent(RecordingEvent(options, stats))
                    current.pendingStatusUpdate = false
                }
                if (paused) {
                    current.videoEncoder.pause()
                    return
                }
            } else {
                // At most one of start and finalize applies, and recordingToStart takes
                // precedence.
                val toStart = recordingToStart
                if (toStart != null) {
                    current.startPendingRecording(toStart, paused)
                    return
                }
                val toFinalize = recordingToFinalize
                if (toFinalize != null) {
                    current.finalizePendingRecording(toFinalize, errorCode, error)
                }
            }
        }
    }

    /**
     * Returns the saved consent value for a custom group, or -1 if none is stored.
     *
     * @param customGroupId consent id of group.
     */
    fun getConsentStatus(customGroupId: String): Int {
        // Always-active groups report 1 without looking at stored status.
        if (isAlwaysActiveGroup(customGroupId)) {
            return 1
        }
        val groupStatus: String? =
            (first as PreferenceStore).getPreferences().getString("OTT_CONSENT_STATUS", "")
        val message: String
        // Lookup ignores case as in containsGroup. For example, {"C0001":0} with id "c0001"
        // returns 0. A non-integer value makes getInt throw, which is logged and gives -1.
        if (!a_2.m(groupStatus)) {
            val locale = Locale.ENGLISH
            val id: String = customGroupId.lowercase(locale)
            var jsonObject: JSONObject? = null
            message = try {
                jsonObject = JSONObject(groupStatus!!.lowercase(locale))
                if (jsonObject.has(id)) {
                    return jsonObject.getInt(id)
                }
                return -1
            } catch (e: JSONException) {
                "error in json parsing for customGroup Value = $jsonObject"
            }
        } else {
            message = "customGroup Value not set."
        }
        OTLogger.c("OTSPUtils", 3, message)
        return -1
    }

    /**
     * Unlike the other getters, returns null rather than an empty object when data is absent or
     * malformed.
     */
    fun getActiveGoogleVendors(): JSONObject? {
        try {
            val data: String? =
                (first as PreferenceStore).getPreferences().getString("OT_GOOGLE_ACTIVE_VENDOR_LIST", null)
            if (!a_2.m(data)) {
                return JSONObject(data)
            }
        } catch (e: JSONException) {
            K2_2.x("error while getting culture data json on getActiveGoogleVendors, err: ", e, "OneTrust", 6)
        }
        return null
    }

    fun saveDataSubjectIdentifierType(type: Int) {
        (first as PreferenceStore).getPreferences().edit().putInt("OTT_DATA_SUBJECT_IDENTIFIER_TYPE", type).apply()
    }

    /**
     * Stores a new data subject identifier and, if consent was given, logs the stored consent
     * payload again with it.
     */
    @Throws(JSONException::class)
    fun overrideDataSubjectIdentifier(context: Context, identifier: String?) {
        // Acts only when the new identifier differs from the stored one, with a stored null
        // counted as "". It stores the identifier, rewrites the saved payloads through
        // setIdentifierToConsentPayload, and only then reloads the log data, so any payload sent
        // carries the new identifier.
        val store = first as PreferenceStore
        OTLogger.c("consentLoggingDH", 4, "override data subject identifier : $identifier")
        var consentLogData = JSONObject()
        val identifierStore = second as ConsentStore
        val stored: String? = (identifierStore.first as PreferenceStore).getPreferences()
            .getString("OTT_DATA_SUBJECT_IDENTIFIER", "")
        if ((stored ?: "") != identifier) {
            (identifierStore.first as PreferenceStore).getPreferences().edit()
                .putString("OTT_DATA_SUBJECT_IDENTIFIER", identifier).apply()
            setIdentifierToConsentPayload()
            if (!a_2.m(store.getPreferences().getString("OTT_CONSENT_LOG_DATA", ""))) {
                consentLogData = JSONObject(store.getPreferences().getString("OTT_CONSENT_LOG_DATA", ""))
            }
            if (consentLogData.length() > 0) {
                val preferencesName = "com.lansano.otpublishers.headless.preference" + "OTT_DEFAULT_USER"
                // With multi-profile enabled, consent status is read from the active profile's
                // preferences, found through the id stored in the default-user file. Otherwise it
                // is read from the default-user file itself.
                var useProfile = 0
                val sharedPreferences = context.getSharedPreferences(preferencesName, 0)
                val profilePreferences: SharedPreferences?
                if (MultiProfileCheck.isEnabled(context)) {
                    val profileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                    profilePreferences = com.lansano.otpublishers.headless.Internal.Preferences.b_2(
                        context,
                        sharedPreferences, profileId
                    )
                    useProfile = 1
                } else {
                    profilePreferences = null
                }
                // The default is -1, so only an explicitly stored status of 1 leads to logging
                // again.
                if ((if (useProfile != 0) profilePreferences!! else sharedPreferences)
                        .getInt("OTT_USER_CONSENT_STATUS", -1) == 1
                ) {
                    OTLogger.c("consentLoggingDH", 4, "Consent logging with overridden data subject identifier")
                    // The payload is handed to d_2(context).b only when it lists at least one
                    // purpose. A missing "consentPayload" or "purposes" key throws the declared
                    // JSONException.
                    if (consentLogData.getJSONObject("consentPayload").getJSONArray("purposes").length() > 0) {
                        val consentApi = consentLogData.getString("consentApi")
                        com.lansano.otpublishers.headless.Internal.Network.d_2(context)
                            .b(1, consentApi, consentLogData.getJSONObject("consentPayload").toString())
                    }
                }
            }
        }
    }

    @Throws(JSONException::class)
    fun saveConsentLogData(consentLogData: ValueHolder) {
        val consentPayload = JSONObject()
        val consentLogResponse = JSONObject()
        val consentHolder = consentLogData.second as com.google.android.gms.internal.measurement.c_2
        consentPayload.put("identifier", consentHolder.d as String?)
        consentPayload.put("purposes", consentHolder.c as JSONArray?)
        consentPayload.put("requestInformation", consentHolder.b as String?)
        consentLogResponse.put("consentApi", consentLogData.first as String?)
        consentLogResponse.put("consentPayload", consentPayload)
        OTLogger.c("consent data", 3, "data$consentLogResponse")
        val consentLogDataStr = consentLogResponse.toString()
        val store = first as PreferenceStore
        store.getPreferences().edit().putString("OTT_CONSENT_LOG_DATA", consentLogDataStr).apply()

        // setting the default payload
        PayloadStore.save(consentLogResponse, store.getPreferences().edit(), "OT_CL_DEFAULT_PAYLOAD")

        // If a default payload exists after saving, its purposes are replaced with the stored
        // transaction values. Those values must parse as a JSON array, or the JSONException
        // propagates after the log data has already been written.
        if (!store.getPreferences().getString("OT_CL_DEFAULT_PAYLOAD", "")!!.isEmpty()) {
            val defaultPayloadStr = store.getPreferences().getString("OT_CL_DEFAULT_PAYLOAD", "")
            val transactionValues = store.getPreferences().getString("OT_CL_DEFAULT_TRANSACTION_VALUES", "")
            val defaultPayload = JSONObject(defaultPayloadStr)
            val purposes = JSONArray(transactionValues)
            defaultPayload.getJSONObject("consentPayload").put("purposes", purposes)
            OTLogger.c("consentLoggingDH", 3, "default payload $defaultPayload")
            PayloadStore.save(defaultPayload, store.getPreferences().edit(), "OT_CL_DEFAULT_PAYLOAD")
        }
    }

    override fun toString(): String {
        // Kind 4 prints both slots as "first, second", with null printed as "null". Every other
        // kind uses Object's default.
        when (kind) {
            4 -> return (first as String?) + ", " + (second as String?)
            else -> return super.toString()
        }
    }

    fun saveAuthenticatedConsentFlag(flag: Boolean) {
        // Logs the flag, then stores it under OT_AUTHENTICATED_CONSENT_SERVER_FLAG.
        FlagLogger.log("saveAuthenticatedConsentFlag = ", 3, "authenticatedConsentFlow", flag)
        (first as PreferenceStore).getPreferences().edit()
            .putBoolean("OT_AUTHENTICATED_CONSENT_SERVER_FLAG", flag).apply()
    }

    override fun findClassData(classId: ClassIdentifier): ClassDataHolder? {
        // Returns null when no binary class is found for the id. Otherwise the helper in second
        // builds the class data from the lookup result.
        val finder = first as ClassFinder
        val helper = second as DeserializationHelper
        val lookupResult = BinaryClassLookup.find(finder, classId, MetadataVersions.DEFAULT) ?: return null
        ClassIds.of(lookupResult.klass).equals(classId)
        return helper.createClassData(lookupResult)
    }

    //Function to set DSID to consent payload
    fun setIdentifierToConsentPayload() {
        // Writes the current identifier, or "" when none is stored, into the consent log data and,
        // if present, the default payload. Any exception is logged and swallowed. If the second
        // write fails, the first one stays.
        val store = first as PreferenceStore
        try {
            if (!a_2.m(store.getPreferences().getString("OTT_CONSENT_LOG_DATA", ""))) {
                OTLogger.c("consentLoggingDH", 4, "setting DSID to Consent payload")
                val consentPayload = JSONObject(store.getPreferences().getString("OTT_CONSENT_LOG_DATA", ""))
                var identifier: String? = ((second as ConsentStore).first as PreferenceStore).getPreferences()
                    .getString("OTT_DATA_SUBJECT_IDENTIFIER", "")
                if (identifier == null) {
                    identifier = ""
                }
                consentPayload.getJSONObject("consentPayload").put("identifier", identifier)
                val consentData = consentPayload.toString()
                store.getPreferences().edit()
                    .putString("OTT_CONSENT_LOG_DATA", consentData)
                    .apply()

                if (!store.getPreferences().getString("OT_CL_DEFAULT_PAYLOAD", "")!!.isEmpty()) {
                    val defaultPayload = JSONObject(store.getPreferences().getString("OT_CL_DEFAULT_PAYLOAD", ""))
                    defaultPayload.getJSONObject("consentPayload").put("identifier", identifier)
                    store.getPreferences().edit()
                        .putString("OT_CL_DEFAULT_PAYLOAD", defaultPayload.toString())
                        .apply()
                }
            }
        } catch (e: Exception) {
            K2_2.v("error while setting DSID to consent payload", e, "consentLoggingDH", 6)
        }
    }

    /** Applies a batch of edit commands to the buffer and stores the resulting value. */
    fun applyCommands(list: List<*>): EditorValue {
        // Commands run in list order on the buffer in second. The first failure stops the batch
        // and leaves earlier changes in the buffer. The rethrown message lists every command, with
        // the failing one passed to CommandDescriber.
        var originalSelection: PackedRange? = null
        var command: EditCommand? = null
        try {
            val size = list.size
            for (i in 0 until size) {
                command = list.get(i) as EditCommand
                command.applyTo(second as EditBuffer)
            }
        } catch (e: Exception) {
            val sb = StringBuilder()
            val length = ((second as EditBuffer).text as TextGapBuffer).getLength()
            val composition = (second as EditBuffer).getComposition().toString()
            val buffer = second as EditBuffer
            val selection = PackedRange.describe(TextRanges.of(buffer.selectionStart, buffer.selectionEnd))
            sb.append("Error while applying EditCommand batch to buffer (length=${length}, composition=${composition}, selection=${selection}):")
            sb.append('\n')
            CollectionHelpers.joinTo(list, sb, "\n", null, null, CommandDescriber(command, this), 60)
            val message = sb.toString()
            throw RuntimeException(message, e)
        }
        // A successful batch builds a new EditorValue from the buffer's text, selection and
        // composition, and stores it in first. The next batch compares against that value.
        val buffer = second as EditBuffer
        val updatedText: String = buffer.text.toString()
        val updatedAnnotatedText = StyledText(updatedText)
        val updatedSelection = TextRanges.of(buffer.selectionStart, buffer.selectionEnd)
        val currentSelection = PackedRange(updatedSelection)

        if (!PackedRange.isCollapsed((first as EditorValue).selection)) {
            originalSelection = currentSelection
        }

        val newSelection = if (originalSelection != null) originalSelection.packed else TextRanges.of(
            PackedRange.start(updatedSelection),
            PackedRange.end(updatedSelection)
        )
        val composition = (second as EditBuffer).getComposition()
        val value = EditorValue(updatedAnnotatedText, newSelection, composition)
        first = value
        return value
    }

    /**
     * Sets only kind and leaves both slots null.
     */
    constructor(i: Int, flag: Boolean) {
        kind = i
    }

    /**
     * Both branches put a new PreferenceStore in first. Kind 25 pairs it with a DataCallback. Any
     * other kind pairs it with a nested kind-25 instance sharing the same store, and that nested
     * instance is what overrideDataSubjectIdentifier and setIdentifierToConsentPayload read
     * through second.
     */
    constructor(context: Context, i: Int) {
        kind = i
        when (i) {
            25 -> {
                val store = PreferenceStore(context, 13)
                first = store
                second = DataCallback(store)
            }
            else -> {
                val store = PreferenceStore(context, 13)
                first = store
                second = ConsentStore(store)
            }
        }
    }

    /**
     * Kind 25: the store plus a DataCallback built on it.
     */
    constructor(store: PreferenceStore) {
        kind = 25
        first = store
        second = DataCallback(store)
    }

    /**
     * Kind 13: the string pool and name table used by splitQualifiedName, getString and the two
     * name lookups.
     */
    constructor(strings: StringPool, qualifiedNames: QualifiedNameTable) {
        kind = 13
        first = strings
        second = qualifiedNames
    }

    /**
     * Kind 3 builds the idle AnimatedValue at 0 that applyDelta expects, with first left null so
     * there is no job to cancel. Kind 8 holds two counters, and kind 19 an EntryRegistry and a
     * SizedPool. Every other kind gets the list and map that getOrAddEntryList and
     * getResourceClasses use.
     */
    constructor(i: Int) {
        kind = i
        when (i) {
            3 -> {
                val converter = Animations.FLOAT_CONVERTER
                val initial = 0.0f
                second = AnimatedValue(
                    converter, initial, converter.toVector.invoke(initial) as VectorValue,
                    Long.MIN_VALUE, Long.MIN_VALUE, false
                )
            }
            8 -> {
                first = AtomicInteger()
                second = AtomicInteger()
            }
            19 -> {
                first = EntryRegistry(12, 0.toByte())
                second = SizedPool(16)
            }
            else -> {
                first = ArrayList<Any?>()
                second = HashMap<Any?, Any?>()
            }
        }
    }

    /**
     * Kind 29 records the thread that built the instance next to the value.
     */
    constructor(value: Any?) {
        kind = 29
        first = value
        second = Thread.currentThread()
    }

    /**
     * Kind 0 holds the database that the two dependency queries cast first to, plus an
     * InsertionAdapter built on the same database.
     */
    constructor(db: WorkDatabase_Impl) {
        kind = 0
        first = db
        second = InsertionAdapter(db, 0)
    }

    /**
     * Kind 7 wraps the policy in a state that getLayoutPolicy reads.
     */
    constructor(owner: LayoutOwner, policy: LayoutPolicy) {
        kind = 7
        first = owner
        second = States.of(policy)
    }

    /**
     * Kind 22 uses an identity-based set, so members are compared by reference, not by equals.
     */
    constructor(db: RoomDatabase) {
        kind = 22
        first = db
        second = Collections.newSetFromMap(IdentityHashMap<Any?, Boolean>())
    }

    /**
     * Kind 23: the view is read-only, but it reflects later changes to the list passed in.
     */
    constructor(abi: String, supportedAbis: ArrayList<*>) {
        kind = 23
        first = abi
        second = Collections.unmodifiableList(supportedAbis)
    }

    /**
     * Kind 5: second starts null, so wrapped frames get the default tag bundle until a TagSource
     * is put there.
     */
    constructor(reader: P1_2) {
        kind = 5
        first = reader
    }

    constructor(handler: Handler?, listener: PlaybackListener?) {
        kind = 15
        // A handler is required whenever a listener is given.
        first = if (listener != null) handler!! else null
        second = listener
    }

    /**
     * Kind 9: the controller is updated by onRetryStarted and the bus is posted to by
     * onRetryRequested.
     */
    constructor(controller: RetryController, retryEventBus: RetryEventBus) {
        kind = 9
        second = controller
        first = retryEventBus
    }

    /**
     * Kind 12: visitFile parses files with the storage in second and collects entries in the fresh
     * list in first.
     */
    constructor(storage: DiskStorage) {
        kind = 12
        second = storage
        first = ArrayList<Any?>()
    }

    /**
     * Kind 17 keeps the owner and an OwnerWrapper around it.
     */
    constructor(owner: Owner) {
        kind = 17
        second = owner
        first = OwnerWrapper(owner)
    }

    /**
     * Kind 16: the flag starts false, so the first createExtractor call tries to load the
     * constructor.
     */
    constructor(loader: ExtensionLoader) {
        kind = 16
        first = loader
        second = AtomicBoolean(false)
    }

    /**
     * Kind 18: onSuccess and onFailure read the recorder through the retry state in second and
     * compare the setup in first with its pending setup.
     */
    constructor(retry: SetupRetry, setup: EncoderSetup) {
        kind = 18
        second = retry
        first = setup
    }
}
