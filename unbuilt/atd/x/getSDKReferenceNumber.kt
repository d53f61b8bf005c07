/*
 * Supplies one integer device parameter for the device-data collection framework. getDeviceData
 * first builds a lookup key with decodeString, then asks the request-parameter source for a string
 * stored under that key, and then passes that string to a helper. It wraps the helper's number as
 * an IntValue result, or returns a NULL_OR_BLANK failure. decodeString runs a 16-round transform
 * over character pairs, and the mixing in each round is done by static methods that are found by
 * reflection and kept in a shared cache. decodeChunk builds those method names from encodedBytes.
 * The companion's static init fills the byte table and the key characters before any decoding
 * takes place.
 */
package atd.x

import android.app.Application
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import java.lang.reflect.Method

/**
 * Keeps the request-parameter source that getDeviceData queries for the value.
 */
class getSDKReferenceNumber private constructor(
    application: Application,
    private val requestParameters: atd.q.AuthenticationRequestParameters
) : com.adyen.threeds2.internal.deviceinfo.parameter.getSDKReferenceNumber() {

    /**
     * Builds the request-parameter source from the application through atd.q.getSDKAppID.
     */
    constructor(application: Application) : this(application, atd.q.getSDKAppID(application))

    /**
     * Returns the value as an IntValue only when both the source lookup and the helper conversion
     * give non-null results; any null along the way ends in the failure result.
     */
    override fun getDeviceData(): DeviceParameterResult {
        // The shift drops the low 16 bits, so any pressed-state duration below 65536 ms gives 0
        // here and a length of 33.
        val nameLength = 33 - (ViewConfiguration.getPressedStateDuration() shr 16)
        val decoded = arrayOfNulls<Any>(1)
        // decodeString writes its result into slot 0 of the one-element out array.
        decodeString("", nameLength, decoded)
        // The key is interned before the lookup, and a null result from the source means no value
        // is stored.
        val sdkTransactionID = requestParameters.getSDKTransactionID((decoded[0] as String).intern())
        if (sdkTransactionID != null) {
            // Each update of stateA or stateB takes the other counter modulo 128, which keeps both
            // within 0..127.
            stateB = (stateA + 63) % 128
            val number = com.adyen.threeds2.internal.deviceinfo.parameter.getSDKTransactionID.AuthenticationRequestParameters(sdkTransactionID)
            if (number != null) {
                val counter = stateA + 55
                stateB = counter % 128
                if (counter % 2 == 0) {
                    DeviceParameterResult.Success.IntValue(number.toInt())
                    throw NullPointerException()
                }
                return DeviceParameterResult.Success.IntValue(number.toInt())
            }
        }
        // Reached whenever the lookup or the conversion gives null.
        val failure = DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        val counter = stateB + 39
        stateA = counter % 128
        if (counter % 2 != 0) {
            throw NullPointerException()
        }
        return failure
    }

    companion object {
        @JvmStatic
        fun initKeyChars() {
            keyCharA = '\u6115'
            keyCharD = '\u59ee'
            keyCharC = '\u8562'
            keyCharB = '\u340e'
        }

        /**
         * Only the bits selected by the mask 5 are read; the value 179 gives 179 and 5 = 1 as the
         * chunk start in decodeString.
         */
        private var decodeKey: Int = 0
        private var encodedBytes: ByteArray? = null

        private var keyCharA: Char = 0.toChar()
        private var keyCharB: Char = 0.toChar()
        private var keyCharC: Char = 0.toChar()
        private var keyCharD: Char = 0.toChar()

        private var opIndexA: Int = 0
        private var opIndexB: Int = 1

        /**
         * Shared step counters, updated modulo 128 on each call path.
         */
        private var stateA: Int = 0
        private var stateB: Int = 1

        /**
         * initTables and initKeyChars must run before any decodeString or decodeChunk call,
         * because both read the tables these methods fill.
         */
        init {
            initTables()
            initKeyChars()
            KeyEvent.keyCodeFromString("")
            stateB = (stateA + 101) % 128
        }

        @JvmStatic
        fun initTables() {
            encodedBytes = byteArrayOf()
            decodeKey = 179
        }

        /** Builds a string from [encodedBytes], starting at a value derived from [start]. */
        private fun decodeChunk(start: Byte, offset: Int, count: Short, out: Array<Any?>) {
            // Each output byte is the running sum pos, truncated to a byte, and pos grows by the
            // next byte of src on each step. When count is 0, last is 0, so the result is one
            // character built from the starting value alone and no byte of src is read.
            var pos = start * 4 + 112
            var idx = 4 - offset * 2
            val src = encodedBytes
            val last = count * 4
            val buf = ByteArray(last + 1)
            var byteIdx = 0
            if (src == null) {
                pos = idx + last
                idx++
            }

            while (true) {
                buf[byteIdx] = pos.toByte()
                if (byteIdx == last) {
                    // Each byte is read as unsigned, so values from 128 to 255 become the
                    // characters U+0080 to U+00FF instead of negative values.
                    out[0] = String(CharArray(buf.size) {
                        buf[it].toUByte().toInt().toChar()
                    })
                    return
                }
                byteIdx++
                pos += src!![idx]
                idx++
            }
        }

        /**
         * Decodes [input] two characters at a time over 16 rounds, using helper methods
         * that are looked up by reflection and cached.
         */
        private fun decodeString(input: String?, stringLength: Int, out: Array<Any?>) {
            // The input must not be null, because the !! below throws on a null array.
            val inputChars = if (input != null) {
                opIndexA = (opIndexB + 101) % 128
                input.toCharArray()
            } else {
                null
            }
            // The cursor field holds the read position, and only the reflected call at the end of
            // each pass moves it forward, so loop termination depends on that call.
            val cursor = atd.az.ChallengeStatusHandler()
            val output = CharArray(inputChars!!.size)
            cursor.getSDKReferenceNumber = 0
            val pair = CharArray(2)
            while (true) {
                var i = cursor.getSDKReferenceNumber
                if (i >= inputChars.size) {
                    break
                }
                pair[0] = inputChars[i]
                // Reads the character at i+1 as well, so the input length must be even.
                i++
                pair[1] = inputChars[i]
                // delta starts at 58224 and drops by 40503 each round, so it is 17721 in round 1
                // and -22782 in round 2; Int arithmetic lets it go negative.
                var delta = 58224
                var round = 0
                while (round < 16) {
                    val high = pair[1]
                    val low = pair[0]
                    // The low character is combined with delta and with its own value shifted left
                    // by 4 plus a term derived from keyCharC; the helper receives this together
                    // with the high character and keyCharB.
                    val mixed = (low.code + delta) xor ((low.code shl 4) +
                        (keyCharC.code.toLong() xor 0xd80357e90bdc0e84UL.toLong()).toInt().toChar().code)
                    val shifted = low.code ushr 5
                    try {
                        val args = arrayOf<Any?>(high.code, mixed, shifted, keyCharB.code)
                        val methodCache = atd.a.getMessageVersion.timedout
                        // The Method is cached under a fixed key, so reflection runs only on first
                        // use, and the second half-round finds the same entry already filled.
                        var method = methodCache[59536824]
                        if (method == null) {
                            val maxVolume = AudioTrack.getMaxVolume()
                            val owner = atd.a.getMessageVersion.getSDKTransactionID(
                                (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 1744,
                                ((ViewConfiguration.getWindowTouchSlop() shr 8) + 16682).toChar(),
                                29 - (ViewConfiguration.getTouchSlop() shr 8)
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeChunk(0, 0, 0, name)
                            method = owner.getMethod(name[0] as String, Int::class.java, Int::class.java, Int::class.java, Int::class.java)
                            methodCache[59536824] = method
                        }
                        pair[1] = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Rethrows the cause of the reflective-call wrapper so that callers see
                        // the helper's own exception.
                        throw e.cause ?: e
                    }

                    // This half-round uses the pair[1] just replaced, so the two halves must run
                    // in this order.
                    val low2 = pair[0]
                    val mixed2 = (pair[1].code + delta) xor ((pair[1].code shl 4) +
                        (keyCharA.code.toLong() xor 0xd80357e90bdc0e84UL.toLong()).toInt().toChar().code)
                    val shifted2 = pair[1].code ushr 5
                    try {
                        val args = arrayOf<Any?>(low2.code, mixed2, shifted2, keyCharD.code)
                        val methodCache = atd.a.getMessageVersion.timedout
                        var method = methodCache[59536824]
                        if (method == null) {
                            val owner = atd.a.getMessageVersion.getSDKTransactionID(
                                1745 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                                ((ViewConfiguration.getScrollBarSize() shr 8) + 16682).toChar(),
                                29 - Drawable.resolveOpacity(0, 0)
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeChunk(0, 0, 0, name)
                            method = owner.getMethod(name[0] as String, Int::class.java, Int::class.java, Int::class.java, Int::class.java)
                            methodCache[59536824] = method
                        }
                        pair[0] = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    delta -= 40503
                    round += 1
                }
                val pos = cursor.getSDKReferenceNumber
                // The finished pair is written to the same two positions it was read from.
                output[pos] = pair[0]
                output[pos + 1] = pair[1]
                try {
                    // The cursor is passed as both arguments, and the helper is expected to move
                    // its position forward.
                    val args = arrayOf<Any?>(cursor, cursor)
                    val methodCache = atd.a.getMessageVersion.timedout
                    var method = methodCache[1312076635]
                    if (method == null) {
                        val owner = atd.a.getMessageVersion.getSDKTransactionID(
                            View.getDefaultSize(0, 0) + 1596,
                            (View.MeasureSpec.getMode(0) + 27824).toChar(),
                            (KeyEvent.getMaxKeyCode() shr 16) + 25
                        ) as Class<*>
                        // With decodeKey at 179, chunkStart is 1 and chunkOffset is 0.
                        val chunkStart = (decodeKey and 5).toByte()
                        val chunkOffset = (chunkStart - 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeChunk(chunkStart, chunkOffset.toInt(), chunkOffset.toShort(), name)
                        method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        methodCache[1312076635] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                opIndexB = (opIndexA + 15) % 128
            }
            // Keeps only the first stringLength characters; a value larger than the output length
            // makes the String constructor throw.
            out[0] = String(output, 0, stringLength)
        }
    }
}
