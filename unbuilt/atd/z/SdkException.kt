/*
 * Defines an exception that carries an error code, a challenge cancellation result and an error
 * reason, all read back through one static dispatch that picks the field by a numeric key. The
 * companion also holds two byte tables and two decoders that build ISO-8859-1 strings from running
 * differences over them, plus a character decoder that routes each character through reflectively
 * loaded helpers. invokeDecoded chains these decoders with reflection to resolve a class, call a
 * static method on it and query the returned Set. The companion's counters are shared static
 * state, each rewritten modulo 128 as calls pass through.
 */
package atd.z

import X.ClassLookupHook
import android.graphics.Color
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import atd.a.DynamicClasses
import atd.am.ChallengeResultCancelled
import atd.am.ErrorReason
import atd.ap.ReferenceHolder
import atd.az.DecoderState
import atd.i.ErrorCode
import java.lang.reflect.Method

/**
 * The primary constructor stores all four values. The secondary constructors below fill the reason
 * with ErrorReason.NONE.
 */
class SdkException(
    s: String,
    private val id: ErrorCode,
    private val cancelled: ChallengeResultCancelled,
    private val reason: ErrorReason
) : Exception(s) {

    companion object StringDecoder {
        private var stateValue: Int = 0
        private var counterValue: Int = 1

        private var keyA: ByteArray? = null
        private var offsetA: Int = 0
        private var keyB: ByteArray? = null
        private var offsetB: Int = 0

        private var stateIndex: Int = 0
        private var stateCounter: Int = 0
        private var counterIndex: Int = 0
        private var counterCounter: Int = 0
        private var charSeed: Int = 0

        /**
         * initKeyB and initKeyA must run before any decoder reads keyA or keyB. With counterIndex
         * 0, the first invokeDecoded call computes 113, which is odd, so it takes the reflective
         * path.
         */
        init {
            initKeyB()
            stateIndex = 0
            stateCounter = 1
            initKeyA()
            counterIndex = 0
            counterCounter = 1
            charSeed = 1029305049
            System.currentTimeMillis()
            System.currentTimeMillis()
        }

        private fun readCancelledField(os: Array<Any?>): Any? {
            val parameters = os[0] as SdkException
            val counter = counterValue
            val sum = counter + 44
            // ~sum + 2*sum equals sum - 1, so mixed is counterValue + 43. With counterValue 1 it
            // is 44, which is even, so the NullPointerException is not thrown.
            val mixed = sum.inv() + (sum shl 1)
            stateValue = mixed % 128
            val parity = mixed % 2
            val cancelledField = parameters.cancelled
            if (parity != 0) {
                throw NullPointerException()
            }
            val low = counter and 0x23
            // Because 2*(c | 0x23) - (c xor 0x23) equals c + 0x23, next is counterValue + 35. For
            // example, 1 gives 36.
            val next = (((counter xor 0x23) or low) shl 1) - ((counter or 0x23) and low.inv())
            stateValue = next % 128
            if (next % 2 != 0) {
                36 / 0
            }
            return cancelledField
        }

        private fun readReferenceField(os: Array<Any?>): Any? {
            val parameters = os[0] as SdkException
            val counter = counterValue
            // The xor plus doubled AND sum equals counterValue + 0x5f. With counterValue 1, mixed
            // and stateValue are both 96.
            val mixed = ((counter and 0x5f.inv()) or (counter.inv() and 0x5f)) + ((counter and 0x5f) shl 1)
            stateValue = mixed % 128
            val reasonField = parameters.reason
            if (mixed % 2 != 0) {
                9 / 0
            }
            return reasonField
        }

        // Returns one of the exception's fields, chosen by a key derived from the three numbers.
        @JvmStatic
        fun dispatch(os: Array<Any?>, i1: Int, i2: Int, i3: Int): Any? {
            // The key expression simplifies algebraically to i1 + i2 in wrapping Int arithmetic,
            // and i3 cancels out. Key 1 returns id, 2 returns reason via readReferenceField, and
            // any other value, such as 0, returns cancelled.
            val notFirst = i1.inv()
            val masked = (i1 or i2.inv()).inv()
            val key = (masked or (i2 or (i3.inv() or notFirst)).inv()) * 521 +
                    (masked * -1042 + ((notFirst or i2 or i3).inv() * 521 + (i2 * 522 + i1 * -520)))
            when (key) {
                1 -> {
                    val parameters = os[0] as SdkException
                    val sv = stateValue
                    val low = sv and 0x33
                    // Both bit expressions reduce to plain sums: this line stores (stateValue +
                    // 51) % 128, and the one below overwrites it with (stateValue + 35) % 128. For
                    // example, stateValue 0 leaves counterValue at 35.
                    counterValue = ((((sv xor 0x33) or low) shl 1) - (low.inv() and (sv or 0x33))) % 128
                    val idField = parameters.id
                    val mixed = sv xor 0x23
                    val doubled = ((sv and 0x23) or mixed) shl 1
                    val negated = -mixed
                    counterValue = ((doubled and negated) + (doubled or negated)) % 128
                    return idField
                }
                2 -> return readReferenceField(os)
                else -> return readCancelledField(os)
            }
        }

        @JvmStatic
        fun invokeDecoded(first: Long, second: Long) {
            // The parity of counterIndex + 113 selects the path: odd runs the full reflective
            // sequence, even only notifies the hook and then throws.
            val counter = counterIndex + 113
            counterCounter = counter % 128
            if (counter % 2 != 0) {
                val table = keyA
                val base = table!![36]
                val className = arrayOfNulls<Any>(1)
                decodeName(base.toInt(), (base + 1).toByte(), base.toShort(), className)
                // The hook is told about the decoded class name before Class.forName resolves the
                // lookup name.
                ClassLookupHook.beforeLookup(className[0] as String, null, "getSDKReferenceNumber")
                val registry = try {
                    val lookupBase = table[36]
                    val lookupName = arrayOfNulls<Any>(1)
                    decodeName(lookupBase.toInt(), (lookupBase + 1).toByte(), lookupBase.toShort(), lookupName)
                    val registryClass = Class.forName(lookupName[0] as String)
                    val methodBase = table[36]
                    val methodName = arrayOfNulls<Any>(1)
                    decodeName(
                        (methodBase + 1).toByte().toInt(),
                        methodBase,
                        (methodBase + 1).toByte().toShort(),
                        methodName
                    )
                    registryClass.getMethod(methodName[0] as String).invoke(null)
                } catch (e: Throwable) {
                    // Reflection wraps failures in InvocationTargetException. Rethrowing the
                    // cause, when there is one, lets callers see the exception the invoked method
                    // raised.
                    throw e.cause ?: e
                }
                // The static field value read here is the argument passed to the Set method below.
                val marker = ReferenceHolder::class.java.getField("AuthenticationRequestParameters").get(null)
                try {
                    // getSize(0) and Color.green(0) are 0, and the key repeat timeout shifted
                    // right by 16 is 0 while it is below 65536 ms. That gives offset 275, length 3
                    // and shift 3.
                    val offset = 275 - View.MeasureSpec.getSize(0)
                    val length = (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 3
                    val shift = Color.green(0) + 3
                    val nameResult = arrayOfNulls<Any>(1)
                    decodeStringB(offset, true, length, "", shift, nameResult)
                    val containsName = nameResult[0] as String
                    // The registry from the static call is treated as a Set, and a one-argument
                    // Set method named by decodeStringB is invoked on it. The Boolean it returns
                    // is not kept.
                    Set::class.java.getMethod(containsName, Any::class.java).invoke(registry, marker) as Boolean?
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val next = counterCounter + 125
                counterIndex = next % 128
                if (next % 2 != 0) {
                    46 / 0
                }
                return
            }
            // Reached when counterIndex + 113 is even. The hook still receives the decoded class
            // name before the NullPointerException.
            val base = keyA!![36]
            val className = arrayOfNulls<Any>(1)
            decodeName(base.toInt(), (base + 1).toByte(), base.toShort(), className)
            ClassLookupHook.beforeLookup(className[0] as String, null, "getSDKReferenceNumber")
            throw NullPointerException()
        }

        // Decodes a string from its chars through the reflectively loaded helpers, then rotates and reverses it.
        private fun decodeStringB(offset: Int, reverse: Boolean, length: Int, s: String?, shift: Int, out: Array<Any?>) {
            // Cache keys of the helper methods
            val charKey: Int = 139968170
            val advanceKey: Int = -1388326022
            // stateCounter and stateIndex are only bookkeeping here, and the produced string does
            // not depend on them.
            var counter = stateCounter
            stateIndex = (counter + 53) % 128
            val chars: CharArray?
            if (s != null) {
                counter += 103
                stateIndex = counter % 128
                chars = s.toCharArray()
            } else {
                chars = null
            }
            // DecoderState carries index, current and shift between this loop and the advance
            // helper, which receives it as both arguments.
            val state = DecoderState()
            var output = CharArray(length)
            state.index = 0
            // state.index is only reset here and is never incremented in this method. The loop
            // relies on the advance helper invoked each pass to move it forward.
            while (state.index < length) {
                val index = state.index
                stateCounter = (stateIndex + 35) % 128
                state.current = chars!![index]
                // Each character is first offset by adding offset to its code, then replaced by
                // what the (Int, Int) helper returns for that code and charSeed.
                val shifted = (offset + state.current.code).toChar()
                output[index] = shifted
                val seed = charSeed
                // Each helper Method is looked up once and cached in DynamicClasses.timedout under
                // its key, so later characters skip the class load and name decode.
                val cache = DynamicClasses.timedout
                val decoded = try {
                    var method = cache[charKey]
                    if (method == null) {
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val helper = DynamicClasses.loadClass(
                            1186 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
                            (-1 - MotionEvent.axisFromString("")).toChar(),
                            46 - View.combineMeasuredStates(0, 0)
                        ) as Class<*>
                        val nameResult = arrayOfNulls<Any>(1)
                        decodeMethodName(-1, 0, 0, nameResult)
                        method = helper.getMethod(nameResult[0] as String, Int::class.java, Int::class.java)
                        cache[charKey] = method
                    }
                    (method as Method).invoke(null, shifted.code, seed) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                output[index] = decoded
                try {
                    var method = cache[advanceKey]
                    if (method == null) {
                        val helper = DynamicClasses.loadClass(
                            TextUtils.getOffsetBefore("", 0) + 1721,
                            (TextUtils.indexOf("", '0') + 48635).toChar(),
                            24 - Color.alpha(0)
                        ) as Class<*>
                        val nameResult = arrayOfNulls<Any>(1)
                        decodeMethodName(-1, 1, 0, nameResult)
                        method = helper.getMethod(nameResult[0] as String, Any::class.java, Any::class.java)
                        cache[advanceKey] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Rotates left by shift through a copy: "abcde" with shift 2 becomes "cdeab". shift
            // must not exceed length, or arraycopy throws IndexOutOfBoundsException.
            if (shift > 0) {
                stateIndex = (stateCounter + 63) % 128
                state.shift = shift
                val copy = CharArray(length)
                System.arraycopy(output, 0, copy, 0, length)
                System.arraycopy(copy, 0, output, length - state.shift, state.shift)
                System.arraycopy(copy, state.shift, output, 0, length - state.shift)
            }
            // Writes the characters in reverse order, so "cdeab" becomes "baedc". The helper call
            // keeps state.index moving as in the first loop.
            if (reverse) {
                stateIndex = (stateCounter + 95) % 128
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    val index = state.index
                    reversed[index] = output[length - index - 1]
                    try {
                        val cache = DynamicClasses.timedout
                        var method = cache[advanceKey]
                        if (method == null) {
                            val helper = DynamicClasses.loadClass(
                                1720 - TextUtils.lastIndexOf("", '0'),
                                (View.resolveSize(0, 0) + 48634).toChar(),
                                24 - (ViewConfiguration.getTouchSlop() shr 8)
                            ) as Class<*>
                            val nameResult = arrayOfNulls<Any>(1)
                            decodeMethodName(-1, 1, 0, nameResult)
                            method = helper.getMethod(nameResult[0] as String, Any::class.java, Any::class.java)
                            cache[advanceKey] = method
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                stateCounter = (stateIndex + 81) % 128
                output = reversed
            }
            out[0] = String(output)
        }

        // Builds a string from the running differences stored in keyA.
        private fun decodeName(seed: Int, position: Byte, size: Short, out: Array<Any?>) {
            // Each output byte is the previous value minus the next table entry minus 8. Only the
            // low 8 bits of value are stored, and ISO-8859-1 maps each byte to one character.
            var value = seed * 6 + 97
            // length is 38 - 17 * size: size 0 gives 38 bytes, 1 gives 21 and 2 gives 4. Sizes of
            // 3 or more make ByteArray throw NegativeArraySizeException.
            val length = 38 - size * 17
            val table = keyA
            // index is pre-incremented before each read, so with position 1 the first difference
            // comes from table[4].
            var index = 40 - position * 37
            val bytes = ByteArray(length)
            var written = 0
            if (table == null) {
                value = length + -value - 8
            }
            while (true) {
                val next = written + 1
                bytes[written] = value.toByte()
                index++
                if (next == length) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                value = value + -table!![index] - 8
                written = next
            }
        }

        // Builds a string from the running differences stored in keyB.
        private fun decodeMethodName(start: Int, seed: Byte, size: Int, out: Array<Any?>) {
            // The output has size * 3 + 1 bytes. The size 0 calls in decodeStringB therefore yield
            // one byte computed from seed alone, without reading the table.
            val last = size * 3
            var value = 68 - seed * 2
            var index = start + 4
            val table = keyB
            val bytes = ByteArray(last + 1)
            var written = 0
            if (table == null) {
                value += -last
            }
            while (true) {
                bytes[written] = value.toByte()
                if (written == last) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                index++
                written++
                value += -table!![index]
            }
        }

        @JvmStatic
        fun initKeyA() {
            keyA = byteArrayOf()
            offsetA = 56
        }

        @JvmStatic
        fun initKeyB() {
            keyB = byteArrayOf()
            offsetB = 188
        }
    }

    /**
     * -861264258 + 861264258 gives key 0, so dispatch falls through to readCancelledField. The
     * identity hash code does not affect the choice.
     */
    fun getCancelled(): ChallengeResultCancelled =
        dispatch(arrayOf<Any?>(this), -861264258, 861264258,
            System.identityHashCode(this)) as ChallengeResultCancelled

    /**
     * -1812069396 + 1812069397 gives key 1, which returns the id field.
     */
    fun getIdentifier(): ErrorCode =
        dispatch(arrayOf<Any?>(this), -1812069396, 1812069397,
            System.identityHashCode(this)) as ErrorCode

    /**
     * -1903152757 + 1903152759 gives key 2, which returns the reason through readReferenceField.
     */
    fun getReason(): ErrorReason =
        dispatch(arrayOf<Any?>(this), -1903152757, 1903152759,
            System.identityHashCode(this)) as ErrorReason

    /**
     * The Byte argument only selects this overload and is otherwise ignored. The reason is set to
     * ErrorReason.NONE, as in the three-argument constructor below.
     */
    constructor(
        s: String,
        id: ErrorCode,
        cancelled: ChallengeResultCancelled,
        b: Byte
    ) : this(s, id, cancelled, ErrorReason.NONE)

    constructor(
        s: String,
        id: ErrorCode,
        cancelled: ChallengeResultCancelled
    ) : this(s, id, cancelled, ErrorReason.NONE)
}
