/*
 * Produces a boolean device parameter. On API 28 and later, getDeviceData decodes a lookup key
 * with decryptString, reads that key from the KeyValueSource, and converts the text with
 * getSDKTransactionID.getSDKReferenceNumber. decryptString turns an int array into chars with a
 * 16-round Feistel loop whose subkeys come from htmlResponse. It finds its transform, round and
 * advance steps by reflection, caching each Method in ClassCache.methodCache under a fixed int
 * key, and decodeMethodName builds those method names from pathBytes. The companion counters are
 * shared mutable state that both methods rewrite modulo 128, and the static initializer fills both
 * tables before any decoding runs.
 */
package core.parameters

import android.app.Application
import android.graphics.Color
import android.media.AudioTrack
import android.os.Build
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKReferenceNumber
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKTransactionID
import core.cipher.BlockCipherState
import core.lookup.ApplicationKeyValueSource
import core.lookup.KeyValueSource
import core.reflect.ClassCache
import results.ResultFactory
import java.lang.reflect.Method

/**
 * Reads a value under an encoded key and reports it as a boolean device parameter (API 28 and later).
 */
internal class BooleanValueParameter private constructor(
    application: Application,
    private val requestParameters: KeyValueSource
) : getSDKReferenceNumber() {

    /**
     * The public constructor reads values through an ApplicationKeyValueSource over the same
     * application; the private one takes any KeyValueSource.
     */
    constructor(application: Application) : this(application, ApplicationKeyValueSource(application))

    /**
     * Returns UNSUPPORTED_OR_DEPRECATED below the version threshold, NULL_OR_BLANK when the value
     * is missing or not convertible, and otherwise the boolean result built by ResultFactory.
     */
    override fun getDeviceData(): DeviceParameterResult {
        // Trace of the first call: class init leaves lookupOffset at 0, so i is 79, which is odd,
        // and the check is SDK_INT < 28; an even sum would compare against 80 instead.
        val i = lookupOffset + 79
        lookupStep = i % 128
        if (if (i % 2 == 0) Build.VERSION.SDK_INT < 80 else Build.VERSION.SDK_INT < 28) {
            return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.UNSUPPORTED_OR_DEPRECATED)
        }
        val source = requestParameters
        // The encoded key and the char count kept from its decoding; length must not exceed twice
        // the array size, or the String built at the end of decryptString throws.
        val encoded = intArrayOf()
        val length = 16 - TextUtils.indexOf("", "")
        val out = arrayOfNulls<Any>(1)
        decryptString(encoded, length, out)
        // The decoded key is interned before lookup; a null result means the source holds no value
        // for it.
        val value = source.read((out[0] as String).intern())
        if (value != null) {
            lookupOffset = (lookupStep + 81) % 128
            // A null flag means the text did not map to a boolean, which falls through to the same
            // NULL_OR_BLANK failure as a missing value.
            val flag = getSDKTransactionID.getSDKReferenceNumber(value)
            if (flag != null) {
                lookupStep = (lookupOffset + 27) % 128
                return ResultFactory.fromBoolean(flag)
            }
        }
        return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
    }

    companion object {

        /**
         * Key table for decryptString; each entry goes through the reflective transform before
         * use, and the rounds read subkeys 0 to 17, so the mapped table needs at least 18 entries.
         */
        private var htmlResponse: IntArray? = null

        private var offsetParam: Int = 0

        /**
         * Byte table that decodeMethodName walks, subtracting each entry from the running byte.
         */
        private var pathBytes: ByteArray? = null

        /**
         * stateOffset and stateIndex are counters rewritten by decryptString, always reduced
         * modulo 128 into 0..127.
         */
        private var stateOffset: Int = 0

        private var stateIndex: Int = 0

        /**
         * lookupOffset and lookupStep are the counters used by getDeviceData and the initializer.
         */
        private var lookupOffset: Int = 0

        private var lookupStep: Int = 0

        /**
         * The counters are reset after initPathBytes and before initHtmlResponse; then i is 0 +
         * 107 = 107, odd, so class loading does not throw and lookupStep becomes 107.
         */
        init {
            initPathBytes()
            stateOffset = 0
            stateIndex = 1
            lookupOffset = 0
            lookupStep = 1
            initHtmlResponse()
            TextUtils.getOffsetBefore("", 0)
            val i = lookupOffset + 107
            lookupStep = i % 128
            if (i % 2 == 0) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        fun initHtmlResponse() {
            htmlResponse = intArrayOf()
        }

        @JvmStatic
        fun initPathBytes() {
            pathBytes = byteArrayOf()
            offsetParam = 180
        }

        /**
         * Decodes [data] with a block cipher into a string of [length] chars, stored in out[0].
         * The cipher steps are looked up by reflection and cached.
         */
        private fun decryptString(data: IntArray, length: Int, out: Array<Any?>) {
            // Each fixed int is the ClassCache.methodCache key for one reflective step, so each
            // Method is resolved once and then reused by later calls.
            val advanceKey = 1109131256
            val roundKey = 929629307
            val transformKey = 2050190164
            val state = BlockCipherState()
            val block = CharArray(4)
            // Each input int yields two chars, so twice the input size holds all decoded chars.
            val chars = CharArray(data.size * 2)
            var keys = htmlResponse
            val intType = Int::class.javaPrimitiveType
            // First pass over htmlResponse; only the size of its mapped array is used later, as
            // subkeyCount.
            if (keys != null) {
                val keyCount = keys.size
                val mapped = IntArray(keyCount)
                for (index in 0 until keyCount) {
                    stateOffset = (stateIndex + 33) % 128
                    val key = keys[index]
                    val intValue = try {
                        val args = arrayOf<Any?>(key)
                        val cache = ClassCache.methodCache
                        var method = cache[transformKey]
                        // On a cache miss, loadClass resolves the class from three computed
                        // arguments, decodeMethodName supplies the name, and the method taking one
                        // int is stored; invoke(null) means it is static.
                        if (method == null) {
                            val type = ClassCache.loadClass(
                                android.os.Process.getGidForName("") + 1863,
                                Color.green(0).toChar(),
                                MotionEvent.axisFromString("") + 22
                            ) as Class<*>
                            val low: Byte = 0
                            val high = low
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(low.toShort(), high, high.toInt(), name)
                            method = type.getMethod(name[0] as String, intType)
                            cache[transformKey] = method
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        // Unwraps an InvocationTargetException so the callee's own exception
                        // reaches the caller; a reflection failure with no cause is rethrown
                        // unchanged.
                        throw e.cause ?: e
                    }
                    mapped[index] = intValue
                }
                keys = mapped
            }
            val subkeyCount = keys!!.size
            val subkeys = IntArray(subkeyCount)
            var rawKeys = htmlResponse
            if (rawKeys != null) {
                val keyCount = rawKeys.size
                val mapped = IntArray(keyCount)
                stateOffset = (stateIndex + 47) % 128
                var index = 0
                // Second pass over the same table; its mapped values become the subkeys.
                while (index < keyCount) {
                    val step = stateIndex + 41
                    stateOffset = step % 128
                    if (step % 2 != 0) {
                        val key = rawKeys[index]
                        val intValue = try {
                            val args = arrayOf<Any?>(key)
                            val cache = ClassCache.methodCache
                            var method = cache[transformKey]
                            if (method == null) {
                                val classIndex = 1862 - (KeyEvent.getMaxKeyCode() shr 16)
                                val scrollFriction = ViewConfiguration.getScrollFriction()
                                val uptimeMillis = SystemClock.uptimeMillis()
                                val type = ClassCache.loadClass(
                                    classIndex,
                                    ((if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) - 1).toChar(),
                                    22 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)
                                ) as Class<*>
                                val low: Byte = 0
                                val high = low
                                val name = arrayOfNulls<Any>(1)
                                decodeMethodName(low.toShort(), high, high.toInt(), name)
                                method = type.getMethod(name[0] as String, intType)
                                cache[transformKey] = method
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        mapped[index] = intValue
                        index %= 1
                    } else {
                        val key = rawKeys[index]
                        val intValue = try {
                            val args = arrayOf<Any?>(key)
                            val cache = ClassCache.methodCache
                            var method = cache[transformKey]
                            if (method == null) {
                                val classIndex = KeyEvent.keyCodeFromString("") + 1862
                                val classChar = TextUtils.getOffsetAfter("", 0).toChar()
                                val maxVolume = AudioTrack.getMaxVolume()
                                val type = ClassCache.loadClass(
                                    classIndex,
                                    classChar,
                                    (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 20
                                ) as Class<*>
                                val low: Byte = 0
                                val high = low
                                val name = arrayOfNulls<Any>(1)
                                decodeMethodName(low.toShort(), high, high.toInt(), name)
                                method = type.getMethod(name[0] as String, intType)
                                cache[transformKey] = method
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        mapped[index] = intValue
                        // The even-sum branch maps one entry and moves to the next.
                        index++
                    }
                }
                rawKeys = mapped
            }
            // Both passes map htmlResponse, so the second result has the subkeyCount entries
            // copied here.
            System.arraycopy(rawKeys, 0, subkeys, 0, subkeyCount)
            state.index = 0
            while (true) {
                var position = state.index
                // Each block consumes data[position] and data[position + 1]: the high and low 16
                // bits of the first int become chars 0 and 1, and those of the second become chars
                // 2 and 3. For example, 0x00410042 gives 0x0041 then 0x0042. An odd-sized array
                // would read past its end.
                if (position < data.size) {
                    stateIndex = (stateOffset + 57) % 128
                    val first = data[position]
                    val c1 = (first shr 16).toChar()
                    block[0] = c1
                    val c2 = first.toChar()
                    block[1] = c2
                    val c3 = (data[position + 1] shr 16).toChar()
                    block[2] = c3
                    position++
                    val c4 = data[position].toChar()
                    block[3] = c4
                    // The four chars are rejoined into two 32-bit halves, for example left = (c1
                    // << 16) + c2.
                    state.left = (c1.code shl 16) + c2.code
                    state.right = (c3.code shl 16) + c4.code
                    // processKey runs on the subkeys before the rounds and again after the block
                    // is finished.
                    BlockCipherState.processKey(subkeys)
                    var round = 0
                    // Each of the 16 rounds XORs left with subkeys[round], mixes it, and passes
                    // the state and mixed value to the reflective round step; its result becomes
                    // the new right and the old right becomes left.
                    while (round < 16) {
                        state.left = state.left xor subkeys[round]
                        val mixed = BlockCipherState.mix(state.left)
                        val intValue = try {
                            val args = arrayOfNulls<Any>(4)
                            args[3] = state
                            args[2] = state
                            args[1] = mixed
                            args[0] = state
                            val cache = ClassCache.methodCache
                            var method = cache[roundKey]
                            if (method == null) {
                                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                                val type = ClassCache.loadClass(
                                    1300 - (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1),
                                    (TextUtils.getOffsetBefore("", 0) + 49321).toChar(),
                                    33 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
                                ) as Class<*>
                                val low: Byte = 0
                                val high = (low + 3).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeMethodName(low.toShort(), high, high - 3, name)
                                method = type.getMethod(
                                    name[0] as String, Any::class.java, intType, Any::class.java, Any::class.java
                                )
                                cache[roundKey] = method
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        state.left = state.right
                        state.right = intValue
                        round++
                        stateOffset = (stateIndex + 39) % 128
                    }
                    // After the loop the last swap is undone, then subkeys[16] whitens the right
                    // half and subkeys[17] the left.
                    val left = state.left
                    val right = state.right
                    state.left = right
                    state.right = left
                    val newRight = left xor subkeys[16]
                    state.right = newRight
                    val newLeft = right xor subkeys[17]
                    state.left = newLeft
                    // ushr takes the high 16 bits without sign extension, and toChar keeps only
                    // the low 16.
                    block[0] = (newLeft ushr 16).toChar()
                    block[1] = newLeft.toChar()
                    block[2] = (newRight ushr 16).toChar()
                    block[3] = newRight.toChar()
                    BlockCipherState.processKey(subkeys)
                    // Output lands at twice state.index; the loop ends only when the reflective
                    // advance step has moved state.index to at least data.size.
                    val outIndex = state.index
                    chars[outIndex * 2] = block[0]
                    chars[outIndex * 2 + 1] = block[1]
                    chars[outIndex * 2 + 2] = block[2]
                    chars[outIndex * 2 + 3] = block[3]
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = state
                        args[0] = state
                        val cache = ClassCache.methodCache
                        var method = cache[advanceKey]
                        if (method == null) {
                            val type = ClassCache.loadClass(
                                2109 - AndroidCharacter.getMirror('0').code,
                                (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(),
                                17 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
                            ) as Class<*>
                            val low: Byte = 0
                            val high = (low + 2).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(low.toShort(), high, high - 2, name)
                            method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache[advanceKey] = method
                        }
                        (method as Method).invoke(null, *args)
                        // Returns to the block loop; the only exit is through the return below.
                        continue
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // Only the first length chars form the result, which is passed back through
                // out[0].
                val result = String(chars, 0, length)
                val step = stateOffset + 25
                stateIndex = step % 128
                if (step % 2 == 0) {
                    throw NullPointerException()
                }
                out[0] = result
                return
            }
        }

        /** Builds a reflective method name from [pathBytes] into out[0]. */
        private fun decodeMethodName(lengthSeed: Short, valueSeed: Byte, indexSeed: Int, out: Array<Any?>) {
            // The result holds 1 - 4 * lengthSeed bytes. The first byte is valueSeed + 117, and
            // each later byte is the previous one minus table[position], starting at 4 - 3 *
            // indexSeed. With lengthSeed 0, as at every call site here, the loop stores one byte
            // and returns on its first pass without reading the table.
            val scaled = lengthSeed * 4
            var current = valueSeed + 117
            var position = 4 - indexSeed * 3
            val table = pathBytes
            val result = ByteArray(1 - scaled)
            val last = 0 - scaled
            var index: Int
            // With no table, the start value and position are shifted; the loop body still
            // dereferences the table if more than one byte is needed.
            if (table == null) {
                current = -current + last
                position++
                index = 0
            } else {
                index = 0
            }
            while (true) {
                result[index] = current.toByte()
                val next = index + 1
                if (index == last) {
                    // The String(bytes, hibyte) constructor maps each byte to a char with a zero
                    // high byte.
                    out[0] = java.lang.String(result, 0).toString()
                    return
                }
                current = -table!![position] + current
                position++
                index = next
            }
        }
    }
}
