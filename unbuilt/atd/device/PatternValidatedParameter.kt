/*
 * Reads a stored string from a repository, keeps it only if it fully matches a regular expression,
 * and reports it as a device parameter result, or as a NULL_OR_BLANK failure otherwise. Both the
 * repository key and the expression are produced at run time by decrypt, which converts cipherKeys
 * through a reflectively resolved method and then runs each pair of 32-bit input words through
 * sixteen Feistel rounds. Reflective methods are looked up by class coordinates and a name from
 * decodeName, then cached in ClassResolver.methodCache under fixed integer keys. The companion's
 * init block fills nameTable and cipherKeys, and every decode depends on them.
 */
package atd.device

import android.app.Application
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import atd.cipher.BlockCipherState
import atd.runtime.ClassResolver
import atd.storage.ApplicationValueRepository
import atd.storage.ValueRepository
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKReferenceNumber
import java.lang.reflect.Method
import java.util.regex.Pattern

/**
 * The primary constructor is private, so outside code creates instances only through the
 * one-argument constructor, which builds an ApplicationValueRepository from the application.
 */
class PatternValidatedParameter private constructor(
    application: Application,
    private val repository: ValueRepository
) : getSDKReferenceNumber(
) {
    constructor(application: Application) : this(application, ApplicationValueRepository(application))

    /**
     * A missing value and a value that fails matchesPattern both end in the NULL_OR_BLANK failure
     * at the bottom, so callers cannot tell the two cases apart.
     */
    override fun getDeviceData(): DeviceParameterResult {
        var transactionId = repository.getValue(decrypt(intArrayOf(), TextUtils.lastIndexOf("", '0', 0) + 20).intern())
        if (transactionId != null) {
            // A non-null value that does not match is set to null here, which sends it down the
            // same failure path as a missing value.
            if (!matchesPattern(transactionId)) {
                transactionId = null
            }
            if (transactionId != null) {
                checkState = (checkStep + 107) % 128
                val result: DeviceParameterResult = DeviceParameterResult.Success.StringValue(transactionId)
                val step = checkStep + 35
                checkState = step % 128
                if (step % 2 != 0) {
                    throw NullPointerException()
                }
                return result
            }
        }
        return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
    }

    companion object {
        /**
         * Byte table that decodeName reads after the first byte of a name; initNameTable fills it
         * from the init block.
         */
        private var nameTable: ByteArray? = null
        private var nameTableKey = 0
        /**
         * Key words that decrypt converts through a reflective int-to-int method before use; they
         * are null until initKeys runs.
         */
        private var cipherKeys: IntArray? = null

        // Control-flow counters; they only steer branches and never change the results.
        private var decryptState = 0
        private var decryptStep = 1
        private var checkState = 0
        private var checkStep = 1

        /**
         * Runs when the companion loads, so both tables are set before getDeviceData or
         * matchesPattern can call decrypt.
         */
        init {
            initNameTable()
            initKeys()
            ViewConfiguration.getPressedStateDuration()
            checkState = (checkStep + 39) % 128
        }

        @JvmStatic
        fun initKeys() {
            cipherKeys = intArrayOf()
        }

        @JvmStatic
        fun initNameTable() {
            nameTable = byteArrayOf()
            nameTableKey = 121
        }

        @JvmStatic
        private fun matchesPattern(
            str: String
        ): Boolean {
            val timeout = ViewConfiguration.getZoomControlsTimeout()
            val pattern = decrypt(intArrayOf(), 7 - (if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1)).intern()
            // Matcher.matches requires the whole string to match, not just a substring; the
            // expression is compiled again on every call.
            val matches = Pattern.compile(pattern).matcher(str).matches()
            val step = checkStep + 27
            checkState = step % 128
            if (step % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            return matches
        }

        // Decodes a string stored as pairs of 32-bit words, run through a 16-round
        // Feistel network whose round functions are resolved reflectively.
        @JvmStatic
        private fun decrypt(
            data: IntArray,
            length: Int,
        ): String {
            // state carries the two halves and the current word position, and it is handed to the
            // reflective round and per-block methods as their arguments.
            val state = BlockCipherState()
            val block = CharArray(4)
            // Each input word yields two 16-bit chars, so output has twice as many chars as data
            // has words; every block reads position and position + 1, so data comes in pairs.
            val output = CharArray(data.size * 2)
            var source = cipherKeys
            // First pass converts every key word with the cached method; only the size of its
            // result is used below, to set keyCount.
            if (source != null) {
                val step = decryptStep + 115
                decryptState = step % 128
                val size: Int
                val converted: IntArray
                var index: Int
                if (step % 2 != 0) {
                    size = source.size
                    converted = IntArray(size)
                    index = 1
                } else {
                    size = source.size
                    converted = IntArray(size)
                    index = 0
                }
                while (index < size) {
                    val key = source[index]
                    val value = try {
                        val cache = ClassResolver.methodCache
                        var method = cache[2050190164]
                        if (method == null) {
                            val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            val owner = ClassResolver.resolve(
                                1863 - (if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1),
                                (MotionEvent.axisFromString("") + 1).toChar(),
                                21 - (ViewConfiguration.getEdgeSlop() shr 16)
                            ) as Class<*>
                            // After the first lookup the method is stored under 2050190164, so
                            // later calls skip ClassResolver.resolve and getMethod.
                            method = owner.getMethod(decodeName(0, 3, 0), Int::class.javaPrimitiveType)
                            cache[2050190164] = method
                        }
                        (method as Method).invoke(null, key) as Int
                    } catch (e: Throwable) {
                        // Unwraps the reflection wrapper so callers see the exception thrown
                        // inside the invoked method; a throwable with no cause is rethrown
                        // unchanged.
                        throw e.cause ?: e
                    }
                    converted[index] = value
                    index++
                }
                source = converted
            }
            // The !! throws NullPointerException if cipherKeys was never set.
            val keyCount = source!!.size
            val keys = IntArray(keyCount)
            // Second pass converts cipherKeys again with the same cached method, and these
            // converted words become the round keys copied into keys.
            var current = cipherKeys
            if (current != null) {
                val size = current.size
                val converted = IntArray(size)
                var index = 0
                while (index < size) {
                    val key = current[index]
                    val value = try {
                        val cache = ClassResolver.methodCache
                        var method = cache[2050190164]
                        if (method == null) {
                            val owner = ClassResolver.resolve(
                                1861 - TextUtils.lastIndexOf("", '0', 0),
                                (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(),
                                20 - TextUtils.lastIndexOf("", '0', 0, 0)
                            ) as Class<*>
                            method = owner.getMethod(decodeName(0, 3, 0), Int::class.javaPrimitiveType)
                            cache[2050190164] = method
                        }
                        (method as Method).invoke(null, key) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    converted[index] = value
                    index++
                    decryptStep = (decryptState + 113) % 128
                }
                current = converted
            }
            // The rounds read keys[0] to keys[17], so cipherKeys must hold at least 18 words.
            System.arraycopy(current, 0, keys, 0, keyCount)
            state.position = 0
            while (state.position < data.size) {
                val position = state.position
                val first = data[position]
                // Each 32-bit word is split into high and low 16-bit chars and rejoined, so the
                // left half comes from data[position] and the right half from data[position + 1].
                block[0] = (first shr 16).toChar()
                block[1] = first.toChar()
                block[2] = (data[position + 1] shr 16).toChar()
                block[3] = data[position + 1].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                // reverseKeys runs here and again at the end of each block, so whatever reordering
                // it makes is applied twice per block.
                BlockCipherState.reverseKeys(keys)
                // Each round XORs the left half with its round key, scrambles it, lets the
                // reflective method produce a new value from state and the scrambled word, then
                // moves right to left and puts the returned value on the right.
                for (round in 0 until 16) {
                    state.left = state.left xor keys[round]
                    val mixed = BlockCipherState.scramble(state.left)
                    val result = try {
                        val cache = ClassResolver.methodCache
                        var method = cache[929629307]
                        if (method == null) {
                            val minVolume = AudioTrack.getMinVolume()
                            val owner = ClassResolver.resolve(
                                View.getDefaultSize(0, 0) + 1299,
                                (49321 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)).toChar(),
                                32 - TextUtils.indexOf("", '0', 0, 0)
                            ) as Class<*>
                            method = owner.getMethod(
                                decodeName(0, 0, 0),
                                Any::class.java,
                                Int::class.javaPrimitiveType,
                                Any::class.java,
                                Any::class.java
                            )
                            cache[929629307] = method
                        }
                        (method as Method).invoke(null, state, mixed, state, state) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.left = state.right
                    state.right = result
                }
                // Undoes the swap from the last round, then XORs the halves with keys[16] and
                // keys[17].
                val previousLeft = state.left
                state.left = state.right
                state.right = previousLeft
                state.right = previousLeft xor keys[16]
                state.left = state.left xor keys[17]
                // Each half is split back into two 16-bit chars, high part first, matching the
                // order in which the input words were read.
                block[0] = (state.left ushr 16).toChar()
                block[1] = state.left.toChar()
                block[2] = (state.right ushr 16).toChar()
                block[3] = state.right.toChar()
                BlockCipherState.reverseKeys(keys)
                // The output index is twice the word position, since each word became two chars; a
                // block of two words fills four chars.
                val offset = state.position
                output[offset * 2] = block[0]
                output[offset * 2 + 1] = block[1]
                output[offset * 2 + 2] = block[2]
                output[offset * 2 + 3] = block[3]
                // Nothing else in this method changes state.position, so the loop condition
                // depends on this call to move to the next block.
                try {
                    val cache = ClassResolver.methodCache
                    var method = cache[1109131256]
                    if (method == null) {
                        val uptime = SystemClock.uptimeMillis()
                        val maxVolume = AudioTrack.getMaxVolume()
                        val owner = ClassResolver.resolve(
                            (if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1) + 2060,
                            (android.os.Process.myTid() shr 22).toChar(),
                            (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 16
                        ) as Class<*>
                        method = owner.getMethod(decodeName(0, 1, 0), Any::class.java, Any::class.java)
                        cache[1109131256] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Chars beyond length in the last block are dropped; a length larger than output.size
            // makes the String constructor throw.
            return String(output, 0, length)
        }

        // Builds a reflective member name from the name table.
        @JvmStatic
        private fun decodeName(
            offset: Int,
            seed: Int,
            shift: Int,
        ): String {
            // With offset 0, bytes has one slot and last is 0, so the loop stores a single byte
            // and returns before it ever reads nameTable.
            val start = offset * 3
            var index = 3 - shift * 2
            var value = 120 - seed
            val table = nameTable
            val bytes = ByteArray(1 - start)
            val last = 0 - start
            var position = -1
            // When nameTable is null the starting value is negated and offset by index; since the
            // table is read only after the first byte, a one-byte name needs no table.
            if (table == null) {
                value = -value + index
                position = -1
            }
            while (true) {
                position++
                bytes[position] = value.toByte()
                if (position == last) {
                    // ISO-8859-1 turns each byte into exactly one char, so the name has 1 - start
                    // characters.
                    return String(bytes, Charsets.ISO_8859_1)
                }
                index++
                value = -table!![index] + value
            }
        }
    }
}
