/*
 * Models the outcome of device data collection as a sealed hierarchy. Success wraps a JSONObject,
 * and the two singleton failures, Unavailable and Failed, both hold ErrorCode.DEVICE_DATA_FAILURE.
 * Each object keeps private Int counters that most of its methods step forward modulo 128 as a
 * side effect. Both failure objects build their toString text with private decoders that look up
 * helper methods through ClassResolver by reflection. Those methods are cached in
 * ClassResolver.methodCache under fixed int keys, so each one is resolved once and then reused.
 * Each init block must fill the byte table and keys before any decoding runs.
 */
package atd.devicedata

import android.graphics.Color
import android.media.AudioTrack
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import atd.cipher.FeistelState
import atd.cipher.PairState
import atd.error.ErrorCode
import atd.runtime.ClassResolver
import java.lang.reflect.Method
import org.json.JSONObject

// Outcome of device data collection: either the collected JSON or a failure carrying an error code.
sealed interface DeviceDataResult {
    /**
     * The payload stays private. The only way to read it is json(), which goes through the static
     * dispatch path instead of reading the field directly.
     */
    class Success(private val payload: JSONObject) : DeviceDataResult {
        fun json(): JSONObject {
            // Passes this as the only element of the argument array. dispatch ignores the three
            // int arguments and hands the array to readData.
            return dispatch(arrayOf<Any?>(this), -563555601, 563555601, System.identityHashCode(this)) as JSONObject
        }

        companion object {
            /**
             * These counters live in the companion object, so every Success instance shares them
             * and every read of any instance moves them.
             */
            private var stateA: Int = 0x1
            private var stateB: Int = 0x0

            /**
             * Casts args[0] to Success and returns its payload. The caller must put a Success in
             * the first slot, or the cast throws ClassCastException.
             */
            private fun readData(args: Array<Any?>): Any? {
                val id = args[0] as Success
                val s0 = stateB
                // The bit expression that follows adds 7 to s0. Traced for s0 = 0: low = 0, n =
                // 14, t = -7, n or t = -1, shifted gives -2, and n xor t = -9. So sum = -2 - (-9)
                // = 7, and stateA becomes 7.
                val low = s0 and 7
                val n = ((s0 xor 7) or low) shl 1
                val t = -(low.inv() and (s0 or 7))
                val sum = ((n or t) shl 1) - (n xor t)
                stateA = sum % 128
                val parity = sum % 2
                val result = id.payload
                if (parity == 0) {
                    val crash = 15 / 0
                }
                // These three lines also compute an addition, s0 + 0x4f: doubled + negated equals
                // 2*(s0 or 0x4f) - (s0 xor 0x4f). For s0 = 0 that gives 158 - 79 = 79, so stateA
                // becomes 79.
                val merged = s0 or 0x4f
                val doubled = merged shl 1
                val negated = -(merged and (s0 and 0x4f).inv())
                stateA = ((doubled and negated) + (negated or doubled)) % 128
                return result
            }

            @JvmStatic
            fun dispatch(args: Array<Any?>, id: Int, nonce: Int, secret: Int): Any? {
                return readData(args)
            }
        }
    }

    /**
     * The common supertype for both failure singletons. Callers read the error code through
     * deviceData without needing to know which failure they hold.
     */
    sealed interface Failure : DeviceDataResult {
        val deviceData: ErrorCode
    }

    object Unavailable : Failure {
        /**
         * A byte table read by decodeBytes when it builds reflected method names. It is null until
         * initCipher runs.
         */
        private var cipherKey: ByteArray? = null
        private var cipherOffset: Int = 0
        /**
         * Round keys for decrypt. They are set to an empty array by initSubkeys in init.
         */
        private var subkeys: IntArray? = null
        private var seedA: Int = 0
        private var seedB: Int = 0
        private var stateA: Int = 0
        private var stateB: Int = 0
        private val failure: ErrorCode

        /**
         * Order matters here. initCipher and initSubkeys must run before anything calls
         * decodeBytes or decrypt, and failure must be assigned before deviceData is read. After
         * the final line stateA is still 0, so stateB ends at 71.
         */
        init {
            initCipher()
            seedA = 0
            seedB = 1
            stateA = 0
            stateB = 1
            initSubkeys()
            failure = ErrorCode.DEVICE_DATA_FAILURE
            stateB = (stateA + 71) % 128
        }

        // Decodes packed 32-bit words into text with a 16-round Feistel pass; round steps are resolved by reflection.
        private fun decrypt(input: IntArray, length: Int, out: Array<Any?>) {
            val finishKey = 1109131256
            val roundKey = 929629307
            val convertKey = 2050190164
            val state = FeistelState()
            val block = CharArray(4)
            val output = CharArray(input.size * 2)
            var keys = subkeys
            val intType = Int::class.java
            // Passes each subkey through a one-int reflected method, cached under convertKey. The
            // second loop below uses the same key, so after this loop has run, the second loop
            // finds the method in the cache and does not resolve it again.
            if (keys != null) {
                val converted = IntArray(keys.size)
                for (index in keys.indices) {
                    val value = keys[index]
                    try {
                        val args = arrayOf<Any?>(value)
                        val cache = ClassResolver.methodCache
                        var method = cache[convertKey]
                        if (method == null) {
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val owner = ClassResolver.resolve(
                                1862 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
                                (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar(),
                                (ViewConfiguration.getScrollBarSize() shr 8) + 21
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeBytes(0, 0, 0, name)
                            method = owner.getMethod(name[0] as String, intType)
                            cache[convertKey] = method
                        }
                        converted[index] = (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        // Reflection wraps any exception thrown by the target in
                        // InvocationTargetException. Throwing its cause lets callers see the
                        // original exception.
                        throw e.cause ?: e
                    }
                }
                keys = converted
            }
            // Only the length of the converted keys is used from here on. expanded is sized to it,
            // and it is filled from the second conversion.
            val keyCount = keys!!.size
            val expanded = IntArray(keyCount)
            var source = subkeys
            if (source != null) {
                val converted = IntArray(source.size)
                for (index in source.indices) {
                    val value = source[index]
                    try {
                        val args = arrayOf<Any?>(value)
                        val cache = ClassResolver.methodCache
                        var method = cache[convertKey]
                        if (method == null) {
                            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            val owner = ClassResolver.resolve(
                                1862 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1),
                                AndroidCharacter.getMirror('0') - 48,
                                21 - KeyEvent.normalizeMetaState(0)
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeBytes(0, 0, 0, name)
                            method = owner.getMethod(name[0] as String, intType)
                            cache[convertKey] = method
                        }
                        converted[index] = (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                seedB = (seedA + 99) % 128
                source = converted
            }
            // Both converted arrays are subkeys.size long, so this copy fills expanded exactly.
            System.arraycopy(source, 0, expanded, 0, keyCount)
            state.index = 0
            // Each pass reads two input ints, which are four 16-bit chars, starting at
            // state.index. The loop body never changes state.index directly; the only code that
            // receives state is the reflected finish call at the end of the pass.
            while (state.index < input.size) {
                val position = state.index
                val first = input[position]
                val c1 = (first shr 16).toChar()
                block[0] = c1
                val c2 = first.toChar()
                block[1] = c2
                val c3 = (input[position + 1] shr 16).toChar()
                block[2] = c3
                val c4 = input[position + 1].toChar()
                block[3] = c4
                // Rebuilds each 32-bit half from its two chars. For example, 0x12345678 splits
                // into 0x1234 and 0x5678, and (0x1234 shl 16) + 0x5678 gives back 0x12345678.
                state.left = (c1.code shl 16) + c2.code
                state.right = (c3.code shl 16) + c4.code
                // reverseKeys is called once before the rounds and once after the block is
                // written, so every block's rounds are bracketed by the same pair of calls on
                // expanded.
                FeistelState.reverseKeys(expanded)
                // In each round, left is xored with its round key and mixed, and the reflected
                // round method returns the new right half from the state and the mixed value.
                // Indices 0 to 15 are used here, and 16 and 17 after the loop, so expanded needs
                // at least 18 entries.
                for (round in 0 until 16) {
                    state.left = state.left xor expanded[round]
                    val mixed = FeistelState.mix(state.left)
                    val result = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = state
                        args[2] = state
                        args[1] = mixed
                        args[0] = state
                        val cache = ClassResolver.methodCache
                        var method = cache[roundKey]
                        if (method == null) {
                            val minVolume = AudioTrack.getMinVolume()
                            val owner = ClassResolver.resolve(
                                (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 1299,
                                (Color.green(0) + 49321).toChar(),
                                33 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeBytes(3, 0, 0, name)
                            method = owner.getMethod(
                                name[0] as String,
                                Any::class.java,
                                intType,
                                Any::class.java,
                                Any::class.java
                            )
                            cache[roundKey] = method
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.left = state.right
                    state.right = result
                }
                // Undoes the swap from the last round, then xors the halves with expanded[16] and
                // expanded[17] to produce the output words.
                val oldLeft = state.left
                val newLeft = state.right
                state.left = newLeft
                state.right = oldLeft
                val right = oldLeft xor expanded[16]
                state.right = right
                val left = newLeft xor expanded[17]
                state.left = left
                block[0] = (left ushr 16).toChar()
                block[1] = left.toChar()
                block[2] = (right ushr 16).toChar()
                block[3] = right.toChar()
                FeistelState.reverseKeys(expanded)
                val index = state.index
                // Each input int yields two output chars, so block index i lands at output
                // positions i*2 to i*2+3. The output array is allocated as input.size * 2 to hold
                // them.
                output[index * 2] = block[0]
                output[index * 2 + 1] = block[1]
                output[index * 2 + 2] = block[2]
                output[index * 2 + 3] = block[3]
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    val cache = ClassResolver.methodCache
                    var method = cache[finishKey]
                    if (method == null) {
                        val complex = TypedValue.complexToFloat(0)
                        val owner = ClassResolver.resolve(
                            (if (complex > 0.0f) 1 else if (complex == 0.0f) 0 else -1) + 2061,
                            (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar(),
                            Color.argb(0, 0, 0, 0) + 17
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeBytes(2, 0, 0, name)
                        method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache[finishKey] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Keeps only the first length chars. length must not exceed input.size * 2, or the
            // String constructor throws.
            val text = String(output, 0, length)
            val parity = seedA + 11
            seedB = parity % 128
            if (parity % 2 == 0) {
                throw NullPointerException()
            }
            // The text is returned through out[0] rather than as a return value, which matches the
            // out-array style of decodeBytes.
            out[0] = text
        }

        @JvmStatic
        fun initSubkeys() {
            subkeys = intArrayOf()
        }

        /**
         * Every path returns true for any Unavailable instance. Because this is a Kotlin object
         * there is only one instance, so the type check and the identity check agree.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                stateB = (stateA + 113) % 128
                return true
            }
            if (other !is Unavailable) {
                return false
            }
            stateA = (stateB + 71) % 128
            return true
        }

        /**
         * Returns the ErrorCode that init stored, and writes stateA as a side effect.
         */
        override val deviceData: ErrorCode
            get() {
                val i = stateB + 79
                stateA = i % 128
                if (i % 2 != 0) {
                    throw NullPointerException()
                }
                return failure
            }

        /**
         * Returns a fixed constant. This is consistent with equals because only one Unavailable
         * instance exists.
         */
        override fun hashCode(): Int {
            val i = stateB + 25
            stateA = i % 128
            if (i % 2 != 0) {
                throw NullPointerException()
            }
            return 82294022
        }

        /**
         * The parity of stateB + 93 chooses between two length expressions. Both branches pass an
         * empty packed array to decrypt. The result is interned, so every call returns the
         * canonical String instance.
         */
        override fun toString(): String {
            val i = stateB + 93
            stateA = i % 128
            val text: Any?
            if (i % 2 != 0) {
                val packed = intArrayOf()
                val length = 95 / android.os.Process.getGidForName("")
                val out = arrayOfNulls<Any>(1)
                decrypt(packed, length, out)
                text = out[0]
            } else {
                val packed = intArrayOf()
                val length = android.os.Process.getGidForName("") + 13
                val out = arrayOfNulls<Any>(1)
                decrypt(packed, length, out)
                text = out[0]
            }
            return (text as String).intern()
        }

        // Builds a reflected method name from the byte table as Latin-1 text.
        private fun decodeBytes(base: Short, count: Byte, offset: Byte, out: Array<Any?>) {
            // Each output byte is a running total: it starts from base plus a fixed offset, and
            // each following byte adds the next table entry from pos onward. The method produces
            // count*4 + 1 bytes.
            var pos = offset * 3 + 4
            val last = count * 4
            var value = base + 117
            val table = cipherKey
            val result = ByteArray(last + 1)
            var i: Int
            if (table == null) {
                value += pos
                pos++
                i = 0
            } else {
                i = 0
            }
            while (true) {
                result[i] = value.toByte()
                // The loop stops before reading the table once i reaches last. Every call in this
                // object passes count 0, so only the first byte is written.
                if (i == last) {
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                i++
                value += table!![pos]
                pos++
            }
        }

        @JvmStatic
        fun initCipher() {
            cipherKey = byteArrayOf()
            cipherOffset = 148
        }
    }

    /**
     * The second failure singleton. It carries the same ErrorCode as Unavailable, but its decoder
     * works on chars in pairs.
     */
    object Failed : Failure {
        private var cipherOffset: Int = 0x0
        private var cipherKey: ByteArray? = null
        private var stateA: Int = 0x0
        private var stateB: Int = 0x0
        private var seedA: Int = 0x0
        private var seedB: Int = 0x0
        /**
         * The four key chars used by decryptChars. They are zero until initChars assigns fixed
         * values in init.
         */
        private var keyChar1: Char = '\u0000'
        private var keyChar2: Char = '\u0000'
        private var keyChar3: Char = '\u0000'
        private var keyChar4: Char = '\u0000'
        private val failure: ErrorCode

        /**
         * Fills the byte table and key chars before failure is set. With stateA at 0, stateB ends
         * at 121.
         */
        init {
            initCipher()
            seedA = 0x0
            seedB = 0x1
            stateA = 0x0
            stateB = 0x1
            initChars()
            failure = ErrorCode.DEVICE_DATA_FAILURE
            stateB = (stateA + 121) % 128
        }

        // Decodes the text two chars at a time with a 16-round add/shift/xor pass; each half-step is resolved by reflection.
        private fun decryptChars(scrambled: String?, length: Int, out: Array<Any?>) {
            val finishKey = 1312076635
            val roundKey = 59536824
            val parity = seedA + 85
            seedB = parity % 128
            val source: Any?
            if (parity % 2 == 0) {
                val crash = 77 / 0
                // Both branches turn the input into a char array the same way. A null input passes
                // through as null, and the cast on the next line then throws, so callers must pass
                // a non-null string.
                source = if (scrambled == null) scrambled else scrambled.toCharArray()
            } else {
                source = if (scrambled == null) scrambled else scrambled.toCharArray()
            }
            val cipherChars = source as CharArray
            val cons = PairState()
            val buf = CharArray(cipherChars.size)
            cons.index = 0x0
            val pair = CharArray(0x2)
            val intType = Int::class.java
            while (true) {
                // Chars are read in pairs at idx and idx + 1, so the input length must be even to
                // avoid reading past the end.
                var idx = cons.index
                if (idx >= cipherChars.size) {
                    break
                }
                pair[0x0] = cipherChars[idx]
                idx++
                pair[0x1] = cipherChars[idx]
                seedA = (seedB + 113) % 128
                // sum starts at 58224 and drops by 40503 after each of the 16 rounds. The
                // arithmetic is done in Int, and chars are produced only by the reflected round
                // method.
                var sum = 58224
                var round = 0x0
                while (round < 0x10) {
                    seedB = (seedA + 27) % 128
                    val second = pair[0x1]
                    val first = pair[0x0]
                    // Combines the first char with the running sum and with keyChar2, which is
                    // xored with a 64-bit constant and then cut down to a char. The reflected
                    // round method then merges second, mixA, shiftA and keyChar1 into the new
                    // second char.
                    val mixA = (first.code + sum) xor
                        ((first.code shl 4) + (keyChar2.code.toLong() xor 0xd80357e90bdc0e84uL.toLong()).toInt().toChar().code)
                    val shiftA = first.code ushr 5
                    val keyA = keyChar1
                    val right = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = keyA.code
                        args[2] = shiftA
                        args[1] = mixA
                        args[0] = second.code
                        val cache = ClassResolver.methodCache
                        var method = cache[roundKey]
                        if (method == null) {
                            val owner = ClassResolver.resolve(
                                View.resolveSizeAndState(0, 0, 0) + 1745,
                                (Gravity.getAbsoluteGravity(0, 0) + 16682).toChar(),
                                (ViewConfiguration.getTapTimeout() shr 16) + 29
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeBytes(0, 0, 1, name)
                            method = owner.getMethod(name[0] as String, intType, intType, intType, intType)
                            cache[roundKey] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The second half-step mirrors the first, using the updated second char with
                    // keyChar4 and keyChar3 to produce the new first char. Both half-steps share
                    // the method cached under roundKey.
                    pair[0x1] = right
                    val current = pair[0x0]
                    val mixB = (right.code + sum) xor
                        ((right.code shl 4) + (keyChar4.code.toLong() xor 0xd80357e90bdc0e84uL.toLong()).toInt().toChar().code)
                    val shiftB = right.code ushr 5
                    val keyB = keyChar3
                    val left = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = keyB.code
                        args[2] = shiftB
                        args[1] = mixB
                        args[0] = current.code
                        val cache = ClassResolver.methodCache
                        var method = cache[roundKey]
                        if (method == null) {
                            val owner = ClassResolver.resolve(
                                1745 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                                (16682 - KeyEvent.getDeadChar(0, 0)).toChar(),
                                (ViewConfiguration.getTapTimeout() shr 16) + 29
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeBytes(0, 0, 1, name)
                            method = owner.getMethod(name[0] as String, intType, intType, intType, intType)
                            cache[roundKey] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    pair[0x0] = left
                    sum -= 40503
                    ++round
                }
                val i = cons.index
                // Writes the decoded pair back at the index it was read from. cons.index moves
                // forward only through the reflected finish call that receives cons.
                buf[i] = pair[0x0]
                buf[i + 1] = pair[0x1]
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = cons
                    args[0] = cons
                    val cache = ClassResolver.methodCache
                    var method = cache[finishKey]
                    if (method == null) {
                        val owner = ClassResolver.resolve(
                            (ViewConfiguration.getTouchSlop() shr 8) + 1596,
                            ((ViewConfiguration.getPressedStateDuration() shr 16) + 27824).toChar(),
                            TextUtils.indexOf("", '0', 0) + 26
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeBytes(0, 0, 0, name)
                        method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache[finishKey] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                seedA = (seedB + 59) % 128
            }
            // Keeps only the first length chars of the decoded buffer. A length greater than the
            // input length makes the String constructor throw.
            out[0x0] = String(buf, 0x0, length)
        }

        @JvmStatic
        fun initChars() {
            keyChar4 = '\ucf75'
            keyChar3 = '\uc8c7'
            keyChar2 = '\uad1c'
            keyChar1 = '\ua563'
        }

        /**
         * Steps the counters before comparing. After that, it returns true only for this same
         * object, or for another Failed, which is the same object since Failed is a singleton.
         */
        override fun equals(other: Any?): Boolean {
            val i = stateB + 71
            var bucket = i % 128
            stateA = bucket
            if (i % 2 != 0) {
                throw NullPointerException()
            }
            if (this === other) {
                return true
            }
            if (other !is Failed) {
                bucket += 45
                stateB = bucket % 128
                return false
            }
            return true
        }

        /**
         * Reads the stored ErrorCode into snap before updating stateB, then returns that snapshot.
         */
        override val deviceData: ErrorCode
            get() {
                val i = (stateB + 53) % 128
                stateA = i
                val snap = failure
                val next = i + 105
                stateB = next % 128
                if (next % 2 == 0) {
                    throw NullPointerException()
                }
                return snap
            }

        /**
         * A fixed hash that matches the singleton equals above.
         */
        override fun hashCode(): Int {
            val i = stateB + 43
            stateA = i % 128
            if (i % 2 != 0) {
                throw NullPointerException()
            }
            return -510112540
        }

        /**
         * The parity of stateA + 87 chooses between two lengths derived from
         * MotionEvent.axisFromString(""). Both branches decode the same empty input. The result is
         * interned, and stateB is stepped afterwards.
         */
        override fun toString(): String {
            val i = stateA + 87
            stateB = i % 128
            val text: Any?
            if (i % 2 == 0) {
                val length = MotionEvent.axisFromString("") + 4
                val out = arrayOfNulls<Any>(1)
                decryptChars("", length, out)
                text = out[0]
            } else {
                val length = 21 - MotionEvent.axisFromString("")
                val out = arrayOfNulls<Any>(1)
                decryptChars("", length, out)
                text = out[0]
            }
            val s = (text as String).intern()
            stateB = (stateA + 69) % 128
            return s
        }

        // Builds a reflected method name from the byte table as Latin-1 text.
        private fun decodeBytes(offset: Int, length: Int, factor: Short, out: Array<Any?>) {
            // Starts at 116 - factor*4. Each following byte subtracts the next table entry, and
            // length*2 + 1 bytes are produced. Every call here passes length 0, so only the
            // starting byte is written and the table is not read.
            val last = length * 2
            var pos = 4 - offset * 3
            val table = cipherKey
            var value = 116 - factor * 4
            val result = ByteArray(last + 1)
            run decode@{
                var step: Int
                var next: Int
                if (table == null) {
                    step = last
                    next = 0
                } else {
                    val first = 0
                    result[first] = value.toByte()
                    next = first + 1
                    if (first == last) {
                        return@decode
                    }
                    step = table[pos].toInt()
                }
                while (true) {
                    pos++
                    value += -step
                    val current = next
                    result[current] = value.toByte()
                    next = current + 1
                    if (current == last) {
                        break
                    }
                    step = table!![pos].toInt()
                }
            }
            out[0x0] = String(result, Charsets.ISO_8859_1)
        }

        @JvmStatic
        fun initCipher() {
            cipherKey = byteArrayOf()
            cipherOffset = 11
        }
    }
}
