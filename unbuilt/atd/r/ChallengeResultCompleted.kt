/*
 * Produces a string device parameter: getDeviceData builds a lookup key with decodeString, reads
 * that key from the AuthenticationRequestParameters store and returns the value as a StringValue
 * success, or a NULL_OR_BLANK failure when it is null. decodeString runs each two-character block
 * through 16 rounds that use the four key chars set by initKeys, with the round and the advance of
 * the handler position done by methods found by reflection and cached in ReflectionCache.timedout.
 * decodeName builds those method names from the name table. The companion init block must run
 * initNameTable and initKeys before any decode, and slotC/slotD are counters kept modulo 128.
 */
package atd.r

import android.app.Application
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.telephony.cdma.CdmaCellLocation
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import java.lang.reflect.Method
import sdk.cipher.ChallengeStatusHandler
import sdk.reflect.ReflectionCache
import sdk.source.ApplicationParameterSource
import sdk.source.AuthenticationRequestParameters

/**
 * Device parameter that reads a stored value and reports it as a string.
 */
@Suppress("DEPRECATION")
class ChallengeResultCompleted private constructor(
    application: Application,
    private val referenceStore: AuthenticationRequestParameters
) : com.adyen.`threeds2`.`internal`.`deviceinfo`.`parameter`.getSDKReferenceNumber() {

    /**
     * The public constructor always backs the parameter with an ApplicationParameterSource built
     * from the given application; the private primary constructor is only reachable through it.
     */
    constructor(application: Application) : this(application, ApplicationParameterSource(application))

    override fun getDeviceData(): DeviceParameterResult {
        // Color.red(0) is 0, so the key is always taken as the first 18 decoded characters.
        val length = Color.red(0) + 18
        val out = arrayOfNulls<Any>(1)
        decodeString("", length, out)
        val storedValue = referenceStore.getValue((out[0] as String).intern())
        // Only null fails; an empty or blank non-null value is still returned as a success.
        if (storedValue != null) {
            val value: DeviceParameterResult = DeviceParameterResult.Success.StringValue(storedValue)
            // After init slotD is 12, so i1 is 73, slotC becomes 73 and the odd value lets the
            // success return go ahead.
            val i1 = slotD + 61
            slotC = i1 % 128
            if (i1 % 2 == 0) {
                throw NullPointerException()
            }
            return value
        }
        val failure = DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        // On the first failure, with slotC still 1, slotD becomes 4.
        slotD = (slotC + 3) % 128
        return failure
    }

    /**
     * The public Byte constructor only delegates to the private no-argument one; the init block
     * creates one instance and drops it.
     */
    class CompletedToken private constructor() {
        constructor(marker: Byte) : this()
    }

    companion object {
        private var nameTable: ByteArray? = null
        private var nameSeed: Int = 0
        /**
         * The four key chars are read in pairs by the rounds: firstKey and secondKey for the
         * block[1] step, thirdKey and fourthKey for the block[0] step.
         */
        private var fourthKey: Char = '\u0000'
        private var thirdKey: Char = '\u0000'
        private var secondKey: Char = '\u0000'
        private var firstKey: Char = '\u0000'
        private var decodeStep: Int = 0
        private var decodeSeed: Int = 0
        private var slotD: Int = 0
        private var slotC: Int = 0

        /**
         * initNameTable and initKeys run here so the name table and round keys are set before
         * getDeviceData can call decodeString.
         */
        init {
            initNameTable()
            decodeStep = 0
            decodeSeed = 1
            slotD = 0
            slotC = 1
            initKeys()
            Drawable.resolveOpacity(0, 0)
            CompletedToken(0)
            // With slotC at 1 this leaves slotD at 12.
            slotD = (slotC + 11) % 128
        }

        @JvmStatic
        fun initKeys() {
            thirdKey = '\uc73b'
            fourthKey = '\ub889'
            firstKey = '\u6751'
            secondKey = '\u4c0d'
        }

        @JvmStatic
        fun initNameTable() {
            nameTable = byteArrayOf()
            nameSeed = 186
        }

        /**
         * Decodes [s] in two-character blocks over 16 rounds and stores the first [length] characters in out[0].
         * The rounds and the advance of handler.position run through reflectively resolved helpers.
         */
        private fun decodeString(s: String?, length: Int, out: Array<Any?>) {
            val advanceKey: Int = 1312076635
            val roundKey: Int = 59536824
            // Starting from decodeStep 0, step is 55, then 130 after adding 75, so decodeStep
            // becomes 2 and the even path converts s.
            var step = (decodeStep + 55) % 128
            decodeSeed = step
            val source: Any?
            if (s != null) {
                step += 75
                decodeStep = step % 128
                if (step % 2 != 0) {
                    s.toCharArray()
                    throw NullPointerException()
                }
                source = s.toCharArray()
            } else {
                // A null s passes through as null, and the non-null assertion on it then throws a
                // NullPointerException.
                source = s
            }
            val chars = source as CharArray?
            val handler = ChallengeStatusHandler()
            val result = CharArray(chars!!.size)
            handler.position = 0
            val block = CharArray(2)
            // Blocks are read two characters at a time, so the input needs an even length; an odd
            // length runs past the end at start + 1.
            while (handler.position < chars.size) {
                val start = handler.position
                block[0] = chars[start]
                block[1] = chars[start + 1]
                // sum starts at 58224 and drops by 40503 after each round, so each of the 16
                // rounds mixes a different value.
                var sum = 58224
                var round = 0
                while (round < 16) {
                    val c = block[1]
                    val c1 = block[0]
                    // -0x27fca816f423f17cL is 0xd80357e90bdc0e84 as a signed long
                    val mixed = (c1.code + sum) xor ((c1.code shl 4) + (firstKey.code.toLong() xor -0x27fca816f423f17cL).toInt().toChar().code)
                    val shifted = c1.code ushr 5
                    val roundValue = secondKey
                    // The round helper gets the old block[1], the mixed value, the shifted
                    // block[0] and secondKey, and its Char result becomes the new block[1].
                    val charValue: Char = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = roundValue.code
                        args[2] = shifted
                        args[1] = mixed
                        args[0] = c.code
                        val cache = ReflectionCache.timedout
                        var method = cache[roundKey]
                        if (method == null) {
                            val classId = 1745 - ExpandableListView.getPackedPositionType(0L)
                            val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val target = ReflectionCache.resolveClass(
                                classId,
                                (16682 - (if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1)).toChar(),
                                29 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                            ) as Class<*>
                            val b: Byte = nameTable!![0]
                            val name = arrayOfNulls<Any>(1)
                            decodeName(b.toShort(), b.toInt(), b.toShort(), name)
                            val intType = Int::class.javaPrimitiveType
                            method = target.getMethod(name[0] as String, intType, intType, intType, intType)
                            cache[roundKey] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    block[1] = charValue
                    val c3 = block[0]
                    // The same mixing is repeated on the new block[1] with thirdKey, and its
                    // result, combined with the old block[0] and fourthKey, becomes the new
                    // block[0].
                    val mixed1 = (charValue.code + sum) xor ((charValue.code shl 4) + (thirdKey.code.toLong() xor -0x27fca816f423f17cL).toInt().toChar().code)
                    val shifted1 = charValue.code ushr 5
                    val roundValue1 = fourthKey
                    val charValue1: Char = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = roundValue1.code
                        args[2] = shifted1
                        args[1] = mixed1
                        args[0] = c3.code
                        val cache = ReflectionCache.timedout
                        // This lookup shares roundKey with the step above, so the method cached
                        // there is reused.
                        var method = cache[roundKey]
                        if (method == null) {
                            val target = ReflectionCache.resolveClass(
                                1744 - ExpandableListView.getPackedPositionChild(0L),
                                ((ViewConfiguration.getFadingEdgeLength() shr 16) + 16682).toChar(),
                                Color.alpha(0) + 29
                            ) as Class<*>
                            val b: Byte = nameTable!![0]
                            val name = arrayOfNulls<Any>(1)
                            decodeName(b.toShort(), b.toInt(), b.toShort(), name)
                            val intType = Int::class.javaPrimitiveType
                            method = target.getMethod(name[0] as String, intType, intType, intType, intType)
                            cache[roundKey] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    block[0] = charValue1
                    sum -= 40503
                    round++
                }
                // The two finished characters are written at the current handler position, the
                // same slots the block was read from.
                val end = handler.position
                result[end] = block[0]
                result[end + 1] = block[1]
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = handler
                    args[0] = handler
                    val cache = ReflectionCache.timedout
                    var method = cache[advanceKey]
                    if (method == null) {
                        val pointLength = PointF.length(0.0f, 0.0f)
                        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                        val target = ReflectionCache.resolveClass(
                            (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 1596,
                            (27825 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)).toChar(),
                            View.combineMeasuredStates(0, 0) + 25
                        ) as Class<*>
                        val b: Byte = nameTable!![0]
                        val name = arrayOfNulls<Any>(1)
                        // Passing b + 1 as the last argument raises the start value by 4, giving a
                        // different name from the round helper's.
                        decodeName(b.toShort(), b.toInt(), (b + 1).toByte().toShort(), name)
                        method = target.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache[advanceKey] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    // Method.invoke wraps what the helper throws in an InvocationTargetException;
                    // rethrowing its cause gives callers the helper's own exception.
                    throw e.cause ?: e
                }
            }
            // Only the first length characters are kept, so length must not exceed the decoded
            // size.
            out[0] = String(result, 0, length)
        }

        /**
         * Builds a method name from the name table into out[0].
         */
        private fun decodeName(s: Short, i: Int, s1: Short, out: Array<Any?>) {
            // The start value is 4*s1 + 112, the byte count is 1 - 4*s and reading starts at table
            // index 2*i + 4.
            var value = s1 * 4 + 112
            val span = s * 4
            val table = nameTable
            var tableIndex = i * 2 + 4
            // Only s of zero or below gives a non-empty array; for s = -2 there are 9 bytes and
            // last is 8.
            val bytes = ByteArray(1 - span)
            val last = 0 - span
            var position: Int
            // Without a table the start value is shifted by last and reading starts one entry
            // later.
            if (table == null) {
                tableIndex++
                value = last + value
                position = 0
            } else {
                position = 0
            }
            while (true) {
                bytes[position] = value.toByte()
                val next = position + 1
                if (position == last) {
                    // The deprecated String(byte[], int) constructor uses 0 as the high byte, so
                    // each byte becomes a character from 0 to 255.
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                val b = table!![tableIndex]
                tableIndex++
                value += b
                position = next
            }
        }
    }
}
