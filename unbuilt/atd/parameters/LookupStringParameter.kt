/*
 * Builds one string-valued device parameter. getDeviceData decodes a key string with the
 * companion's decodeString, asks the StringLookup for the value under that key, and wraps the
 * answer as a success or a NULL_OR_BLANK failure. decodeString pairs up characters and maps each
 * pair through a character table, resolving helper methods by reflection through ReflectionCache,
 * whose names come from decodeBytes; then it XORs every character with a constant. The companion's
 * tables and mod-128 counters are shared by all instances, and the static init must fill the
 * tables before any decoding runs.
 */
package atd.parameters

import android.app.Application
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import atd.cipher.CipherState
import atd.lookup.ApplicationStringLookup
import atd.lookup.StringLookup
import atd.reflect.ReflectionCache
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKReferenceNumber
import java.lang.reflect.Method
import util.IntMath

/**
 * The private constructor takes any StringLookup, so the lookup strategy is set once at
 * construction and read only by getDeviceData.
 */
class LookupStringParameter private constructor(
    application: Application,
    private val lookup: StringLookup
) : getSDKReferenceNumber() {

    /**
     * Public entry point; it builds the default ApplicationStringLookup from the same Application.
     */
    constructor(application: Application) : this(application, ApplicationStringLookup(application))

    /**
     * The result depends only on the lookup's answer for the decoded key: a non-null value becomes
     * a StringValue success, and null becomes a NULL_OR_BLANK failure.
     */
    final override fun getDeviceData(): DeviceParameterResult {
        // stateA and stateB are companion counters kept in 0..127 by the modulo; starting from
        // stateA = 0 this sets stateB to 41.
        stateB = (stateA + 41) % 128
        val lookup = lookup
        // getPackedPositionGroup(0L) returns 0, so 32 characters are decoded; likewise
        // Color.argb(0, 0, 0, 0) is 0, making the shift 73 on the next line.
        val length = 32 - ExpandableListView.getPackedPositionGroup(0L)
        val shift = (Color.argb(0, 0, 0, 0) + 73).toByte()
        val out = arrayOfNulls<Any>(1)
        // The decoded text comes back through the one-element array rather than a return value.
        decodeString(length, "", shift, out)
        // intern() hands the lookup the canonical String instance for this key.
        val value = lookup.getString((out[0] as String).intern())
        if (value != null) {
            val step = stateB + 97
            stateA = step % 128
            if (step % 2 != 0) {
                DeviceParameterResult.Success.StringValue(value)
                throw NullPointerException()
            }
            return DeviceParameterResult.Success.StringValue(value)
        }
        // Reached only when the lookup returned null.
        val failure = DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        stateA = (stateB + 1) % 128
        return failure
    }

    /**
     * State here is static, so every instance shares the tables and counters, and decoding calls
     * in any instance advance the same counters.
     */
    companion object {
        /**
         * Byte source read by decodeBytes; a null value is handled there by a separate starting
         * adjustment.
         */
        private var keyBytes: ByteArray? = null
        private var keyOffset = 0
        /**
         * Table indexed as row * width + column by the pair substitution; decodeString maps a
         * local copy and leaves this field unchanged.
         */
        private var lookupChars: CharArray? = null
        /**
         * Mapped through the same reflective char method to give the table's row width.
         */
        private var lookupChar = '\u0000'
        /**
         * counterA and counterB are advanced modulo 128 throughout decodeString; their parity
         * picks between code branches.
         */
        private var counterA = 0
        private var counterB = 0
        private var stateA = 0
        private var stateB = 0

        /**
         * initKeys and initLookup must run before any decodeString call, since decoding reads
         * keyBytes, lookupChars and lookupChar.
         */
        init {
            initKeys()
            counterA = 0
            counterB = 1
            stateA = 0
            stateB = 1
            initLookup()
            TextUtils.getCapsMode("", 0, 0)
            View.combineMeasuredStates(0, 0)
            stateB = (stateA + 97) % 128
        }

        @JvmStatic
        fun initLookup() {
            lookupChars = charArrayOf()
            lookupChar = '\uf941'
        }

        @JvmStatic
        fun initKeys() {
            keyBytes = byteArrayOf()
            keyOffset = 230
        }

        // Decodes a string by pairwise substitution over the lookup table, then an XOR pass.
        private fun decodeString(length: Int, encoded: String?, shift: Byte, out: Array<Any?>) {
            // One cache key serves the table mapping and the width lookup, so the Method is
            // resolved once and reused by both.
            val charMethodKey = -1709775791
            val source = encoded?.toCharArray()
            val state = CipherState()
            var table = lookupChars
            val intType = Int::class.javaPrimitiveType
            // When a table exists, each char is passed through the reflective method into a new
            // array that replaces the table for the rest of this call only.
            if (table != null) {
                val step = counterA + 73
                counterB = step % 128
                val size: Int
                val mapped: CharArray
                var index: Int
                if (step % 2 == 0) {
                    size = table.size
                    mapped = CharArray(size)
                    index = 1
                } else {
                    size = table.size
                    mapped = CharArray(size)
                    index = 0
                }
                while (index < size) {
                    counterB = (counterA + 69) % 128
                    val original = table[index]
                    val converted = try {
                        val args = arrayOf<Any?>(original.code)
                        val cache = ReflectionCache.methodCache
                        var method = cache[charMethodKey]
                        // On a cache miss the owner class is loaded through
                        // ReflectionCache.loadClass, the method name is decoded by decodeBytes,
                        // and the Method is stored so later calls skip this work.
                        if (method == null) {
                            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            val owner = ReflectionCache.loadClass(
                                ExpandableListView.getPackedPositionChild(0L) + 2314,
                                (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1).toChar(),
                                (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 24
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeBytes(0, 0x37.toShort(), (-1).toByte(), name)
                            method = owner.getMethod(name[0] as String, intType)
                            cache.put(charMethodKey, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps thrown exceptions; rethrowing the cause makes the
                        // caller see the invoked method's own exception.
                        throw e.cause ?: e
                    }
                    mapped[index] = converted
                    index++
                    counterB = (counterA + 85) % 128
                }
                table = mapped
            }
            // The width obtained here turns a (row, column) pair into a table index for all three
            // substitution cases.
            val lookupKey = lookupChar
            val width = try {
                val args = arrayOf<Any?>(lookupKey.code)
                val cache = ReflectionCache.methodCache
                var method = cache[charMethodKey]
                if (method == null) {
                    val owner = ReflectionCache.loadClass(
                        (ViewConfiguration.getKeyRepeatDelay() shr 16) + 2313,
                        Drawable.resolveOpacity(0, 0).toChar(),
                        View.MeasureSpec.getSize(0) + 24
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeBytes(0, 0x37.toShort(), (-1).toByte(), name)
                    method = owner.getMethod(name[0] as String, intType)
                    cache.put(charMethodKey, method)
                }
                (method as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val result = CharArray(length)
            val count: Int
            // An odd trailing character cannot form a pair, so it is decoded alone by a shift; for
            // length 5 in the else branch, count is 4 and result[4] = source[4] − shift, leaving
            // 0..3 for pairs.
            if (length % 2 != 0) {
                val step = counterA + 117
                counterB = step % 128
                if (step % 2 == 0) {
                    count = length + 111
                    result[count] = (source!![count].code + shift).toChar()
                } else {
                    count = length - 1
                    result[count] = (source!![count].code - shift).toChar()
                }
            } else {
                count = length
            }
            // Pairs are walked through state.index, two characters per step, until count is
            // reached.
            if (count > 1) {
                counterA = (counterB + 49) % 128
                state.index = 0
                while (true) {
                    var position = state.index
                    if (position >= count) {
                        break
                    }
                    var flow = counterA
                    val branch = flow + 95
                    counterB = branch % 128
                    state.firstChar = source!![position]
                    // In the usual branch the second char of the pair is the next one,
                    // source[position + 1].
                    state.secondChar = if (branch % 2 == 0) source[position shr 1] else source[position + 1]
                    // Identical characters are not looked up; both are shifted down, so with shift
                    // 73 a 'z' (122) becomes '1' (49).
                    if (state.firstChar == state.secondChar) {
                        result[position] = (state.firstChar.code - shift).toChar()
                        position++
                        result[position] = (state.secondChar.code - shift).toChar()
                        flow += 99
                        counterB = flow % 128
                    } else {
                        // This reflective call receives the state and the width; its result,
                        // compared with state.secondColumn, selects which substitution case
                        // applies.
                        val columnCheck = try {
                            val args = arrayOf<Any?>(
                                state, state, width.code, state, state, width.code,
                                state, state, width.code, state, state, width.code, state
                            )
                            val cache = ReflectionCache.methodCache
                            var method = cache[700818725]
                            if (method == null) {
                                val owner = ReflectionCache.loadClass(
                                    android.os.Process.getGidForName("") + 1920,
                                    (ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
                                    View.resolveSize(0, 0) + 29
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeBytes(0, 0.toShort(), (-1).toByte(), name)
                                val types = arrayOf<Class<*>?>(
                                    Any::class.java, Any::class.java, intType,
                                    Any::class.java, Any::class.java, intType,
                                    Any::class.java, Any::class.java, intType,
                                    Any::class.java, Any::class.java, intType,
                                    Any::class.java
                                )
                                method = owner.getMethod(name[0] as String, *types)
                                cache.put(700818725, method)
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val secondColumn = state.secondColumn
                        // Matching column case: the first index comes from a second reflective
                        // call, and the second is computed directly, e.g. width 5, row 2, column 3
                        // gives 2 * 5 + 3 = 13.
                        if (columnCheck == secondColumn) {
                            val firstIndex = try {
                                val args = arrayOf<Any?>(
                                    state, state, width.code, width.code, state, state,
                                    width.code, width.code, state, width.code, state
                                )
                                val cache = ReflectionCache.methodCache
                                var method = cache[-248084636]
                                if (method == null) {
                                    val packed = ExpandableListView.getPackedPositionForChild(0, 0)
                                    val owner = ReflectionCache.loadClass(
                                        (if (packed < 0L) -1 else if (packed == 0L) 0 else 1) + 1722,
                                        (Color.alpha(0) + 48634).toChar(),
                                        24 - Color.argb(0, 0, 0, 0)
                                    ) as Class<*>
                                    val name = arrayOfNulls<Any>(1)
                                    decodeBytes(0, 0x31.toShort(), (-1).toByte(), name)
                                    val types = arrayOf<Class<*>?>(
                                        Any::class.java, Any::class.java, intType, intType,
                                        Any::class.java, Any::class.java, intType, intType,
                                        Any::class.java, intType, Any::class.java
                                    )
                                    method = owner.getMethod(name[0] as String, *types)
                                    cache.put(-248084636, method)
                                }
                                (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            val secondIndex = state.secondRow * width.code + state.secondColumn
                            val current = state.index
                            result[current] = table!![firstIndex]
                            result[current + 1] = table[secondIndex]
                        } else {
                            val firstRow = state.firstRow
                            val secondRow = state.secondRow
                            if (firstRow == secondRow) {
                                // Same row: both columns advance with wrap-around.
                                state.firstColumn = IntMath.addWrapped(state.firstColumn, width, 1, width)
                                val shiftedFirst = state.firstColumn
                                state.secondColumn = IntMath.addWrapped(secondColumn, width, 1, width)
                                val shiftedSecond = state.secondColumn
                                val current = state.index
                                // Indexes use the advanced columns on the unchanged rows, both
                                // computed as row * width + column.
                                result[current] = table!![firstRow * width.code + shiftedFirst]
                                result[current + 1] = table[secondRow * width.code + shiftedSecond]
                                counterB = (counterA + 11) % 128
                            } else {
                                // Different rows and columns: the columns are swapped.
                                val secondIndex = secondRow * width.code + state.firstColumn
                                val current = state.index
                                // Example with width 5: first at (1, 0) and second at (3, 4) give
                                // table[1 * 5 + 4] = table[9] and table[3 * 5 + 0] = table[15].
                                result[current] = table!![firstRow * width.code + secondColumn]
                                result[current + 1] = table[secondIndex]
                            }
                        }
                    }
                    // Advances past both characters of the pair whichever case ran.
                    state.index += 2
                }
            }
            // The XOR pass covers every position, including the odd trailing character, after
            // substitution is complete.
            for (index in 0 until length) {
                result[index] = (result[index].code xor 0x359a).toChar()
            }
            out[0] = String(result)
        }

        // Decodes a reflective method name from the key bytes.
        private fun decodeBytes(count: Int, seed: Short, offset: Byte, out: Array<Any?>) {
            // With count 0, as every call in this file passes, the buffer holds one byte and last
            // is 0, so the loop returns after its first write without reading keyBytes; offset −1
            // makes position 3.
            var value = 122 - seed
            val bytes = keyBytes
            var position = offset + 4
            val scaled = count * 4
            val decoded = ByteArray(1 - scaled)
            val last = 0 - scaled
            var index: Int
            if (bytes == null) {
                value += position
                index = 0
            } else {
                index = 0
            }
            while (true) {
                decoded[index] = value.toByte()
                position++
                if (index == last) {
                    // This String constructor uses 0 as the high byte of each char, so each byte
                    // maps to a char in 0..255.
                    out[0] = java.lang.String(decoded, 0)
                    return
                }
                index++
                value = bytes!![position] + value
            }
        }
    }
}
