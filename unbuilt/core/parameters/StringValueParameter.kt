/*
 * Produces a string device parameter. getDeviceData decodes a lookup key with decryptString, reads
 * it from the KeyValueSource and wraps any non-null text in
 * DeviceParameterResult.Success.StringValue. decryptString runs a two-pass, per-char stream
 * transform whose steps are found by reflection and cached in ClassCache.methodCache, mixing in
 * seedLong, and decodeMethodName builds the name of the per-char step from seedBytes. The
 * companion counters are shared mutable state rewritten modulo 128, and the static initializer
 * sets seedBytes and seedLong before any decoding.
 */
package core.parameters

import android.app.Application
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKReferenceNumber
import core.cipher.StreamCipherState
import core.lookup.ApplicationKeyValueSource
import core.lookup.KeyValueSource
import core.reflect.ClassCache
import java.lang.reflect.Method

/**
 * Reads a value under an encoded key and reports it as a string device parameter.
 */
internal class StringValueParameter private constructor(
    application: Application,
    private val requestParameters: KeyValueSource
) : getSDKReferenceNumber() {

    /**
     * The public constructor reads values through an ApplicationKeyValueSource over the same
     * application.
     */
    constructor(application: Application) : this(application, ApplicationKeyValueSource(application))

    override fun getDeviceData(): DeviceParameterResult {
        // Trace of the first call: init leaves stateOffset at 0, so i is 41, which is odd, and the
        // else branch runs; 0 quarter-seconds convert to 0.0 degrees, so the sign term is 0 and
        // the key is 22859.
        val i = stateOffset + 41
        stateIndex = i % 128
        val value: String?
        if (i % 2 == 0) {
            val source = requestParameters
            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val key = 207 / (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)
            val out = arrayOfNulls<Any>(1)
            decryptString("", key, out)
            value = source.read((out[0] as String).intern())
        } else {
            val source = requestParameters
            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val key = (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 22859
            val out = arrayOfNulls<Any>(1)
            decryptString("", key, out)
            value = source.read((out[0] as String).intern())
        }
        // Only null fails here; blank text is still reported as a success.
        if (value == null) {
            return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        }
        // Trace of the first call: stateIndex is 41, so step is 160, even, and the method returns
        // below with stateOffset set to 32.
        val step = stateIndex + 119
        stateOffset = step % 128
        if (step % 2 != 0) {
            DeviceParameterResult.Success.StringValue(value)
            throw NullPointerException()
        }
        return DeviceParameterResult.Success.StringValue(value)
    }

    companion object {

        /**
         * Byte table that decodeMethodName adds into the running byte.
         */
        private var seedBytes: ByteArray? = null

        private var indexShift: Int = 0

        /**
         * Seed XORed into every decoded char value; set by initSeed.
         */
        private var seedLong: Long = 0L

        /**
         * stateNext and stateCounter are rewritten by decryptString; stateOffset and stateIndex by
         * getDeviceData and the initializer, all modulo 128.
         */
        private var stateNext: Int = 0

        private var stateCounter: Int = 0

        private var stateOffset: Int = 0

        private var stateIndex: Int = 0

        /**
         * Tables and seed are set during class loading, so decryptString never runs before
         * seedLong is assigned; stateIndex ends at 123.
         */
        init {
            initSeedBytes()
            stateNext = 0
            stateCounter = 1
            stateOffset = 0
            stateIndex = 1
            initSeed()
            ExpandableListView.getPackedPositionType(0L)
            stateIndex = (stateOffset + 123) % 128
        }

        /**
         * Decodes [encoded] with a key stream seeded by [key] and [seedLong], stored in out[0].
         * The cipher steps are looked up by reflection and cached.
         */
        private fun decryptString(encoded: String?, key: Int, out: Array<Any?>) {
            // Fixed cache keys for the per-char step and the advance step, so each Method is
            // resolved once and reused.
            val charKey = 962978490
            val advanceKey = -46730980
            stateNext = (stateCounter + 43) % 128
            // A null input makes the non-null assertion below throw a NullPointerException.
            val chars = encoded?.toCharArray()
            val state = StreamCipherState()
            // The key seeds the state shared by both passes; each pass relies on the reflective
            // advance step to move state.index, which is reset to 0 before the second pass.
            state.key = key
            val length = chars!!.size
            val decoded = LongArray(length)
            state.index = 0
            while (state.index < chars.size) {
                val index = state.index
                stateCounter = (stateNext + 57) % 128
                val c = chars[index]
                val cache = ClassCache.methodCache
                // The per-char step is a static method taking the char code and the state twice
                // and returning a Long.
                val longValue = try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = state
                    args[1] = state
                    args[0] = c.code
                    var method = cache[charKey]
                    if (method == null) {
                        val classIndex = 689 - Drawable.resolveOpacity(0, 0)
                        val classChar = (16022 - (ViewConfiguration.getTouchSlop() shr 8)).toChar()
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        val type = ClassCache.loadClass(
                            classIndex,
                            classChar,
                            (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 31
                        ) as Class<*>
                        val low: Byte = 0
                        val high = low
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(low.toShort(), high.toInt(), high.toShort(), name)
                        method = type.getMethod(
                            name[0] as String, Int::class.javaPrimitiveType, Any::class.java, Any::class.java
                        )
                        cache[charKey] = method
                    }
                    (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The step result is XORed with seedLong combined with a fixed constant, so
                // changing seedLong changes every decoded char.
                decoded[index] = longValue xor (seedLong xor 0xe11577fa8bbdd5beUL.toLong())
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    var method = cache[advanceKey]
                    if (method == null) {
                        val classIndex = (ViewConfiguration.getDoubleTapTimeout() shr 16) + 417
                        val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                        method = (ClassCache.loadClass(
                            classIndex,
                            (29016 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1)).toChar(),
                            (ViewConfiguration.getScrollDefaultDelay() shr 16) + 24
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[advanceKey] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            val result = CharArray(length)
            state.index = 0
            while (state.index < chars.size) {
                val index = state.index
                stateNext = (stateCounter + 101) % 128
                // The second pass keeps only the low 16 bits of each decoded value as the output
                // char.
                result[index] = decoded[index].toInt().toChar()
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    val cache = ClassCache.methodCache
                    var method = cache[advanceKey]
                    if (method == null) {
                        val classIndex = TextUtils.getOffsetAfter("", 0) + 417
                        val classChar = (29017 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar()
                        val pointLength = PointF.length(0.0f, 0.0f)
                        method = (ClassCache.loadClass(
                            classIndex,
                            classChar,
                            (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 24
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[advanceKey] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                stateCounter = (stateNext + 111) % 128
            }
            out[0] = String(result)
        }

        @JvmStatic
        fun initSeed() {
            seedLong = 4918416653584386902L
        }

        /** Builds a reflective method name from [seedBytes] into out[0]. */
        private fun decodeMethodName(indexSeed: Short, valueSeed: Int, lengthSeed: Short, out: Array<Any?>) {
            // The result holds 1 - 2 * lengthSeed bytes. The first byte is 118 - 3 * valueSeed,
            // and each later byte adds table[position], starting at 4 - 3 * indexSeed. With all
            // seeds 0, as at the call site here, one byte is stored and the table is never read.
            var current = 118 - valueSeed * 3
            val scaled = lengthSeed * 2
            val table = seedBytes
            var position = 4 - indexSeed * 3
            val result = ByteArray(1 - scaled)
            val last = 0 - scaled
            var index: Int
            // With no table, the start value and position are shifted; more than one byte would
            // still dereference the table.
            if (table == null) {
                var shifted = position
                shifted++
                current = position + last
                position = shifted
                index = 0
            } else {
                index = 0
            }
            while (true) {
                result[index] = current.toByte()
                val next = index + 1
                if (index == last) {
                    // Each byte becomes a char with a zero high byte.
                    out[0] = java.lang.String(result, 0).toString()
                    return
                }
                val value = table!![position]
                position++
                current = value + current
                index = next
            }
        }

        @JvmStatic
        fun initSeedBytes() {
            seedBytes = byteArrayOf()
            indexShift = 50
        }
    }
}
