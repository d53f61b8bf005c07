/*
 * Reports a device parameter as an integer: getDeviceData decodes a lookup key, asks its
 * AuthenticationRequestParameters source for the value under that key, parses it as a number and
 * wraps it in an IntValue, or returns a NULL_OR_BLANK failure when the source or the parser gives
 * null. Key decoding lives in the companion: decryptString turns lookupChars into text through
 * three helper methods found by reflection and cached in ReflectionCache.methods, and decodeName
 * builds those helpers' names from cipherBytes. All of this shares the companion's static fields,
 * which the companion init fills first, plus the stateA/stateB and slotA/slotB counters rewritten
 * modulo 128.
 */
package atd.v

import android.app.Application
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import atd.cipher.BuildConfig
import atd.deviceinfo.AuthenticationRequestParameters
import atd.deviceinfo.DeviceInformation
import atd.reflection.ReflectionCache
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.NumberParser
import java.lang.reflect.Method

class ChallengeStatusHandler private constructor(
    application: Application,
    private val valueSource: AuthenticationRequestParameters
) : DeviceParameter() {

    /**
     * The public constructor supplies a DeviceInformation built from the same Application as the
     * value source; the application argument itself is not stored.
     */
    constructor(application: Application) : this(application, DeviceInformation(application))

    /**
     * Reads the value stored under a hidden key and reports it as an integer.
     */
    override fun getDeviceData(): DeviceParameterResult {
        slotB = (slotA + 69) % 128
        val key = arrayOfNulls<Any>(1)
        // decryptString returns nothing and writes the decoded key into key[0], so the cast below
        // relies on it filling that slot.
        decryptString(
            ((KeyEvent.getMaxKeyCode() shr 16) + 28001).toChar(),
            View.resolveSizeAndState(0, 0, 0),
            TextUtils.lastIndexOf("", '0', 0, 0) + 17,
            key
        )
        // The decoded key, interned, is the name looked up; a null answer skips both let blocks
        // and ends at the NULL_OR_BLANK failure.
        return valueSource.getSDKTransactionID((key[0] as String).intern())
            ?.let {
                slotB = (slotA + 67) % 128
                // A null from NumberParser.parse likewise skips the next block and falls through
                // to the same NULL_OR_BLANK failure.
                NumberParser.parse(it)
            }?.let {
                val next = slotA + 113
                slotB = next % 128
                if (next % 2 == 0) {
                    DeviceParameterResult.Success.IntValue(it.toInt())
                    throw NullPointerException()
                }
                DeviceParameterResult.Success.IntValue(it.toInt())
            }
            ?: DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
    }

    companion object {
        /**
         * cipherBytes is the byte source that decodeName subtracts from when it builds a method
         * name.
         */
        private var cipherBytes: ByteArray? = null
        /**
         * lookupChars supplies the per-position characters that decryptString transforms, indexed
         * by offset plus or modulo the loop index.
         */
        private var lookupChars: CharArray = charArrayOf()
        private var cipherOffset: Int = 0
        /**
         * timeSeed is passed unchanged as the third argument of every mix call, so each decoded
         * character depends on it.
         */
        private var timeSeed: Long = 0L
        private var slotA: Int = 0
        private var slotB: Int = 1
        /**
         * stateA and stateB steer decryptString: the first loop sets stateB from stateA + 17 and
         * branches on that sum's parity, and the second loop sets stateA from stateB.
         */
        private var stateA: Int = 0
        private var stateB: Int = 1

        /**
         * Runs once, when the companion is first touched; cipherBytes, cipherOffset, lookupChars
         * and timeSeed must be set here before decryptString or decodeName can read them, and the
         * platform getters' results are discarded.
         */
        init {
            initCipherBytes()
            stateA = 0
            stateB = 1
            slotA = 0
            slotB = 1
            initLookupChars()
            ViewConfiguration.getScrollBarSize()
            ExpandableListView.getPackedPositionGroup(0L)
            ViewConfiguration.getGlobalActionKeyTimeout()
            slotB = (slotA + 95) % 128
        }

        @JvmStatic
        fun initLookupChars() {
            lookupChars = charArrayOf()
            timeSeed = -1795013383005122794L
        }

        @JvmStatic
        fun initCipherBytes() {
            cipherBytes = byteArrayOf()
            cipherOffset = 9
        }

        // Decodes a hidden string through helper methods that are loaded by reflection;
        // the decoded string is handed back in result[0].
        private fun decryptString(key: Char, offset: Int, length: Int, result: Array<Any?>) {
            // These keys index ReflectionCache.methods, so each reflective lookup happens once and
            // later iterations and later calls reuse the cached Method.
            val mixMethodKey: Int = -1106061844
            val charMethodKey: Int = 1019086628
            val stepMethodKey: Int = 1947342796
            // state is a BuildConfig whose index field is the loop counter; neither loop
            // increments index itself, so termination depends on the step method, which receives
            // state twice, advancing it.
            val state = BuildConfig()
            // values holds one Long per output character, produced by the mix method.
            val values = LongArray(length)
            state.index = 0
            while (state.index < length) {
                val index = state.index
                val next = stateA + 17
                stateB = next % 128
                // Worked case: with stateA 0, next is 17, which is odd, so the else branch runs
                // and reads lookupChars[offset + index].
                if (next % 2 == 0) {
                    val element = lookupChars[offset % index]
                    val charValue = try {
                        // The char method turns one character's code into a Long; its class comes
                        // from ReflectionCache.loadClass and its name from decodeName.
                        var method = ReflectionCache.methods[charMethodKey]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                1774 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                                View.MeasureSpec.getMode(0).toChar(),
                                32 - (ViewConfiguration.getScrollBarSize() shr 8)
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(0, 0, 0, name)
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methods[charMethodKey] = method
                        }
                        (method as Method).invoke(null, element.code) as Long
                    } catch (e: Throwable) {
                        // Method.invoke wraps a target's exception in InvocationTargetException,
                        // so rethrowing the cause surfaces the real error; exceptions without a
                        // cause, such as lookup errors, are rethrown unchanged.
                        throw e.cause ?: e
                    }
                    values[index] = try {
                        var method = ReflectionCache.methods[mixMethodKey]
                        if (method == null) {
                            val pointLength = PointF.length(0.0f, 0.0f)
                            val type = ReflectionCache.loadClass(
                                441 - TextUtils.indexOf("", ""),
                                (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1).toChar(),
                                ExpandableListView.getPackedPositionGroup(0L) + 37
                            ) as Class<*>
                            // The mix method takes the converted character, the position, timeSeed
                            // and the key's code, in that order, and its Long result becomes
                            // values[index].
                            method = type.getMethod(
                                "",
                                Long::class.javaPrimitiveType,
                                Long::class.javaPrimitiveType,
                                Long::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            ReflectionCache.methods[mixMethodKey] = method
                        }
                        (method as Method).invoke(null, charValue, state.index.toLong(), timeSeed, key.code) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    try {
                        var method = ReflectionCache.methods[stepMethodKey]
                        if (method == null) {
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val type = ReflectionCache.loadClass(
                                Color.green(0) + 1919,
                                (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1).toChar(),
                                29 - View.combineMeasuredStates(0, 0)
                            ) as Class<*>
                            // Only the low three bits of cipherOffset pick this name: cipherOffset
                            // 9 gives first 1 and count 0, so decodeName builds a one-byte name.
                            val first = (cipherOffset and 7).toByte()
                            val count = (first - 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(first, count, count.toInt(), name)
                            method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methods[stepMethodKey] = method
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    // The same three reflective steps as above; only the lookupChars index and the
                    // loadClass arguments differ, and both branches share the cache keys, so
                    // whichever branch runs first fills the cache for both.
                    val element = lookupChars[offset + index]
                    val charValue = try {
                        var method = ReflectionCache.methods[charMethodKey]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                1774 - (ViewConfiguration.getEdgeSlop() shr 16),
                                (KeyEvent.getModifierMetaStateMask().toByte() + 1).toChar(),
                                -16777184 - Color.rgb(0, 0, 0)
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(0, 0, 0, name)
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methods[charMethodKey] = method
                        }
                        (method as Method).invoke(null, element.code) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    values[index] = try {
                        var method = ReflectionCache.methods[mixMethodKey]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                View.MeasureSpec.getMode(0) + 441,
                                (-1 - TextUtils.indexOf("", '0')).toChar(),
                                TextUtils.indexOf("", '0', 0) + 38
                            ) as Class<*>
                            method = type.getMethod(
                                "",
                                Long::class.javaPrimitiveType,
                                Long::class.javaPrimitiveType,
                                Long::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            ReflectionCache.methods[mixMethodKey] = method
                        }
                        (method as Method).invoke(null, charValue, state.index.toLong(), timeSeed, key.code) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    try {
                        var method = ReflectionCache.methods[stepMethodKey]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                1919 - (KeyEvent.getMaxKeyCode() shr 16),
                                KeyEvent.keyCodeFromString("").toChar(),
                                (ViewConfiguration.getFadingEdgeLength() shr 16) + 29
                            ) as Class<*>
                            val first = (cipherOffset and 7).toByte()
                            val count = (first - 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(first, count, count.toInt(), name)
                            method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methods[stepMethodKey] = method
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }

            val chars = CharArray(length)
            // The reset is needed because the first pass leaves index at length; this pass walks
            // the same positions again.
            state.index = 0
            while (state.index < length) {
                val index = state.index
                // stateA is refreshed here on each character, so this pass decides which branch
                // the next decryptString call takes.
                stateA = (stateB + 87) % 128
                // toInt().toChar() keeps the low 16 bits of each Long as a UTF-16 code unit; for
                // example, 65L becomes 'A'.
                chars[index] = values[index].toInt().toChar()
                try {
                    var method = ReflectionCache.methods[stepMethodKey]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            TextUtils.getOffsetAfter("", 0) + 1919,
                            Drawable.resolveOpacity(0, 0).toChar(),
                            View.MeasureSpec.makeMeasureSpec(0, 0) + 29
                        ) as Class<*>
                        val first = (cipherOffset and 7).toByte()
                        val count = (first - 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(first, count, count.toInt(), name)
                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methods[stepMethodKey] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The text is handed back through result[0], the slot getDeviceData reads as key[0].
            result[0] = String(chars)
        }

        // Decodes a reflective method name from cipherBytes into result[0].
        private fun decodeName(first: Byte, count: Byte, position: Int, result: Array<Any?>) {
            val bytes = cipherBytes
            // last is the final output index, so the result has count * 3 + 1 bytes; count 2 gives
            // last 6, a seven-byte array and six reads from bytes.
            val last = count * 3
            // Each unit of position moves the start three bytes into cipherBytes, matching the
            // three bytes each count unit adds to the output.
            var source = position * 3 + 4
            var value = first * 5 + 108
            val decoded = ByteArray(last + 1)
            var index = 0
            // With no cipherBytes the start shifts one byte and value is reflected around last
            // before the first write.
            if (bytes == null) {
                source++
                value = -value + last
            }
            while (true) {
                // Writing happens before the end test, so count 0 still emits one byte and reads
                // nothing from bytes; each later byte is the previous value minus the next cipher
                // byte.
                decoded[index] = value.toByte()
                if (index == last) {
                    // ISO_8859_1 maps every byte to the char with the same code from 0 to 255, so
                    // the decoded bytes become the name's characters one for one.
                    result[0] = String(decoded, Charsets.ISO_8859_1)
                    return
                }
                index++
                val next = bytes!![source]
                source++
                value = -next + value
            }
        }
    }
}
