/*
 * Holds one class whose integer kind picks behaviour across many small interfaces: event names,
 * result conversion, component creation and flag reads each branch on kind. The companion keeps
 * shared instances for kinds 1 and 21 through 28. Several methods ignore kind and return fixed
 * values, while settings parsing, inset padding and resource release work the same for every
 * instance. A companion helper copies a pooled bitmap reference out of a closeable image reference
 * and closes the input on every path.
 */
package app.camera.internal

import components.Evaluator
import components.SdkStartupBlock
import insets.InsetsPadding
import imaging.PooledBitmap
import imaging.PooledResource
import startup.StandaloneInitContinuation
import functions.ValueProvider
import references.CloseableReference
import references.ReferenceListener
import settings.Descriptor
import settings.Settings
import platform.SettingsSource
import platform.AppComponent
import session.SessionConfig
import features.FeatureFlags
import results.FrameResult
import metrics.MetricsUtils
import handlers.DefaultHandler
import logs.Logger
import nooplogs.NoOpLogger
import closing.Closeables
import events.Named
import app.parcel.Section
import app.parcel.StringUtil
import app.parcel.Frame
import app.parcel.LocaleType
import app.parcel.ImmutableArrayList
import app.parcel.EventSource
import app.core.FlagSource
import app.core.FlagsHolder
import androidx.camera.core.impl.A_2
import androidx.camera.core.impl.Y0_2
import androidx.camera.core.impl.u_2
import androidx.camera.core.impl.w_2
import androidx.camera.core.impl.y_2
import androidx.camera.core.impl.z_2
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.gms.internal.measurement.m3_2
import com.google.android.gms.internal.measurement.o3_2
import com.google.android.gms.internal.measurement.u4_2
import com.google.android.gms.internal.measurement.v3_2
import com.google.android.gms.internal.measurement.v4_2
import com.google.android.gms.internal.measurement.w3_2
import com.google.android.gms.internal.measurement.w4_2
import com.google.android.gms.internal.measurement.x3_2
import com.google.android.gms.internal.measurement.x4_2
import com.google.android.gms.internal.measurement.y4_2
import com.google.android.gms.internal.measurement.z4_2
import com.google.android.material.datepicker.b_2
import com.google.android.material.datepicker.d_2
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import android.hardware.camera2.CaptureResult
import android.view.View
import java.io.Closeable
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject
import org.slf4j.ILoggerFactory

/**
 * kind is fixed at construction and read only by the when expressions in getEventName,
 * getEventHandlerName, convertResult, createComponent and getFlag. Any kind without its own branch
 * takes the else case, so kind 4 gets "topWillAppear" and the Section conversion.
 */
class CameraConstants(@JvmField val kind: Int) : Evaluator, StandaloneInitContinuation, ValueProvider, Descriptor,
    EventSource, ReferenceListener, A_2, d_2, Named, FlagSource, ILoggerFactory {

    /**
     * Delegates with kind 4, which no when here names, so such an instance takes the else branch
     * of every kind switch.
     */
    constructor() : this(4) {
        LinkedHashSet<Any?>(20)
    }

    companion object {

        /**
         * Mutable shared slot that starts null; nothing in this class assigns or reads it.
         */
        @JvmField
        var instance: CameraConstants? = null

        /**
         * Kind 1 selects the createComponent branch that hands the startup block to
         * AnalyticsConnectorRegistrar.zza.
         */
        @JvmField
        val ANALYTICS_CONNECTOR = CameraConstants(1)

        /**
         * Kinds 21 through 27 each have their own branch in getFlag.
         */
        @JvmField
        val FLAG_21 = CameraConstants(21)

        @JvmField
        val FLAG_22 = CameraConstants(22)

        @JvmField
        val FLAG_23 = CameraConstants(23)

        @JvmField
        val FLAG_24 = CameraConstants(24)

        @JvmField
        val FLAG_25 = CameraConstants(25)

        @JvmField
        val FLAG_26 = CameraConstants(26)

        @JvmField
        val FLAG_27 = CameraConstants(27)

        /**
         * Kind 28 has no getFlag branch of its own, so it reads the else branch.
         */
        @JvmField
        val FLAG_28 = CameraConstants(28)

        /**
         * Clones the bitmap reference held by the referenced image, or returns null if the
         * reference is not valid or does not hold a pooled image. The given reference is
         * always closed.
         */
        @JvmStatic
        fun cloneReference(bitmapReference: CloseableReference<*>?): CloseableReference<*>? {
            // The finally block closes bitmapReference on every exit, including both null returns
            // and a thrown exception, so the caller gives up the input and owns only the returned
            // clone.
            try {
                // An invalid reference returns null at once, and the finally block still closes
                // it.
                if (!CloseableReference.isValid(bitmapReference)) {
                    return null
                }

                // Reached only after isValid accepted the reference.
                val image = bitmapReference!!.get()
                // Only PooledResource images are cloned; any other image type returns null.
                if (image is PooledResource) {
                    val pooledBitmap = image as PooledBitmap
                    // Cloning under the image's monitor orders it with any other code that
                    // synchronizes on the same object.
                    synchronized(pooledBitmap) {
                        // cloneOrNull yields either null or a new reference that the caller must
                        // close.
                        return CloseableReference.cloneOrNull(pooledBitmap.bitmapReference)
                    }
                } else {
                    return null
                }
            } finally {
                CloseableReference.closeSafely(bitmapReference)
            }
        }
    }

    /**
     * a, c, d, f, g, n and p ignore kind and return one fixed value each: -1, null or an
     * UNKNOWN-style constant.
     */
    override fun a(): Y0_2 = Y0_2.b

    override fun c(): Long {
        return -1L
    }

    override fun d(): z_2 {
        return z_2.UNKNOWN
    }

    /**
     * The name is ignored, and every call returns the same NoOpLogger.INSTANCE.
     */
    override fun e(name: String?): Logger {
        return NoOpLogger.INSTANCE
    }

    override fun f(): CaptureResult? {
        return null
    }

    override fun g(): w_2 {
        return w_2.UNKNOWN
    }

    override fun getEventName(): String
    {
        // Only kind 14 gives "topDidDisappear". Every other kind, including all companion
        // instances, gives "topWillAppear".
        return when(kind) {
            14 -> "topDidDisappear"
            else -> "topWillAppear"
        }
    }

    override fun getId(): Int {
        return 1
    }

    /**
     * Returns true at the first non-null element for which p(date) is true. An empty list or a
     * list of only nulls returns false. Each element must be a b_2 or null, or the cast throws.
     */
    override fun h(list: ArrayList<*>, date: Long): Boolean {
        for (item in list) {
            val dateValidator = item as b_2?
            if (dateValidator == null || !dateValidator.p(date)) {
                continue
            }
            return true
        }
        return false
    }

    override fun convertResult(value: Any?): Any? {
        // Kind 8 wraps a Frame directly. Every other kind casts value to Section, so a value of
        // another type makes the cast throw.
        return when(kind){
            8 -> FrameResult(value as Frame?)
            else -> {
                val section = value as Section

                val metrics = section.metrics
                val languageCode = section.languageCode
                val list = MetricsUtils.toList(metrics)
                val text = section.text
                // When StringUtil.isEmpty reports the text empty, an empty string is passed
                // instead of the raw value.
                val s = if (StringUtil.isEmpty(text)) "" else text
                // Bounds come from the same list passed to FrameResult, so the two describe the
                // same metrics.
                val bounds = MetricsUtils.bounds(list)
                // An empty language code becomes "und", so FrameResult always gets a code to work
                // with.
                val language = if (StringUtil.isEmpty(languageCode)) "und" else languageCode
                val rotation = section.metrics.rotation
                val defaultLocale = LocaleType.DEFAULT
                val empty = ImmutableArrayList.EMPTY

                // ImmutableArrayList.EMPTY fills the last argument.
                FrameResult(s, bounds, list, language, empty)
            }
        }
    }

    override fun createComponent(v: SdkStartupBlock): Any? {
        // Kind 1 delegates to AnalyticsConnectorRegistrar.zza. Every other kind looks up
        // AppComponent in the block, where a missing or mistyped entry fails the cast, and returns
        // a new DefaultHandler.
        return when(kind){
            1 -> AnalyticsConnectorRegistrar.zza(v)
            else -> {
                val app = v.get(AppComponent::class.java) as AppComponent
                DefaultHandler()
            }
        }
    }

    @Throws(JSONException::class)
    override fun parseSettings(source: SettingsSource, json: JSONObject): Settings {
        json.optInt("settings_version", 0)

        val expiresAtSecsFromNowInt = json.optInt("cache_duration", 3600)
        val onDemandUploadRatePerMinute = json.optDouble("on_demand_upload_rate_per_minute", 10.0)
        val onDemandBackoffBase = json.optDouble("on_demand_backoff_base", 1.2)
        val onDemandBackoffStepDurationSeconds = json.optInt("on_demand_backoff_step_duration_seconds", 60)

        val session: SessionConfig

        // Without a "session" object, the default 8 comes from an empty JSONObject. The second
        // SessionConfig argument is 5 in both branches.
        if (json.has("session")) {
            val maxCustomExceptionEvents = json.getJSONObject("session").optInt("max_custom_exception_events", 8)
            session = SessionConfig(maxCustomExceptionEvents, 5)
        } else {
            val maxCustomExceptionEvents = JSONObject().optInt("max_custom_exception_events", 8)
            session = SessionConfig(maxCustomExceptionEvents, 5)
        }

        // features is mandatory: getJSONObject throws JSONException when the key is absent or not
        // an object.
        val featuresObj = json.getJSONObject("features")
        // collect_reports defaults to true, while collect_anrs and collect_build_ids default to
        // false.
        val collectReportsEnabled = featuresObj.optBoolean("collect_reports", true)
        val collectAnrsEnabled = featuresObj.optBoolean("collect_anrs", false)
        val collectBuildIdEnabled = featuresObj.optBoolean("collect_build_ids", false)

        val features = FeatureFlags(collectReportsEnabled, collectAnrsEnabled, collectBuildIdEnabled)

        // An explicit expires_at is used as-is. Otherwise cache_duration seconds are added to now:
        // the default 3600 gives now plus 3,600,000 ms. The 1000L factor makes the product a Long,
        // so large durations do not overflow Int.
        val expiresAtMs =
            if (json.has("expires_at")) {
                json.optLong("expires_at")
            } else {
                expiresAtSecsFromNowInt * 1000L + System.currentTimeMillis()
            }

        return Settings(
            expiresAtMs,
            session,
            features,
            onDemandUploadRatePerMinute,
            onDemandBackoffBase,
            onDemandBackoffStepDurationSeconds,
        )
    }

    /**
     * Adds the compat values to the caller's padding in place, applies it to the view and returns
     * compat unchanged. Because padding is mutated, repeated calls keep adding unless the caller
     * resets it. In RTL, left and right swap: with j() 10 and k() 30, padding.left grows by 30 and
     * padding.right by 10.
     */
    override fun applyWindowInsets(view: View, compat: WindowInsetsCompat, padding: InsetsPadding): WindowInsetsCompat {
        padding.bottom = compat.i() + padding.bottom
        val rtl = ViewCompat.s(view) == View.LAYOUT_DIRECTION_RTL
        val leftInset = compat.j()
        val rightInset = compat.k()
        padding.left += if (rtl) rightInset else leftInset
        padding.right += if (rtl) leftInset else rightInset

        // Top is passed through untouched, since no value is added to it.
        ViewCompat.s0(view, padding.left, padding.top, padding.right, padding.bottom)
        return compat
    }

    override fun n(): y_2 {
        return y_2.UNKNOWN
    }

    override fun getEventHandlerName(): String {
        // Mirrors getEventName: kind 14 gives "onDidDisappear" and all others "onWillAppear".
        return when(kind){
            14 -> "onDidDisappear"
            else -> "onWillAppear"
        }
    }

    override fun p(): u_2 = u_2.UNKNOWN

    override fun release(value: Any?) {
        // value must be a Closeable or null. An IOException from closing is swallowed, but other
        // exceptions still propagate.
        val closeable = value as Closeable?
        try {
            Closeables.close(closeable)
        } catch (ioe: IOException) {
            // ignore
        }
    }

    override fun getFlag(): Any?
    {
        // Kinds 21 and 27 return Booleans, and 22 and 23 return Longs. Kinds 24 to 26 narrow a
        // Long with toInt, which keeps only the low 32 bits, so values above Int.MAX_VALUE wrap.
        // Any other kind, 28 and 4 included, returns the else branch's Boolean.
        return when(kind){
            21 -> {
                val flags = FlagsHolder.flags
                val flagDefaults = u4_2.b.a.a as v4_2
                w4_2.a.b() as Boolean
            }
            22 -> {
                val flags = FlagsHolder.flags
                m3_2.b.get()
                o3_2.T.b() as Long
            }
            23 -> {
                val flags = FlagsHolder.flags
                m3_2.b.get()
                o3_2.v0.b() as Long
            }
            24 -> {
                val flags = FlagsHolder.flags
                m3_2.b.get()
                (o3_2.o.b() as Long).toInt()
            }
            25 -> {
                val flags = FlagsHolder.flags
                m3_2.b.get()
                (o3_2.d.b() as Long).toInt()
            }
            26 -> {
                val flags = FlagsHolder.flags
                m3_2.b.get()
                (o3_2.r0.b() as Long).toInt()
            }
            27 -> {
                val flags = FlagsHolder.flags
                val flagDefaults = x4_2.b.a.a as y4_2
                z4_2.a.b() as Boolean
            }
            else -> {
                val flags = FlagsHolder.flags
                val flagDefaults = v3_2.b.a.a as w3_2
                x3_2.b.b() as Boolean
            }
        }
    }
}
