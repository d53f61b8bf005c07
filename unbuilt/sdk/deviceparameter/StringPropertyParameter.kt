/*
 * Supplies one device property as a string result. getDeviceData deciphers a lookup key with
 * decryptToString, reads that key from an AuthenticationRequestParameters source, and returns
 * either a StringValue success or a NULL_OR_BLANK failure. The companion object holds static state
 * shared by every instance: keyBytes and encodedData, which the init block assigns before any
 * deciphering, and the stateA/stateB and cursor/cursorNext counters, which later calls read and
 * update. decryptToString builds a key from encodedData and runs a 16-round Feistel-style pass
 * over pairs of ints, calling helper methods found by reflection. decodeString builds those helper
 * methods' names from keyBytes.
 */
package sdk.deviceparameter

import android.app.Application
import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import java.lang.reflect.Method
import sdk.cipher.ChallengeResultCompleted
import sdk.loader.DynamicLoader
import sdk.properties.ApplicationParameters
import sdk.properties.AuthenticationRequestParameters

/**
 * The application argument is used only to build the default parameter source; the primary
 * constructor does not keep it as a property.
 */
class StringPropertyParameter private constructor(
    application: Application,
    private val parameters: AuthenticationRequestParameters
) : com.adyen.threeds2.internal.deviceinfo.parameter.getSDKReferenceNumber() {
    /**
     * Public entry point: wraps the Application in ApplicationParameters so that every lookup goes
     * through that source.
     */
    constructor(application: Application) : this(application, ApplicationParameters(application))

    /**
     * Both branches of the parity test do the same work and differ only in the count expression
     * passed to decryptToString: decipher an empty block array, intern the text, use it as the
     * property key, and wrap a non-null value.
     */
    override fun getDeviceData(): DeviceParameterResult {
        // The parity of stateB + 85 picks the branch, and the sum modulo 128 is stored in stateA.
        // With stateB still at its initial 1, counter is 86, stateA becomes 86, and the even value
        // selects the else branch.
        val counter = stateB + 85
        stateA = counter % 128
        if (counter % 2 != 0) {
            val out = arrayOfNulls<Any>(1)
            decryptToString(intArrayOf(), 8 / (ViewConfiguration.getScrollBarFadeDuration() * 39), out)
            val value: String? = parameters.getString((out[0] as String).intern())
            // A null lookup leaves this branch without returning, so control reaches the failure
            // at the end of the method.
            if (value != null) {
                val result = DeviceParameterResult.Success.StringValue(value)
                // On success stateA becomes (stateB + 1) % 128, which is 2 while stateB is 1.
                stateA = (stateB + 1) % 128
                return result
            }
        } else {
            val out = arrayOfNulls<Any>(1)
            decryptToString(intArrayOf(), 27 - (ViewConfiguration.getScrollBarFadeDuration() shr 16), out)
            val value: String? = parameters.getString((out[0] as String).intern())
            if (value != null) {
                val result = DeviceParameterResult.Success.StringValue(value)
                stateA = (stateB + 1) % 128
                return result
            }
        }

        // Reached only when getString returns null. Any non-null value, an empty one included, has
        // already been returned as success above.
        return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
    }

    companion object {
        /**
         * decodeString reads this array as a table of byte increments.
         */
        private var keyBytes: ByteArray? = null
        private var keyOffset: Int = 0

        /**
         * Source for the deciphering key. decryptToString converts each element with a reflected
         * method before using it.
         */
        private var encodedData: IntArray? = null
        /**
         * Kept in 0..127 by the % 128 steps in decryptToString, and rewritten on each pass.
         */
        private var cursor: Int = 0
        private var cursorNext: Int = 0
        /**
         * stateA receives values derived from stateB. In the shown code stateB is assigned only in
         * the init block.
         */
        private var stateA: Int = 0
        private var stateB: Int = 0

        /**
         * initKey runs before the counters are set and initEncodedData runs after, so both arrays
         * are assigned before any call to decryptToString can read them.
         */
        init {
            initKey()
            cursor = 0
            cursorNext = 1
            stateA = 0
            stateB = 1

            initEncodedData()
            Color.argb(0, 0, 0, 0)
            // With stateB just set to 1, counter is 94 and stateA becomes 94. The even value skips
            // the throw.
            val counter = stateB + 93
            stateA = counter % 128
            if (counter % 2 != 0) {
                throw NullPointerException()
            }
        }

        /**
         * Used to initialise [encodedData].
         */
        @JvmStatic
        fun initEncodedData() {
            // Replaces any earlier array. The init block calls this before decryptToString reads
            // encodedData.
            encodedData = intArrayOf()
        }

        @JvmStatic
        fun initKey() {
            // Sets the byte table that decodeString reads by index, starting from offset * 4 + 4.
            keyBytes = byteArrayOf()
            keyOffset = 21
        }

        /**
         * Deciphers [values] block by block and stores the first [count] characters in [out].
         * Helper methods are loaded by reflection and cached in [DynamicLoader.methodCache].
         */
        private fun decryptToString(values: IntArray, count: Int, out: Array<Any?>) {
            // These ids are keys into DynamicLoader.methodCache. Each reflected method is looked
            // up once, on first use, and later calls take it from the cache.
            val roundMethodId = 929629307
            val blockMethodId = 1109131256
            val convertMethodId = 2050190164
            // Holds the left and right halves and the block index. The same object is passed to
            // the reflected round and block methods, so they can read and change these fields.
            val state = ChallengeResultCompleted()
            val chars = CharArray(4)
            // Each block reads two ints and writes four chars, so the output holds two chars per
            // input int.
            val result = CharArray(values.size * 2)
            var source = encodedData
            val intType = Int::class.javaPrimitiveType
            // First pass: converts each element of encodedData through the reflected single-int
            // method. Only the length of the converted array is used afterward, as keyLength.
            if (source != null) {
                val branch = cursor + 35
                cursorNext = branch % 128
                val length: Int
                val converted: IntArray
                // Both parity branches allocate the same length; the test only affects cursorNext.
                if (branch % 2 == 0) {
                    length = source.size
                    converted = IntArray(length)
                } else {
                    length = source.size
                    converted = IntArray(length)
                }
                for (index in 0 until length) {
                    val item = source[index]
                    val intValue: Int
                    try {
                        val args = arrayOf<Any?>(item)
                        val cache = DynamicLoader.methodCache
                        var method: Any? = cache[convertMethodId]
                        if (method == null) {
                            // The class and the method name are resolved only when the cache has
                            // no entry for convertMethodId.
                            val type = DynamicLoader.loadClass(
                                1862 - TextUtils.getCapsMode("", 0, 0),
                                (Color.rgb(0, 0, 0) + 16777216).toChar(),
                                21 - (ViewConfiguration.getEdgeSlop() shr 16)
                            ) as Class<*>
                            val b: Byte = 0
                            val b1 = (b + 3).toByte()
                            val nameOut = arrayOfNulls<Any>(1)
                            // With size 0, decodeString gives a one-character name and ends before
                            // it reads keyBytes.
                            decodeString(b, b1.toInt(), (b1 - 3).toByte().toShort(), nameOut)
                            method = type.getMethod(nameOut[0] as String, intType)
                            cache[convertMethodId] = method
                        }
                        intValue = (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    converted[index] = intValue
                }
                source = converted
            }
            val keyLength = source!!.size
            val key = IntArray(keyLength)
            // Second pass over encodedData. These converted values, not the first pass's, are
            // copied into key.
            var copy = encodedData
            if (copy != null) {
                cursor = (cursorNext + 99) % 128
                val copyLength = copy.size
                val converted = IntArray(copyLength)
                var index = 0
                while (index < copyLength) {
                    // cursor + 25 sets cursorNext, and its parity chooses the branch for this
                    // element. The odd branch stores the converted value and moves to the next
                    // index.
                    val branch = cursor + 25
                    cursorNext = branch % 128
                    if (branch % 2 == 0) {
                        val item = copy[index]
                        val intValue: Int
                        try {
                            val args = arrayOf<Any?>(item)
                            val cache = DynamicLoader.methodCache
                            var method: Any? = cache[convertMethodId]
                            if (method == null) {
                                val type = DynamicLoader.loadClass(
                                    1862 - TextUtils.indexOf("", "", 0, 0),
                                    (ViewConfiguration.getScrollBarSize() shr 8).toChar(),
                                    20 - ExpandableListView.getPackedPositionChild(0L)
                                ) as Class<*>
                                val b: Byte = 0
                                val b1 = (b + 3).toByte()
                                val nameOut = arrayOfNulls<Any>(1)
                                decodeString(b, b1.toInt(), (b1 - 3).toByte().toShort(), nameOut)
                                method = type.getMethod(nameOut[0] as String, intType)
                                cache[convertMethodId] = method
                            }
                            intValue = (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                        converted[index] = intValue
                        index /= 0
                    } else {
                        val item = copy[index]
                        val intValue: Int
                        try {
                            val args = arrayOf<Any?>(item)
                            val cache = DynamicLoader.methodCache
                            var method: Any? = cache[convertMethodId]
                            if (method == null) {
                                val start = 1862 - TextUtils.indexOf("", "")
                                val complexToFloat = TypedValue.complexToFloat(0)
                                val type = DynamicLoader.loadClass(
                                    start,
                                    (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1).toChar(),
                                    21 - (ViewConfiguration.getTouchSlop() shr 8)
                                ) as Class<*>
                                val b: Byte = 0
                                val b1 = (b + 3).toByte()
                                val nameOut = arrayOfNulls<Any>(1)
                                decodeString(b, b1.toInt(), (b1 - 3).toByte().toShort(), nameOut)
                                method = type.getMethod(nameOut[0] as String, intType)
                                cache[convertMethodId] = method
                            }
                            intValue = (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                        converted[index] = intValue
                        index++
                    }
                    // Updated after each element, so the next element's branch test sees the new
                    // cursorNext.
                    cursorNext = (cursor + 67) % 128
                }
                copy = converted
            }
            // Copies keyLength values, the length of the first pass's array. The round loop below
            // reads key[0] to key[17], so key needs at least 18 entries.
            System.arraycopy(copy, 0, key, 0, keyLength)
            // The block loop runs while state.index is below values.size. No line in this method
            // advances state.index, so the loop can end only when something else moves it.
            state.index = 0
            while (true) {
                val position = state.index
                if (position < values.size) {
                    val block = values[position]
                    // Splits each int into its high and low 16 bits. For 0x00120034 the chars are
                    // 0x0012 and 0x0034, and the shift-and-add on the next lines rebuilds the same
                    // int for left and right.
                    chars[0] = (block shr 16).toChar()
                    val c1 = chars[0]
                    chars[1] = block.toChar()
                    val c2 = chars[1]
                    chars[2] = (values[position + 1] shr 16).toChar()
                    val c3 = chars[2]
                    chars[3] = values[position + 1].toChar()
                    val c4 = chars[3]
                    state.left = (c1.code shl 16) + c2.code
                    state.right = (c3.code shl 16) + c4.code
                    // Called on the same key array once before the rounds and once after each
                    // block's output is written.
                    ChallengeResultCompleted.swapKey(key)
                    // Each round XORs left with key[round], passes it through roundFunction, and
                    // has the reflected method produce a new value from state. The halves then
                    // move: the old right becomes left and the new value becomes right.
                    for (round in 0 until 16) {
                        state.left = state.left xor key[round]
                        val roundValue = ChallengeResultCompleted.roundFunction(state.left)
                        val intValue: Int
                        try {
                            val args = arrayOf<Any?>(state, roundValue, state, state)
                            val cache = DynamicLoader.methodCache
                            var method: Any? = cache[roundMethodId]
                            if (method == null) {
                                val threadTime = SystemClock.currentThreadTimeMillis()
                                val type = DynamicLoader.loadClass(
                                    1300 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1),
                                    ((ViewConfiguration.getScrollBarSize() shr 8) + 49321).toChar(),
                                    (Process.myPid() shr 22) + 33
                                ) as Class<*>
                                val b: Byte = 0
                                val b1: Byte = b
                                val nameOut = arrayOfNulls<Any>(1)
                                decodeString(b, b1.toInt(), b1.toShort(), nameOut)
                                method = type.getMethod(
                                    nameOut[0] as String,
                                    Any::class.java,
                                    intType,
                                    Any::class.java,
                                    Any::class.java
                                )
                                cache[roundMethodId] = method
                            }
                            intValue = (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                        state.left = state.right
                        state.right = intValue
                    }
                    // Undoes the last round's swap, then XORs right with key[16] and left with
                    // key[17].
                    val previousLeft = state.left
                    state.left = state.right
                    val swappedLeft = state.left
                    state.right = previousLeft
                    val right = previousLeft xor key[16]
                    state.right = right
                    val left = swappedLeft xor key[17]
                    state.left = left
                    // ushr splits each half into unsigned 16-bit chars, left half first.
                    chars[0] = (left ushr 16).toChar()
                    chars[1] = left.toChar()
                    chars[2] = (right ushr 16).toChar()
                    chars[3] = right.toChar()
                    ChallengeResultCompleted.swapKey(key)
                    val blockIndex = state.index
                    // With state.index counting ints, the block at ints 2k and 2k + 1 writes chars
                    // 4k to 4k + 3. For example, index 2 fills result[4] to result[7].
                    result[blockIndex * 2] = chars[0]
                    result[blockIndex * 2 + 1] = chars[1]
                    result[blockIndex * 2 + 2] = chars[2]
                    result[blockIndex * 2 + 3] = chars[3]
                    // After each block the reflected block method gets the shared state twice. It
                    // is called only for its effect on state, since its return value is ignored.
                    try {
                        val args = arrayOf<Any?>(state, state)
                        val cache = DynamicLoader.methodCache
                        var method: Any? = cache[blockMethodId]
                        if (method == null) {
                            val start = 2061 - Color.red(0)
                            val marker = KeyEvent.keyCodeFromString("").toChar()
                            val uptimeMillis = SystemClock.uptimeMillis()
                            val type = DynamicLoader.loadClass(
                                start,
                                marker,
                                (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 16
                            ) as Class<*>
                            val b: Byte = 0
                            val b1 = (b + 1).toByte()
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeString(b, b1.toInt(), (b1 - 1).toByte().toShort(), nameOut)
                            method = type.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                            cache[blockMethodId] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                } else {
                    break
                }
            }
            // Only the first count characters of the output become the string, and the caller
            // reads it from out[0].
            out[0] = String(result, 0, count)
        }

        /**
         * Builds a method name from [keyBytes] and stores it in [out].
         */
        private fun decodeString(size: Byte, seed: Int, offset: Short, out: Array<Any?>) {
            val bytes = keyBytes
            // Each output byte is a running sum. It starts at 120 - seed, and after each byte the
            // next keyBytes entry is added, beginning at index offset * 4 + 4.
            var index = offset * 4 + 4
            var value = 120 - seed
            // The output holds size * 4 + 1 bytes. For size 1, five bytes are written and four
            // keyBytes entries are read.
            val last = size * 4
            val decoded = ByteArray(last + 1)
            var position: Int
            // When keyBytes is null, value and index are reset. Only size 0 then completes,
            // because it stops before the first keyBytes read.
            if (bytes == null) {
                value = last + index
                index++
                position = 0
            } else {
                position = 0
            }
            while (true) {
                decoded[position] = value.toByte()
                val next = position + 1
                if (position == last) {
                    // ISO_8859_1 maps each byte to one char from 0 to 255, so the name has exactly
                    // last + 1 characters.
                    out[0] = String(decoded, Charsets.ISO_8859_1)
                    return
                }
                value += bytes!![index]
                index++
                position = next
            }
        }
    }
}
