/*
 * Produces one float-valued device parameter. getDeviceData decodes a lookup key, reads that entry
 * from the request parameters built for the Application, and parses it; a number comes back as a
 * Success.FloatValue, anything else as a NULL_OR_BLANK Failure. The companion's static init fills
 * the encoded tables and counters before any decoding runs. decodeInts turns int pairs into
 * characters with a keyed 16-round Feistel-style loop whose subkeys and round function come from
 * reflectively resolved methods, and decodeBytes builds the method names those lookups need.
 * invokeCached resolves each Method once and caches it under an int key.
 */
package atd.r

import android.app.Application
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import atd.a.getMessageVersion
import atd.az.ChallengeResultCompleted
import atd.q.AuthenticationRequestParameters
import atd.q.getSDKTransactionID
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKReferenceNumber
import java.lang.reflect.Method
import numbers.parseNumberOrNull

class ChallengeResultTimeout private constructor(
    application: Application,
    private val requestParameters: AuthenticationRequestParameters
) : getSDKReferenceNumber() {

    /**
     * Public entry point; the request parameters are derived from the Application through
     * getSDKTransactionID before the private constructor stores them.
     */
    constructor(application: Application) : this(application, getSDKTransactionID(application))

    override fun getDeviceData(): DeviceParameterResult {
        // The length passed to decodeInts is 27 shifted by the sign of this packed position, so
        // the decoded key's length depends on this platform value.
        val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
        val key = arrayOfNulls<Any>(1)
        decodeInts(intArrayOf(), 27 + packedPosition.compareTo(0L), key)
        // The decoded key is interned before use; a missing entry falls through to the failure at
        // the end.
        val value = requestParameters.getSDKTransactionID((key[0] as String).intern())
        if (value != null) {
            // A value that exists but does not parse also reaches the NULL_OR_BLANK failure below,
            // so that reason covers unparsable text as well as absent text.
            val number = value.parseNumberOrNull()
            if (number != null) {
                val step = resultSeed + 23
                // Taken modulo 128, resultCounter stays within 0..127.
                resultCounter = step % 128
                if (step % 2 != 0) {
                    val result = DeviceParameterResult.Success.FloatValue(number.toFloat())
                    val trap = 53 / 0
                    return result
                }
                return DeviceParameterResult.Success.FloatValue(number.toFloat())
            }
        }
        val failure = DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        // The counter also moves on the failure path, after the failure object is built.
        resultCounter = (resultSeed + 1) % 128
        return failure
    }

    /**
     * Holds no state; the static init builds one through the Byte constructor, which only
     * delegates to the private one and ignores its argument.
     */
    class StaticInitMarker private constructor() {
        constructor(flag: Byte) : this()
    }

    companion object {
        /**
         * Difference table read by decodeBytes, starting at index 4 - 3 * indexSeed; set by
         * initEncoded during static init.
         */
        private var encodedData: ByteArray? = null

        private var initValue: Int = 0

        /**
         * Source of the decodeInts subkeys; each pass maps every entry through the reflective
         * transform rather than using the stored values directly.
         */
        private var encodedInts: IntArray? = null

        // Obfuscation counters steering the branches below.
        private var decodeCounter: Int = 0
        private var decodeSeed: Int = 0
        private var resultCounter: Int = 0
        private var resultSeed: Int = 0

        /**
         * Runs once when the class is first used; initEncoded and resetEncodedInts must run here
         * because decodeInts and decodeBytes read their arrays without any setup of their own.
         */
        init {
            initEncoded()
            decodeCounter = 0
            decodeSeed = 1
            resultCounter = 0
            resultSeed = 1
            resetEncodedInts()
            View.MeasureSpec.makeMeasureSpec(0, 0)
            StaticInitMarker(0)
            // With resultCounter just set to 0, step is 17, so resultSeed becomes 17 and the even
            // branch is skipped.
            val step = resultCounter + 17
            resultSeed = step % 128
            if (step % 2 == 0) {
                val trap = 49 / 0
            }
        }

        @JvmStatic
        fun initEncoded() {
            encodedData = byteArrayOf()
            initValue = 0b10110
        }

        @JvmStatic
        fun resetEncodedInts() {
            encodedInts = intArrayOf()
        }

        /**
         * Looks up a cached reflective method (resolving and caching it on first use), invokes it
         * statically and rethrows the underlying cause of any failure.
         */
        @JvmStatic
        private fun invokeCached(key: Int, args: Array<Any?>, resolve: () -> Method): Any? {
            try {
                // The cache lives in getMessageVersion.timedout, outside this class, so each
                // integer key must keep mapping to a Method with the same parameter types.
                val cache = getMessageVersion.timedout
                var method = cache[key]
                if (method == null) {
                    method = resolve()
                    cache[key] = method
                }
                return (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
        }

        @JvmStatic
        private fun decodeInts(encoded: IntArray, length: Int, out: Array<Any?>) {
            val advanceKey = 1109131256
            val roundKey = 929629307
            val keyTransformKey = 2050190164
            val state = ChallengeResultCompleted()
            val block = CharArray(4)
            val chars = CharArray(encoded.size * 2)
            val intType = Int::class.javaPrimitiveType

            var keys = encodedInts
            if (keys != null) {
                val step = decodeCounter + 107
                decodeSeed = step % 128
                val size: Int
                val decoded: IntArray
                var index: Int
                // On an even step the loop starts at index 1, leaving decoded[0] at 0; this pass
                // only fixes keyCount below, since the copied subkeys come from the second pass.
                if (step % 2 == 0) {
                    size = keys.size
                    decoded = IntArray(size)
                    index = 1
                } else {
                    size = keys.size
                    decoded = IntArray(size)
                    index = 0
                }
                while (index < size) {
                    val value = keys[index]
                    // All three transform lookups share keyTransformKey, so whichever resolver
                    // runs first fixes the cached Method, and the other resolver lambdas do not
                    // run once it is cached.
                    val transformed = invokeCached(keyTransformKey, arrayOf<Any?>(value)) {
                        val classId = 1861 - TextUtils.lastIndexOf("", '0', 0)
                        val typeTag = TextUtils.getTrimmedLength("").toChar()
                        val cpuTime = android.os.Process.getElapsedCpuTime()
                        val owner = getMessageVersion.getSDKTransactionID(classId, typeTag,
                            cpuTime.compareTo(0L) + 20) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeBytes(0, 3, 0, name)
                        owner.getMethod(name[0] as String, intType)
                    } as Int
                    decoded[index] = transformed
                    index++
                    decodeCounter = (decodeSeed + 65) % 128
                }
                keys = decoded
            }
            val keyCount = keys!!.size
            val subkeys = IntArray(keyCount)
            var roundKeys = encodedInts
            if (roundKeys != null) {
                val size = roundKeys.size
                val decoded = IntArray(size)
                decodeSeed = (decodeCounter + 113) % 128
                var index = 0
                while (index < size) {
                    val step = decodeSeed + 101
                    decodeCounter = step % 128
                    // The branch follows the parity of decodeSeed + 101; both branches send
                    // roundKeys[index] through the same cached int transform.
                    if (step % 2 != 0) {
                        val value = roundKeys[index]
                        val transformed = invokeCached(keyTransformKey, arrayOf<Any?>(value)) {
                            val pointLength = PointF.length(0.0f, 0.0f)
                            val owner = getMessageVersion.getSDKTransactionID(
                                1862 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1),
                                View.MeasureSpec.getMode(0).toChar(),
                                21 - ExpandableListView.getPackedPositionType(0L)) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeBytes(0, 3, 0, name)
                            owner.getMethod(name[0] as String, intType)
                        } as Int
                        decoded[index] = transformed
                    } else {
                        val value = roundKeys[index]
                        val transformed = invokeCached(keyTransformKey, arrayOf<Any?>(value)) {
                            val classId = ImageFormat.getBitsPerPixel(0) + 1863
                            val typeTag = View.resolveSizeAndState(0, 0, 0).toChar()
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            val owner = getMessageVersion.getSDKTransactionID(classId, typeTag,
                                22 - elapsedRealtime.compareTo(0L)) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeBytes(0, 3, 0, name)
                            owner.getMethod(name[0] as String, intType)
                        } as Int
                        decoded[index] = transformed
                        index++
                    }
                }
                roundKeys = decoded
            }
            // Both passes read encodedInts, so roundKeys has keyCount entries and the copy fills
            // subkeys exactly.
            System.arraycopy(roundKeys, 0, subkeys, 0, keyCount)

            // state.getDeviceData is the read position in encoded; within this method it changes
            // only through the reflective call at the end of each block, which must move it
            // forward for the loop to end.
            state.getDeviceData = 0
            while (true) {
                var position = state.getDeviceData
                if (position >= encoded.size) {
                    break
                }
                // Splitting and rejoining restores each int exactly: for first = 0x00410042, c1 is
                // 0x41 and c2 is 0x42, and (c1.code shl 16) + c2.code gives 0x00410042 again;
                // toChar keeps the low 16 bits, so -1 also comes back as -1.
                val first = encoded[position]
                val c1 = (first shr 16).toChar()
                block[0] = c1
                val c2 = first.toChar()
                block[1] = c2
                val c3 = (encoded[position + 1] shr 16).toChar()
                block[2] = c3
                position++
                val c4 = encoded[position].toChar()
                block[3] = c4
                state.getSDKAppID = (c1.code shl 16) + c2.code
                state.getSDKReferenceNumber = (c3.code shl 16) + c4.code
                ChallengeResultCompleted.getSDKAppID(subkeys)
                // Each round XORs the left half with that round's subkey and derives a value from
                // it through ChallengeResultCompleted.getSDKAppID and the reflective round method.
                // The old right half then moves left, and the derived value becomes the new right
                // half.
                for (round in 0 until 16) {
                    state.getSDKAppID = state.getSDKAppID xor subkeys[round]
                    val mixed = ChallengeResultCompleted.getSDKAppID(state.getSDKAppID)
                    val next = invokeCached(roundKey, arrayOf<Any?>(state, mixed, state, state)) {
                        val owner = getMessageVersion.getSDKTransactionID(
                            1299 - Drawable.resolveOpacity(0, 0),
                            ((ViewConfiguration.getFadingEdgeLength() shr 16) + 49321).toChar(),
                            32 - TextUtils.lastIndexOf("", '0', 0, 0)) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeBytes(0, 0, 0, name)
                        owner.getMethod(name[0] as String, Any::class.java, intType, Any::class.java,
                            Any::class.java)
                    } as Int
                    state.getSDKAppID = state.getSDKReferenceNumber
                    state.getSDKReferenceNumber = next
                }
                // The swap undoes the last round's exchange, then subkeys[16] and subkeys[17] are
                // XORed into the two halves.
                val left = state.getSDKAppID
                val right = state.getSDKReferenceNumber
                state.getSDKAppID = right
                state.getSDKReferenceNumber = left
                val newRight = left xor subkeys[16]
                state.getSDKReferenceNumber = newRight
                val newLeft = right xor subkeys[17]
                state.getSDKAppID = newLeft
                block[0] = (newLeft ushr 16).toChar()
                block[1] = newLeft.toChar()
                block[2] = (newRight ushr 16).toChar()
                block[3] = newRight.toChar()
                ChallengeResultCompleted.getSDKAppID(subkeys)
                // A block read at position p lands at chars 2p to 2p+3, matching the two chars
                // each encoded int yields.
                val offset = state.getDeviceData
                chars[offset * 2] = block[0]
                chars[offset * 2 + 1] = block[1]
                chars[offset * 2 + 2] = block[2]
                chars[offset * 2 + 3] = block[3]
                invokeCached(advanceKey, arrayOf<Any?>(state, state)) {
                    val owner = getMessageVersion.getSDKTransactionID(
                        View.getDefaultSize(0, 0) + 2061,
                        (ExpandableListView.getPackedPositionChild(0L) + 1).toChar(),
                        17 - (ViewConfiguration.getTouchSlop() shr 8)) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeBytes(0, 1, 0, name)
                    owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                }
            }
            // String(chars, 0, length) throws if length exceeds chars.size, so callers must pass
            // at most encoded.size * 2.
            out[0] = String(chars, 0, length)
        }

        @JvmStatic
        private fun decodeBytes(indexSeed: Byte, valueSeed: Short, lengthSeed: Short, out: Array<Any?>) {
            val lengthOffset = lengthSeed * 4
            val data = encodedData
            var value = 120 - valueSeed
            var dataIndex = 3 - indexSeed * 3
            val bytes = ByteArray(1 - lengthOffset)
            val last = 0 - lengthOffset
            val index0 = 0
            var index: Int
            // With null data the start value is negated and offset by last; only a one-byte buffer
            // then completes, because every later step reads data.
            if (data == null) {
                value = -value + last
                index = index0
            } else {
                index = index0
            }
            while (true) {
                dataIndex++
                bytes[index] = value.toByte()
                if (index == last) {
                    // The hibyte String constructor with 0 maps each byte b to the char b & 0xFF,
                    // so bytes become chars 0 to 255 without any charset.
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                index++
                value = -data!![dataIndex] + value
            }
        }
    }
}
