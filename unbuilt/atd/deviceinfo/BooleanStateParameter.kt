/*
 * Supplies one boolean device parameter and rebuilds its lookup keys from companion tables at call
 * time. getDeviceData decodes a key, then either checks a permission and reads the BooleanSource
 * (API 26 and up) or reads the stored string from the ValueStore and parses it. decodeString and
 * EnvironmentCheck.check run their per-step arithmetic through static methods loaded by
 * RuntimeClasses and memoized in RuntimeClasses.methodCache under fixed ids. Each companion's init
 * must set its keys and tables before those methods run, which Kotlin ensures on first use of the
 * class. EnvironmentCheck.check returns a four-slot array whose second slot is the seed or a
 * variant of it, depending on which of its environment tests fires.
 */
package atd.deviceinfo

import android.app.Application
import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Build
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import atd.decode.DecodeCursor
import atd.decode.DecodeState
import atd.loader.RuntimeClasses
import atd.store.ApplicationValueStore
import atd.store.ValueStore
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import java.lang.reflect.Method

/**
 * The private constructor takes every collaborator directly; the public one derives all three from
 * a single Application.
 */
class BooleanStateParameter private constructor(
    application: Application,
    private val completed: BooleanSource,
    private val authParams: ValueStore,
    private val permission: com.adyen.threeds2.internal.deviceinfo.parameter.getDeviceData
) : com.adyen.threeds2.internal.deviceinfo.parameter.getSDKReferenceNumber() {
    /**
     * Builds the default collaborators from the same Application: a boolean source, an
     * application-backed value store and the permission checker passed as the last argument.
     */
    constructor(application: Application) : this(
        application,
        ApplicationBooleanSource(application),
        ApplicationValueStore(application),
        com.adyen.threeds2.internal.deviceinfo.parameter.AuthenticationRequestParameters(
            application
        )
    )

    // From API 26 on the value comes from the source once the permission is granted;
    // below that it is read from the store and parsed.
    override fun getDeviceData(): DeviceParameterResult {
        // The SDK level picks the source. Both branches first rebuild a lookup key through
        // decodeString from five seeds, each a constant adjusted by a framework call whose usual
        // result shifts down to 0.
        return if (Build.VERSION.SDK_INT >= 26) {
            // A pressed-state duration below 65536 shifts to 0, so lengthSeed is -14; decodeString
            // passes it with lengthKey to the length helper.
            val lengthSeed = (ViewConfiguration.getPressedStateDuration() shr 16) - 14
            // MeasureSpec.getMode(0) is 0, so stepSeed is -1264596706; it goes to the step helper
            // that yields the first char.
            val stepSeed = View.MeasureSpec.getMode(0) - 1264596706
            // TextUtils.lastIndexOf on an empty string returns -1, so add is 121; each later char
            // adds it to its table entry before the XOR.
            val add = (TextUtils.lastIndexOf("", '0', 0) + 122).toShort()
            // Thread priorities run from -20 to 19, so (priority + 20) shr 6 is 0 and start is
            // -1416108009.
            val start = -1416108009 + ((android.os.Process.getThreadPriority(0) + 20) shr 6)
            // A scroll delay below 65536 shifts to 0, so xorKey is 0 and the XOR in decodeString
            // leaves each summed value unchanged.
            val xorKey = (ViewConfiguration.getScrollDefaultDelay() shr 16).toByte()
            // decodeString writes its result into slot 0 of this one-element array.
            val key = arrayOfNulls<Any>(1)
            decodeString(lengthSeed, stepSeed, add, start, xorKey, key)
            // The interned decoded key is handed to the permission checker; only a true result
            // lets the source be read.
            if (permission.getSDKAppID((key[0] as String).intern())) {
                // Reached only after the check passed; the value from completed.readValue() is
                // wrapped as a boolean success.
                DeviceParameterResult.Success.BooleanValue(completed.readValue())
            } else {
                // A refused check gives a MISSING_PERMISSION failure rather than a default
                // boolean.
                DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.MISSING_PERMISSION)
            }
        } else {
            stateIndex = (stateNext + 109) % 128
            // The older path uses other seeds: a fading edge length below 65536 gives lengthSeed
            // -34, and getMaxKeyCode() shr 16 is 0, giving stepSeed -1264596698.
            val lengthSeed = -34 - (ViewConfiguration.getFadingEdgeLength() shr 16)
            val stepSeed = -1264596698 - (KeyEvent.getMaxKeyCode() shr 16)
            // getMaximumDrawingCacheSize() shr 24 is 0 for sizes under 16 MiB, so add is 41.
            val add = ((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 41).toShort()
            // Color.blue(0) is 0, so start is -1416108031.
            val start = -1416108031 - Color.blue(0)
            // myTid() shr 22 is 0 for thread ids below 4194304, leaving xorKey at 0.
            val xorKey = (android.os.Process.myTid() shr 22).toByte()
            val key = arrayOfNulls<Any>(1)
            decodeString(lengthSeed, stepSeed, add, start, xorKey, key)
            // The store is queried with the decoded key. A missing entry skips straight to the
            // NULL_OR_BLANK failure.
            val stored = authParams.getString((key[0] as String).intern())
            if (stored != null) {
                stateIndex = (stateNext + 89) % 128
                // The stored text is parsed to a boolean by the helper. A null parse result also
                // falls through to the failure below.
                val parsed = com.adyen.threeds2.internal.deviceinfo.parameter.getSDKTransactionID.getSDKReferenceNumber(stored)
                if (parsed != null) {
                    val round = stateNext + 111
                    stateIndex = round % 128
                    if (round % 2 != 0) {
                        DeviceParameterResult.Success.BooleanValue(parsed)
                        throw NullPointerException()
                    }
                    // A parsed value is returned as a boolean success.
                    return DeviceParameterResult.Success.BooleanValue(parsed)
                }
            }
            // The same failure covers both a missing and an unparsable stored value, so the caller
            // cannot tell the two apart.
            val failure = DeviceParameterResult.Failure(
                DeviceParameterResult.Failure.Reason.NULL_OR_BLANK
            )
            val round = stateIndex + 29
            stateNext = round % 128
            if (round % 2 == 0) {
                val unused = 36 / 0
            }
            failure
        }
    }

    /**
     * Shared tables, keys and counters for decodeString. Kotlin runs the init block below before
     * getDeviceData can use any of them.
     */
    companion object {
        // Same bit pattern as 0xf6ad18f9a27b6afe.
        private const val MASK: Long = -0x0952e7065d849502L
        /**
         * Bytes read by decodeLookupName to build helper method names; set by initKeyBytes.
         */
        private var keyBytes: ByteArray? = null
        /**
         * The low three bits become the first argument of decodeLookupName.
         */
        private var keyOffset = 0
        /**
         * Second argument of the length helper. XORed with MASK, it is also the addend when the
         * length is read from a table.
         */
        private var lengthKey = 0
        /**
         * Read only when byteTable is null; initKeys does not set it.
         */
        private var shortTable: ShortArray? = null
        /**
         * Passed unchanged as the third argument of the step helper.
         */
        private var stepKey = 0
        /**
         * Passed to the helper that computes the table position. XORed with MASK, it also shifts
         * the starting index.
         */
        private var offsetKey = 0
        /**
         * Whether this is null decides between byte entries and shortTable entries in
         * decodeString.
         */
        private var byteTable: ByteArray? = null
        /**
         * counterA and counterB are modulo-128 counters that decodeString updates as it processes
         * table entries.
         */
        private var counterA = 0
        private var counterB = 0
        /**
         * stateIndex and stateNext are modulo-128 counters updated by init and getDeviceData.
         */
        private var stateIndex = 0
        private var stateNext = 0

        /**
         * keyOffset is set to 0 here and then overwritten with 17 by initKeyBytes. Constructing
         * EnvironmentCheck at the end forces that class's companion init, so its keys are ready
         * before check is called.
         */
        init {
            keyOffset = 0
            initKeyBytes()
            counterA = 0
            counterB = 1
            stateIndex = 0
            stateNext = 1
            initKeys()
            ExpandableListView.getPackedPositionForChild(0, 0)
            View.combineMeasuredStates(0, 0)
            View.getDefaultSize(0, 0)
            TextUtils.indexOf("", '0', 0, 0)
            TextUtils.indexOf("", '0', 0)
            EnvironmentCheck(0.toByte())
            // With stateIndex at 0 the round is 13, which is odd, so stateNext becomes 13 and no
            // exception is thrown.
            val round = stateIndex + 13
            stateNext = round % 128
            if (round % 2 == 0) {
                throw NullPointerException()
            }
        }

        /**
         * Rebuilds one string. A helper turns lengthSeed and lengthKey into the length, and -1
         * means the length is read from a table. A second helper, given stepSeed and stepKey, puts
         * the first char into state.current. Each later char is the previous char plus (the next
         * table entry, walking the index downward, plus add) XORed with xorKey. The result goes to
         * out[0], and a non-positive length gives an empty string.
         */
        private fun decodeString(lengthSeed: Int, stepSeed: Int, add: Short, start: Int, xorKey: Byte, out: Array<Any?>) {
            // Fixed keys into RuntimeClasses.methodCache, so each helper is resolved once and then
            // reused by every call.
            val stepId: Int = -1793105104
            val byteId: Int = -844142059
            val lengthId: Int = 557807898
            // DecodeState carries the running index, count and the previous and current chars
            // between this method and the step helper.
            val state = DecodeState()
            val builder = StringBuilder()
            val lengthKeyValue = lengthKey
            val intType = Int::class.javaPrimitiveType
            // The length helper is resolved on first use: a class is loaded by id,
            // decodeLookupName rebuilds the method name, and the Method is cached under lengthId.
            var length: Int = try {
                val args = arrayOf<Any?>(lengthSeed, lengthKeyValue)
                val cache = RuntimeClasses.methodCache
                var method = cache.get(lengthId)
                if (method == null) {
                    // MeasureSpec.getSize(0) is 0, so classId is 2105. uptimeMillis() is positive,
                    // so compareTo gives 1 and the char argument is 21995.
                    val classId = View.MeasureSpec.getSize(0) + 2105
                    val uptime = SystemClock.uptimeMillis()
                    // getPackedPositionForChild sets the top bit for a child position, so the
                    // value is negative. compareTo then yields -1 and the third argument is 31,
                    // the same arguments the position lookup below produces.
                    val packed = ExpandableListView.getPackedPositionForChild(0, 0)
                    val loaded = RuntimeClasses.loadClass(
                        classId,
                        (uptime.compareTo(0L) + 21994).toChar(),
                        packed.compareTo(0L) + 32
                    ) as Class<*>
                    // keyOffset is 17 after init, so first is 1 and second is 0.
                    val first = (keyOffset and 7).toByte()
                    val second = (first - 1).toByte()
                    val name = arrayOfNulls<Any>(1)
                    decodeLookupName(first, second.toInt(), second, name)
                    // The helper takes two ints; the invoke passes lengthSeed and lengthKey.
                    method = loaded.getMethod(name[0] as String, intType, intType)
                    cache.put(lengthId, method)
                }
                (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                // Method.invoke wraps the helper's exception in InvocationTargetException;
                // rethrowing its cause surfaces the helper's own error.
                throw e.cause ?: e
            }
            // A length of -1 marks that the length must be read from the table. tableFlag 1 also
            // adds one to the starting index further down.
            val tableFlag = if (length == -1) 1 else 0
            if (tableFlag != 0) {
                counterA = (counterB + 95) % 128
                // Each byteTable entry is passed through a cached single-int helper into a new
                // array of the same size.
                var bytes = byteTable
                if (bytes != null) {
                    val size = bytes.size
                    val decoded = ByteArray(size)
                    for (index in 0 until size) {
                        val value = bytes[index]
                        val transformed = try {
                            val args = arrayOf<Any?>(value.toInt())
                            val cache = RuntimeClasses.methodCache
                            var method = cache.get(byteId)
                            if (method == null) {
                                // lastIndexOf on an empty string returns -1, so classId is 2936.
                                // Thread CPU time is not negative, so compareTo(-1) is 1 and the
                                // char argument is 0.
                                val classId = TextUtils.lastIndexOf("", '0', 0, 0) + 2937
                                val threadTime = SystemClock.currentThreadTimeMillis()
                                // A group position of 0 packs to 0, so compareTo gives 0 and the
                                // third argument is 33.
                                val packed = ExpandableListView.getPackedPositionForGroup(0)
                                method = (RuntimeClasses.loadClass(
                                    classId,
                                    (1 - threadTime.compareTo(-1L)).toChar(),
                                    packed.compareTo(0L) + 33
                                ) as Class<*>).getMethod("", intType)
                                cache.put(byteId, method)
                            }
                            (method as Method).invoke(null, *args) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[index] = transformed
                    }
                    bytes = decoded
                }
                if (bytes != null) {
                    val table = byteTable
                    val offset = offsetKey
                    // The table position comes from the lengthId helper, called with start and
                    // offsetKey. If the cache slot is empty, axisFromString("") returns -1, so the
                    // class is loaded with the same 2105/21995/31 arguments.
                    val position = try {
                        val args = arrayOf<Any?>(start, offset)
                        val cache = RuntimeClasses.methodCache
                        var method = cache.get(lengthId)
                        if (method == null) {
                            val loaded = RuntimeClasses.loadClass(
                                MotionEvent.axisFromString("") + 2106,
                                (View.combineMeasuredStates(0, 0) + 21995).toChar(),
                                (ViewConfiguration.getScrollBarSize() shr 8) + 31
                            ) as Class<*>
                            val first = (keyOffset and 7).toByte()
                            val second = (first - 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeLookupName(first, second.toInt(), second, name)
                            method = loaded.getMethod(name[0] as String, intType, intType)
                            cache.put(lengthId, method)
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The length is the table byte at that position plus lengthKey, both XORed
                    // with MASK, wrapped to a signed byte. For example, low bytes summing to 130
                    // wrap to -126, which the check below treats as empty.
                    length = ((table!![position].toLong() xor MASK).toInt().toByte()
                            + (lengthKey.toLong() xor MASK).toInt()).toByte().toInt()
                } else {
                    // Without byteTable, the length is read from shortTable at start shifted by
                    // offsetKey and wrapped to a signed short.
                    length = ((shortTable!![start + (offsetKey.toLong() xor MASK).toInt()].toLong() xor MASK).toInt().toShort()
                            + (lengthKey.toLong() xor MASK).toInt()).toShort().toInt()
                }
            }
            // A zero or negative length leaves the builder empty, so out[0] receives an empty
            // string.
            if (length > 0) {
                // The walk starts at the high end of the run: start + length - 2, shifted by
                // offsetKey, plus one more when the length came from the table. It moves down one
                // entry per char.
                state.index = start + length - 2 + (offsetKey.toLong() xor MASK).toInt() + tableFlag
                val step = stepKey
                // The step helper fills state.current with the first char and returns the builder
                // it was given, which is then appended to.
                val appended = try {
                    val args = arrayOf<Any?>(state, stepSeed, step, builder)
                    val cache = RuntimeClasses.methodCache
                    var method = cache.get(stepId)
                    if (method == null) {
                        // indexOf on an empty string returns -1, so classId is 2136 and the char
                        // argument is 0. A fade duration below 65536 makes the third argument 28.
                        val loaded = RuntimeClasses.loadClass(
                            2135 - TextUtils.indexOf("", '0', 0, 0),
                            (-1 - TextUtils.lastIndexOf("", '0', 0)).toChar(),
                            (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 28
                        ) as Class<*>
                        // first and count are both 0, so decodeLookupName returns a one-byte name
                        // with value 121 - 7*first.
                        val first: Byte = 0
                        val second: Byte = first
                        val name = arrayOfNulls<Any>(1)
                        decodeLookupName(first, second.toInt(), second, name)
                        method = loaded.getMethod(name[0] as String, Any::class.java, intType, intType, Any::class.java)
                        cache.put(stepId, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (appended as StringBuilder).append(state.current)
                // The first char becomes the base of the running sum used for every later char.
                state.previous = state.current
                var bytes = byteTable
                if (bytes != null) {
                    counterB = (counterA + 39) % 128
                    val size = bytes.size
                    val decoded = ByteArray(size)
                    for (index in 0 until size) {
                        val round = counterB + 77
                        counterA = round % 128
                        if (round % 2 != 0) {
                            decoded[index] = (bytes[index] - -671853308956415234L).toInt().toByte()
                        } else {
                            decoded[index] = (bytes[index].toLong() xor MASK).toInt().toByte()
                        }
                    }
                    bytes = decoded
                }
                // useBytes picks the byte or short table for the whole loop. It is 1 exactly when
                // byteTable is non-null.
                val useBytes: Int
                if (bytes != null) {
                    counterB = (counterA + 83) % 128
                    useBytes = 1
                } else {
                    useBytes = 0
                }
                // count starts at 1 because the step helper already produced one char, so the loop
                // appends length - 1 more.
                state.count = 1
                while (state.count < length) {
                    if (useBytes != 0) {
                        // Each char is the previous char code plus ((entry XOR MASK) + add,
                        // narrowed to a byte) XOR xorKey. For example, previous 100, narrowed sum
                        // 5 and xorKey 0 give 105. The index post-decrements, so entries are
                        // consumed from high to low.
                        val value = (byteTable!![state.index--].toLong() xor MASK).toInt().toByte()
                        state.current = (state.previous.code + ((value + add).toByte().toInt() xor xorKey.toInt())).toChar()
                    } else {
                        val value = (shortTable!![state.index--].toLong() xor MASK).toInt().toShort()
                        // The short path follows the same rule, narrowing to a short instead of a
                        // byte.
                        state.current = (state.previous.code + ((value + add).toShort().toInt() xor xorKey.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.count++
                }
            }
            // Written even when the builder is empty, so callers can always cast out[0] to String.
            out[0] = builder.toString()
        }

        @JvmStatic
        fun initKeys() {
            offsetKey = -166494975
            lengthKey = -1568970041
            stepKey = -384082499
            byteTable = byteArrayOf()
        }

        /**
         * Builds a name of count*4 + 1 bytes. The first byte is 121 - 7*first, and each next byte
         * adds keyBytes[position], with position starting at 4 - 2*offset and rising. ISO-8859-1
         * maps each byte to one char.
         */
        private fun decodeLookupName(first: Byte, count: Int, offset: Byte, out: Array<Any?>) {
            val table = keyBytes
            var value = 121 - first * 7
            var position = 4 - offset * 2
            val last = count * 4
            val result = ByteArray(last + 1)
            var index = -1
            // When keyBytes is null, the start value is shifted by last. The table is read only
            // after the first byte, so a count of 0 still returns without touching it.
            if (table == null) {
                value += last
                position++
            }
            while (true) {
                index++
                result[index] = value.toByte()
                if (index == last) {
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                value += table!![position]
                position++
            }
        }

        @JvmStatic
        fun initKeyBytes() {
            keyBytes = byteArrayOf()
            keyOffset = 17
        }
    }

    // Returns four slots: the seed, the seed or a flagged variant of it, an empty slot and a mixed value.
    class EnvironmentCheck private constructor() {
        /**
         * The byte argument is not used; constructing the object only makes sure the class and its
         * companion are initialized.
         */
        constructor(marker: Byte) : this()

        companion object {
            // Same bit pattern as 0xd80357e90bdc0e84.
            private const val ROUND_MASK: Long = -0x27fca816f423f17cL
            // Tables read by decodeMemberName and decodeHelperName respectively, set by the init
            // helpers below.
            private var memberKeyBytes: ByteArray? = null
            private var memberKeyOffset = 0
            private var helperKeyBytes: ByteArray? = null
            private var helperKeyOffset = 0
            // Modulo-128 counters; textRound belongs to decodeText, and checkState belongs to
            // check.
            private var textRound = 0
            private var textRoundNext = 0
            private var checkState = 0
            private var checkStateNext = 0
            // Four 16-bit round keys used by decodeText.
            private var key2 = '\u0000'
            private var key3 = '\u0000'
            private var key0 = '\u0000'
            private var key1 = '\u0000'

            // Helper keys are installed before member keys, then the char keys. check and
            // decodeText read all of them, and Kotlin runs this block before either can run.
            init {
                initHelperKeys()
                textRound = 0
                textRoundNext = 1
                initMemberKeys()
                checkState = 0
                checkStateNext = 1
                key2 = '\udb9f'
                key3 = '\u2b8f'
                key0 = '\u758b'
                key1 = '\uf8d6'
            }

            @JvmStatic
            fun check(context: Context?, seed: Int, key: Int): Array<Any?> {
                // flagged (16) goes to the mixer on the two paths that change slot 1; clean (0)
                // goes on the others.
                val flagged: Int = 16
                val mixerId: Int = 552468314
                val clean: Int = 0
                // With checkStateNext at its initial 1, the round is 68, which is even, so the
                // first call does not throw.
                val round = checkStateNext + 67
                var state = round % 128
                checkState = state
                if (round % 2 != 0) {
                    throw NullPointerException()
                }
                val intType = Int::class.javaPrimitiveType
                // Without a context no test can run, so both seed slots stay equal and the mixer
                // gets the clean flag.
                if (context == null) {
                    val result = arrayOfNulls<Any>(4)
                    result[0] = intArrayOf(seed)
                    result[1] = intArrayOf(seed)
                    result[3] = IntArray(1)
                    result[2] = null
                    // mixed depends only on seed, through bitwise terms scaled by 880 and -880. It
                    // becomes the mixer's third argument.
                    val inverted = (seed or 0x190891a8).inv()
                    val mixed = inverted * 880 + (((0xe6f76e57.toInt() or seed.inv()).inv() or 0x257d6c9b or inverted) * -880
                            + (((0xe6f76e57.toInt() or seed).inv() or 0x1080088 or (0xda829364.toInt() or seed).inv()) * -880 + 723518611))
                    val value = try {
                        val args = arrayOf<Any?>(key, clean, mixed)
                        val cache = RuntimeClasses.methodCache
                        var method = cache.get(mixerId)
                        if (method == null) {
                            // classId is 2244 when the scrollbar size is below 256. getMinVolume()
                            // returns 0.0, so the char argument is 46664, and a short fade
                            // duration makes the third argument 26.
                            val classId = 2244 - (ViewConfiguration.getScrollBarSize() shr 8)
                            val minVolume = AudioTrack.getMinVolume()
                            val loaded = RuntimeClasses.loadClass(
                                classId,
                                (46664 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)).toChar(),
                                26 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
                            ) as Class<*>
                            // The mixer's name is built from memberKeyBytes[14] used as both start
                            // and length. Every path repeats this recipe, so whichever path runs
                            // first fills the mixerId cache slot.
                            val first = memberKeyBytes!![14]
                            val name = arrayOfNulls<Any>(1)
                            decodeMemberName(first.toInt(), first, (first.toInt() or 0xc).toByte().toShort(), name)
                            method = loaded.getMethod(name[0] as String, intType, intType, intType)
                            cache.put(mixerId, method)
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    (result[3] as IntArray)[0] = value
                    return result
                }
                state += 111
                checkStateNext = state % 128
                // Loads a class whose name comes from decodeText and invokes a no-argument method
                // on the context. A positive CPU time makes the name length 23.
                val target = try {
                    val cpuTime = android.os.Process.getElapsedCpuTime()
                    val classLength = cpuTime.compareTo(0L) + 22
                    val className = arrayOfNulls<Any>(1)
                    decodeText("", classLength, className)
                    val ownerClass = Class.forName((className[0] as String).intern())
                    val methodLength = 18 - KeyEvent.normalizeMetaState(0)
                    val methodName = arrayOfNulls<Any>(1)
                    decodeText("", methodLength, methodName)
                    ownerClass.getMethod((methodName[0] as String).intern()).invoke(context)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // getMirror('0') returns '0' unchanged (code 48), so the owner name length is 34.
                val fieldOwnerLength = AndroidCharacter.getMirror('0').code - 14
                val fieldOwnerName = arrayOfNulls<Any>(1)
                decodeText("", fieldOwnerLength, fieldOwnerName)
                val fieldOwner = Class.forName((fieldOwnerName[0] as String).intern())
                // A scrollbar size below 256 makes the field name length 5.
                val fieldLength = 5 - (ViewConfiguration.getScrollBarSize() shr 8)
                val fieldName = arrayOfNulls<Any>(1)
                decodeText("", fieldLength, fieldName)
                val result: Array<Any?>
                // Reads an int field from target. If its 2 bit is set, slot 1 becomes seed XOR 1
                // and the mixer gets the flagged value 16.
                if ((fieldOwner.getField((fieldName[0] as String).intern()).getInt(target) and 2) != 0) {
                    checkStateNext = (checkState + 101) % 128
                    checkState = (checkStateNext + 101) % 128
                    result = arrayOfNulls(4)
                    result[0] = intArrayOf(seed)
                    // XOR 1 flips the lowest bit; for example, seed 6 becomes 7, which makes the
                    // slot-1 comparison below return early.
                    result[1] = intArrayOf(seed xor 1)
                    result[3] = IntArray(1)
                    result[2] = null
                    val mixed = ((0x2b48b6ae or seed).inv() or 0x3875f13b) * 70 +
                            ((0x3b7df7bf or seed).inv() * 70 + (((0x133d4795 or seed).inv() or 0x2840b02a) * -140 - 777625831))
                    val value = try {
                        val args = arrayOf<Any?>(key, flagged, mixed)
                        val cache = RuntimeClasses.methodCache
                        var method = cache.get(mixerId)
                        if (method == null) {
                            val loaded = RuntimeClasses.loadClass(
                                (ViewConfiguration.getLongPressTimeout() shr 16) + 2244,
                                (46664 - (ViewConfiguration.getTouchSlop() shr 8)).toChar(),
                                26 - Color.alpha(0)
                            ) as Class<*>
                            val first = memberKeyBytes!![14]
                            val name = arrayOfNulls<Any>(1)
                            decodeMemberName(first.toInt(), first, (first.toInt() or 0xc).toByte().toShort(), name)
                            method = loaded.getMethod(name[0] as String, intType, intType, intType)
                            cache.put(mixerId, method)
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    (result[3] as IntArray)[0] = value
                } else {
                    // With the bit clear, slot 1 keeps the seed and the mixer gets the clean flag,
                    // so the later tests still run.
                    result = arrayOfNulls(4)
                    result[0] = intArrayOf(seed)
                    result[1] = intArrayOf(seed)
                    result[3] = IntArray(1)
                    result[2] = null
                    val mixed = ((seed.inv() or 0x14f6d77c).inv() or (0x298f26c7 or seed).inv()) * 627 +
                            (((0xeb092883.toInt() or seed).inv() or 0x298f26c7) * -627 + ((0xd6f6df7c.toInt() or seed) * -627 + 1622391900))
                    val value = try {
                        val args = arrayOf<Any?>(key, clean, mixed)
                        val cache = RuntimeClasses.methodCache
                        var method = cache.get(mixerId)
                        if (method == null) {
                            // A tap timeout below 65536 keeps classId at 2244. elapsedRealtime is
                            // positive, so the third argument is 26.
                            val classId = (ViewConfiguration.getTapTimeout() shr 16) + 2244
                            val classKey = (46664 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).toChar()
                            val elapsed = SystemClock.elapsedRealtime()
                            val loaded = RuntimeClasses.loadClass(classId, classKey, elapsed.compareTo(0L) + 25) as Class<*>
                            val first = memberKeyBytes!![14]
                            val name = arrayOfNulls<Any>(1)
                            decodeMemberName(first.toInt(), first, (first.toInt() or 0xc).toByte().toShort(), name)
                            method = loaded.getMethod(name[0] as String, intType, intType, intType)
                            cache.put(mixerId, method)
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    (result[3] as IntArray)[0] = value
                }
                // Only the flag-bit path changes slot 1, so a set bit returns here and skips the
                // remaining tests.
                if ((result[1] as IntArray)[0] != seed) {
                    return result
                }
                val cache = RuntimeClasses.methodCache
                // A cached no-argument static method returns a set, which may be null. The name is
                // built by decodeMemberName with start 57 and table slots 18 and 7.
                val hookedSet = try {
                    var method = cache.get(490796978)
                    if (method == null) {
                        val uptime = SystemClock.uptimeMillis()
                        val loaded = RuntimeClasses.loadClass(
                            uptime.compareTo(0L) + 1456,
                            (TextUtils.lastIndexOf("", '0', 0, 0) + 41773).toChar(),
                            29 - TextUtils.getOffsetAfter("", 0)
                        ) as Class<*>
                        val lookupTable = memberKeyBytes!!
                        val length = lookupTable[18]
                        val offset = lookupTable[7]
                        val name = arrayOfNulls<Any>(1)
                        decodeMemberName(57, length, offset.toShort(), name)
                        method = loaded.getMethod(name[0] as String)
                        cache.put(490796978, method)
                    }
                    (method as Method).invoke(null) as Set<*>?
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // For usual framework values this loads the same 1457/41772/29 class, whose Method
                // objects are tested for membership in the set.
                val firstClass = RuntimeClasses.loadClass(
                    1457 - Color.blue(0),
                    (41772 - (ViewConfiguration.getEdgeSlop() shr 16)).toChar(),
                    Color.argb(0, 0, 0, 0) + 29
                ) as Class<*>
                val table = memberKeyBytes!!
                val firstStart = table[14]
                val firstLength = table[27]
                val firstOffset = table[61]
                val firstName = arrayOfNulls<Any>(1)
                decodeMemberName(firstStart.toInt(), firstLength, firstOffset.toShort(), firstName)
                // hooked is true only when the set is non-null and contains the first method;
                // comparing to true maps a null set to false.
                var hooked = hookedSet?.contains(firstClass.getMethod(firstName[0] as String)) == true
                // The second method is looked up only when the first was not found. Its name uses
                // the same table slots as the set getter.
                if (!hooked) {
                    checkState = (checkStateNext + 79) % 128
                    val secondClass = RuntimeClasses.loadClass(
                        1457 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                        (View.MeasureSpec.makeMeasureSpec(0, 0) + 41772).toChar(),
                        29 - TextUtils.indexOf("", "")
                    ) as Class<*>
                    val secondLength = table[18]
                    val secondOffset = table[7]
                    val secondName = arrayOfNulls<Any>(1)
                    decodeMemberName(57, secondLength, secondOffset.toShort(), secondName)
                    hooked = hookedSet?.contains(secondClass.getMethod(secondName[0] as String)) == true
                }
                // Set membership takes effect only on SDK 30. That path returns with slot 1
                // unchanged and the clean flag; on other releases the checks continue.
                if (hooked && Build.VERSION.SDK_INT == 30) {
                    checkState = (checkStateNext + 109) % 128
                    val hookedResult = arrayOfNulls<Any>(4)
                    hookedResult[0] = intArrayOf(seed)
                    hookedResult[1] = intArrayOf(seed)
                    hookedResult[3] = IntArray(1)
                    hookedResult[2] = null
                    val notSeed = seed.inv()
                    val masked = (0xdaa5d3e or notSeed).inv()
                    // Seed-derived third argument for this path, with terms scaled by 712 and
                    // -712.
                    val mixed = (0xcf245efa.toInt() or masked) * 712 + (((seed or 0x3dfbfd3f).inv() or (notSeed or 0xcfae5ffe.toInt()).inv()) * -712
                            + ((0x3051a001 or masked) * -712 + 529170363))
                    val value = try {
                        val args = arrayOf<Any?>(key, clean, mixed)
                        var method = cache.get(mixerId)
                        if (method == null) {
                            val loaded = RuntimeClasses.loadClass(
                                TextUtils.indexOf("", '0', 0) + 2245,
                                (ExpandableListView.getPackedPositionChild(0L) + 46665).toChar(),
                                Gravity.getAbsoluteGravity(0, 0) + 26
                            ) as Class<*>
                            val first = table[14]
                            val name = arrayOfNulls<Any>(1)
                            decodeMemberName(first.toInt(), first, (first.toInt() or 0xc).toByte().toShort(), name)
                            method = loaded.getMethod(name[0] as String, intType, intType, intType)
                            cache.put(mixerId, method)
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    (hookedResult[3] as IntArray)[0] = value
                    return hookedResult
                }
                // Any Exception thrown inside, including from the !! below or a failed lookup,
                // makes detected false, so such a failure counts as no match.
                val detected = try {
                    // Above SDK 33 a decoded name goes to a cached String-to-Long static method.
                    // Older releases call a String-to-Object method and compare its result to a
                    // decoded string.
                    if (Build.VERSION.SDK_INT > 33) {
                        val threadTime = SystemClock.currentThreadTimeMillis()
                        // Thread CPU time is not negative, so compareTo(-1) gives 1 and the name
                        // length is 28.
                        val nameLength = threadTime.compareTo(-1L) + 27
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeText("", nameLength, nameOut)
                        val propertyName = (nameOut[0] as String).intern()
                        val propertyValue = try {
                            val args = arrayOf<Any?>(propertyName)
                            var method = cache.get(-1512020881)
                            if (method == null) {
                                val classId = (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 2270
                                val classKey = (TextUtils.lastIndexOf("", '0', 0, 0) + 1).toChar()
                                // complexToFraction(0, 0, 0) is 0.0, so the third argument is 20.
                                // classId is 2270 for a fling velocity under 65536, and the char
                                // argument is 0.
                                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                                val loaded = RuntimeClasses.loadClass(
                                    classId,
                                    classKey,
                                    20 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)
                                ) as Class<*>
                                val first = table[16]
                                val length = table[64]
                                val name = arrayOfNulls<Any>(1)
                                decodeMemberName(first.toInt(), length, length.toShort(), name)
                                method = loaded.getMethod(name[0] as String, String::class.java)
                                cache.put(-1512020881, method)
                            }
                            (method as Method).invoke(null, *args) as Long
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        // The returned long and the seed are combined through bitwise terms scaled
                        // by 272, -272, -271 and 273 into one long, whose halves are tested next.
                        val base: Long = -948265248
                        val factor: Long = -272
                        val allBits: Long = -1
                        val invertedBase = base xor allBits
                        val seedLong = seed.toLong()
                        val mixed = 272 * (((seedLong or base) xor allBits) or propertyValue) + (factor * (((invertedBase or propertyValue) xor allBits) or ((invertedBase or seedLong) xor allBits))
                                + ((((invertedBase or (propertyValue xor allBits) or (seedLong xor allBits)) xor allBits) or ((base or propertyValue or seedLong) xor allBits)) * factor
                                + (-271 * propertyValue + 273 * base))) + 1665071496
                        // highMask and lowMask depend only on seed. detected is true only when
                        // (high half AND highMask) OR (low half AND lowMask) equals exactly 1.
                        val notSeed = seed.inv()
                        val highMask = ((0xfe3f6633.toInt() or notSeed).inv() or (0x53e9bbde or notSeed).inv()) * 614 +
                                (((0xee366621.toInt() or notSeed).inv() or 0x10090012 or (0x43e0bbcc or notSeed).inv()) * -1228
                                + ((0x52292212 or seed) * 614 + 841938134))
                        val lowMask = ((notSeed or 0xefdffff6.toInt()).inv() or 0x181a980) * 449 +
                                (((0xefdffff6.toInt() or seed).inv() or 0x181a980) * 449 + 425789324)
                        (((mixed shr 32).toInt() and highMask) or (mixed.toInt() and lowMask)) == 1
                    } else {
                        // axisFromString("") returns -1, so the name length is 13.
                        val nameLength = 12 - MotionEvent.axisFromString("")
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeText("", nameLength, nameOut)
                        val propertyName = (nameOut[0] as String).intern()
                        val propertyValue = try {
                            val args = arrayOf<Any?>(propertyName)
                            var method = cache.get(416364664)
                            if (method == null) {
                                // resolveSize(0, 0) is 0, giving classId 1486. The scroll friction
                                // is positive, so the char is 16176, and getDefaultSize(0, 0) is
                                // 0, so the third argument is 36.
                                val classId = View.resolveSize(0, 0) + 1486
                                val friction = ViewConfiguration.getScrollFriction()
                                val loaded = RuntimeClasses.loadClass(
                                    classId,
                                    ((if (friction > 0.0f) 1 else if (friction == 0.0f) 0 else -1) + 16175).toChar(),
                                    View.getDefaultSize(0, 0) + 36
                                ) as Class<*>
                                val first = table[29]
                                val name = arrayOfNulls<Any>(1)
                                decodeMemberName(first.toInt(), first, first.toShort(), name)
                                method = loaded.getMethod(name[0] as String, String::class.java)
                                cache.put(416364664, method)
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        // getCapsMode with no requested modes returns 0, so the compared string
                        // has length 1.
                        val compareLength = TextUtils.getCapsMode("", 0, 0) + 1
                        val compareOut = arrayOfNulls<Any>(1)
                        decodeText("", compareLength, compareOut)
                        // A null lookup result throws from the !!, which the outer catch turns
                        // into false.
                        val same = propertyValue!! == (compareOut[0] as String).intern()
                        checkState = (checkStateNext + 43) % 128
                        same
                    }
                } catch (e: Exception) {
                    false
                }
                // A match sets slot 1 to seed XOR 0xa and sends the flagged value to the mixer;
                // for example, seed 0 becomes 10.
                if (detected) {
                    checkState = (checkStateNext + 61) % 128
                    val detectedResult = arrayOfNulls<Any>(4)
                    detectedResult[0] = intArrayOf(seed)
                    detectedResult[1] = intArrayOf(seed xor 0xa)
                    detectedResult[3] = IntArray(1)
                    detectedResult[2] = null
                    val mixed = ((0x303054c or seed.inv()).inv() or 0xc47d0708.toInt()) * 305 +
                            (((seed or 0x303054c).inv() or 0xc47c0200.toInt()) * 305 - 1138102664)
                    val value = try {
                        val args = arrayOf<Any?>(key, flagged, mixed)
                        val mixerCache = RuntimeClasses.methodCache
                        var method = mixerCache.get(mixerId)
                        if (method == null) {
                            // Color.green(0) is 0 and lastIndexOf on an empty string is -1, so
                            // this resolves the same 2244/46664/26 class as the other mixer
                            // lookups.
                            val loaded = RuntimeClasses.loadClass(
                                2244 - Color.green(0),
                                (46663 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar(),
                                26 - KeyEvent.normalizeMetaState(0)
                            ) as Class<*>
                            val first = memberKeyBytes!![14]
                            val name = arrayOfNulls<Any>(1)
                            decodeMemberName(first.toInt(), first, (first.toInt() or 0xc).toByte().toShort(), name)
                            method = loaded.getMethod(name[0] as String, intType, intType, intType)
                            mixerCache.put(mixerId, method)
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    (detectedResult[3] as IntArray)[0] = value
                    return detectedResult
                }
                // No test fired: slot 1 equals the seed and the mixer gets the clean flag.
                val cleanResult = arrayOfNulls<Any>(4)
                cleanResult[0] = intArrayOf(seed)
                cleanResult[1] = intArrayOf(seed)
                cleanResult[3] = IntArray(1)
                cleanResult[2] = null
                val mixed = ((seed or 0xebdfb7cc.toInt()).inv() or 0x2859b188) * 235 + (((0xead9b588.toInt() or seed).inv() or 0x295fb3cc) * -470
                        + (((seed.inv() or 0xead9b588.toInt()).inv() or 0x295fb3cc) * -235 - 1637846520))
                val value = try {
                    val args = arrayOf<Any?>(key, clean, mixed)
                    val mixerCache = RuntimeClasses.methodCache
                    var method = mixerCache.get(mixerId)
                    if (method == null) {
                        // indexOf on an empty string is -1, giving classId 2244. resolveOpacity(0,
                        // 0) is 0 and a group position packs to 0, so the char is 46664 and the
                        // third argument is 26.
                        val classId = 2243 - TextUtils.indexOf("", '0', 0, 0)
                        val classKey = (46664 - Drawable.resolveOpacity(0, 0)).toChar()
                        val packed = ExpandableListView.getPackedPositionForGroup(0)
                        val loaded = RuntimeClasses.loadClass(classId, classKey, packed.compareTo(0L) + 26) as Class<*>
                        val first = memberKeyBytes!![14]
                        val name = arrayOfNulls<Any>(1)
                        decodeMemberName(first.toInt(), first, (first.toInt() or 0xc).toByte().toShort(), name)
                        method = loaded.getMethod(name[0] as String, intType, intType, intType)
                        mixerCache.put(mixerId, method)
                    }
                    (method as Method).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (cleanResult[3] as IntArray)[0] = value
                return cleanResult
            }

            // Decodes pairs of chars in 16 rounds; the round steps and the cursor advance run through cached reflective helpers.
            private fun decodeText(text: String?, length: Int, out: Array<Any?>) {
                // Cache ids for the cursor-advance helper and the per-round helper.
                val advanceId: Int = 1312076635
                val roundId: Int = 59536824
                val chars: CharArray?
                if (text != null) {
                    // The text's chars become the input. A null text leaves chars null, and the !!
                    // below then throws.
                    chars = text.toCharArray()
                    textRound = (textRoundNext + 81) % 128
                } else {
                    chars = null
                }
                val cursor = DecodeCursor()
                // decoded is as long as the input, but the final String keeps only the first
                // length chars.
                val decoded = CharArray(chars!!.size)
                cursor.position = 0
                val pair = CharArray(2)
                val intType = Int::class.javaPrimitiveType
                // Input is read in pairs through position + 1, so the input length must be even.
                while (cursor.position < chars.size) {
                    val position = cursor.position
                    pair[0] = chars[position]
                    pair[1] = chars[position + 1]
                    // sum starts at 58224 and drops by 40503 after each of the 16 rounds, ending
                    // at 58224 - 16*40503 = -589824.
                    var sum = 58224
                    for (round in 0 until 16) {
                        val second = pair[1]
                        val first = pair[0]
                        // The first half's term is (first + sum) XOR ((first shl 4) + key0). The
                        // helper also receives first ushr 5 and key1 and returns the new second
                        // half.
                        val mixedFirst = (first.code + sum) xor ((first.code shl 4) + (key0.code.toLong() xor ROUND_MASK).toInt().toChar().code)
                        val shiftedFirst = first.code ushr 5
                        val firstKey = key1
                        val newSecond = try {
                            val args = arrayOf<Any?>(second.code, mixedFirst, shiftedFirst, firstKey.code)
                            val cache = RuntimeClasses.methodCache
                            var method = cache.get(roundId)
                            if (method == null) {
                                val loaded = RuntimeClasses.loadClass(
                                    1745 - Color.red(0),
                                    (16682 - Color.red(0)).toChar(),
                                    29 - TextUtils.indexOf("", "", 0, 0)
                                ) as Class<*>
                                val zero: Byte = 0
                                val one = (zero + 1).toByte()
                                val name = arrayOfNulls<Any>(1)
                                // With count 0, decodeHelperName returns a one-byte name without
                                // reading its table.
                                decodeHelperName(zero.toShort(), one.toShort(), (-one).toByte().toInt(), name)
                                method = loaded.getMethod(name[0] as String, intType, intType, intType, intType)
                                cache.put(roundId, method)
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        // The new second half feeds the first half's update, so the two helper
                        // calls must run in this order.
                        pair[1] = newSecond
                        val current = pair[0]
                        // Same shape as the first half's term, using the new second half with key2
                        // and key3.
                        val mixedSecond = (newSecond.code + sum) xor ((newSecond.code shl 4) + (key2.code.toLong() xor ROUND_MASK).toInt().toChar().code)
                        val shiftedSecond = newSecond.code ushr 5
                        val secondKey = key3
                        val newFirst = try {
                            val args = arrayOf<Any?>(current.code, mixedSecond, shiftedSecond, secondKey.code)
                            val cache = RuntimeClasses.methodCache
                            var method = cache.get(roundId)
                            if (method == null) {
                                val pointLength = PointF.length(0.0f, 0.0f)
                                val loaded = RuntimeClasses.loadClass(
                                    1745 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1),
                                    (TextUtils.lastIndexOf("", '0', 0) + 16683).toChar(),
                                    MotionEvent.axisFromString("") + 30
                                ) as Class<*>
                                val zero: Byte = 0
                                val one = (zero + 1).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeHelperName(zero.toShort(), one.toShort(), (-one).toByte().toInt(), name)
                                method = loaded.getMethod(name[0] as String, intType, intType, intType, intType)
                                cache.put(roundId, method)
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        pair[0] = newFirst
                        // sum changes only after both halves of the round are updated.
                        sum -= 40503
                    }
                    val target = cursor.position
                    // Both output chars go back to the positions the pair was read from.
                    decoded[target] = pair[0]
                    decoded[target + 1] = pair[1]
                    // The advance helper receives the cursor twice and must move position forward,
                    // or the while loop never ends.
                    try {
                        val args = arrayOf<Any?>(cursor, cursor)
                        val cache = RuntimeClasses.methodCache
                        var method = cache.get(advanceId)
                        if (method == null) {
                            val loaded = RuntimeClasses.loadClass(
                                (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 1596,
                                (27823 - MotionEvent.axisFromString("")).toChar(),
                                TextUtils.getOffsetBefore("", 0) + 25
                            ) as Class<*>
                            val zero: Byte = 0
                            val same: Byte = zero
                            val name = arrayOfNulls<Any>(1)
                            decodeHelperName(zero.toShort(), same.toShort(), (same - 1).toByte().toInt(), name)
                            method = loaded.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache.put(advanceId, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // Keeps the first length chars; a length larger than the input size throws.
                val result = String(decoded, 0, length)
                // With textRoundNext at its initial 1, the round is 76, which is even, so no
                // exception is thrown.
                val round = textRoundNext + 75
                textRound = round % 128
                if (round % 2 != 0) {
                    throw NullPointerException()
                }
                out[0] = result
            }

            // Produces length + 2 bytes. The first is 122 - start, and each next byte is the
            // previous value minus memberKeyBytes[position] plus 6, with position starting at 66 -
            // 2*offset and rising. ISO-8859-1 maps bytes to chars one-to-one.
            private fun decodeMemberName(start: Int, length: Byte, offset: Short, out: Array<Any?>) {
                var position = 66 - offset * 2
                val table = memberKeyBytes
                var value = 122 - start
                val result = ByteArray(length + 2)
                val last = length + 1
                var index = -1
                // With no table, the first byte is derived from position instead of start; any
                // later byte still reads the table.
                if (table == null) {
                    value = position + -value + 6
                    position++
                    index = -1
                }
                while (true) {
                    index++
                    result[index] = value.toByte()
                    if (index == last) {
                        out[0] = String(result, Charsets.ISO_8859_1)
                        return
                    }
                    value = value + -table!![position] + 6
                    position++
                }
            }

            // Produces count*4 + 1 bytes. The first is 116 - 4*first, and each next byte subtracts
            // helperKeyBytes at a position that starts at offset + 5 and rises. A count of 0
            // returns after one byte without reading the table.
            private fun decodeHelperName(count: Short, first: Short, offset: Int, out: Array<Any?>) {
                val table = helperKeyBytes
                var value = 116 - first * 4
                val last = count * 4
                var position = offset + 4
                val result = ByteArray(last + 1)
                var index: Int
                // With no table, the first byte is position minus last instead.
                if (table == null) {
                    value = position + -last
                    index = 0
                } else {
                    index = 0
                }
                while (true) {
                    result[index] = value.toByte()
                    val next = index + 1
                    if (index == last) {
                        out[0] = String(result, Charsets.ISO_8859_1)
                        return
                    }
                    position++
                    value += -table!![position]
                    index = next
                }
            }

            @JvmStatic
            fun initMemberKeys() {
                memberKeyBytes = byteArrayOf()
                memberKeyOffset = 224
            }

            @JvmStatic
            fun initHelperKeys() {
                helperKeyBytes = byteArrayOf()
                helperKeyOffset = 202
            }
        }
    }
}
