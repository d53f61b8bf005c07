/*
 * Supplies Build.TAGS as a string device parameter through the private companion helper buildTags,
 * with counter parity checks like the other parameter classes. It also holds the nested
 * Registration type, whose companion keeps two byte tables with offsets and a set of reflection
 * helpers. invokeHidden decodes class and method names with decodeStringA and obtains an object
 * from a static no-argument method. It then builds one more name with buildDecodedName and calls
 * that one-argument Set method on the object, passing RegistryEntry's
 * AuthenticationRequestParameters field.
 */
package atd.device

import android.graphics.Color
import android.media.AudioTrack
import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import atd.reflect.ReflectionCache
import atd.registry.RegistryEntry
import atd.state.LoopState

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKReferenceNumber

import java.lang.reflect.Method

import support.Reflection

class DeviceBuildTags : getSDKReferenceNumber() {

    companion object {
        private var keyChar = '\u0000'
        private lateinit var emptyChars: CharArray

        // Counters whose parity guards the steps below
        private var primaryCounter = 0
        private var secondaryCounter = 1

        init {
            initStatics()
            TextUtils.indexOf("", "")
            android.os.Process.myPid()
            // Constructing Registration initialises its companion, so its tables and offsets are
            // set before any of its helpers can run.
            Registration(0)
            // primaryCounter is 0 here, so the sum is 51, which is odd, and loading completes with
            // secondaryCounter at 51.
            val i = primaryCounter + 51
            secondaryCounter = i % 128
            if (i % 2 == 0) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        fun initStatics() {
            emptyChars = charArrayOf()
            keyChar = '\uf946'
        }

        private fun buildTags(): DeviceParameterResult.Success.StringValue {
            // primaryCounter is never assigned in this class, so the sum is always 99, which is
            // odd, and the second StringValue is returned.
            val i = primaryCounter + 99
            secondaryCounter = i % 128
            if (i % 2 == 0) {
                DeviceParameterResult.Success.StringValue(Build.TAGS)
                throw NullPointerException()
            }
            return DeviceParameterResult.Success.StringValue(Build.TAGS)
        }
    }

    override fun getDeviceData(): DeviceParameterResult {
        // With primaryCounter fixed at 0 the sum is always 57, which is odd, so the first branch
        // is skipped and buildTags is called once.
        val i = primaryCounter + 57
        secondaryCounter = i % 128
        if (i % 2 == 0) {
            val value: DeviceParameterResult = buildTags()
            val quotient = 75 / 0
            return value
        }
        return buildTags()
    }

    class Registration private constructor() {

        constructor(b: Byte) : this()

        companion object {
            private var tableA: ByteArray? = null
            private var offsetB = 0
            private var tableD: ByteArray? = null
            private var offsetE = 0

            // Companion initialisers run in declaration order. tableD and offsetE are set first,
            // then cursorA and cursorB, then tableA and offsetB through the next init block, then
            // the remaining fields.
            init {
                tableDAndOffsetE()
            }

            private var cursorA = 0
            private var cursorB = 1

            init {
                tableAndOffsetB()
            }

            private var counterC = 0
            private var counterD = 1
            private var charTable = charArrayOf()
            private var seed = 7365478340887477054L

            // Resolves a set through reflection and passes the registry entry to one of its methods;
            // all names are decoded from the tables above.
            @JvmStatic
            private fun invokeHidden() {
                counterD = (counterC + 109) % 128
                val table = tableA
                // The same byte tableA[36] is passed as all three decodeStringA arguments, so both
                // the length and the start of the decoded name follow from that one byte.
                val first = table!![36]
                val lookupName = arrayOfNulls<Any>(1)
                decodeStringA(first.toShort(), first.toShort(), first, lookupName)
                Reflection.lookup(lookupName[0] as String?, null, "getSDKReferenceNumber")
                counterC = (counterD + 69) % 128
                val target: Any?
                try {
                    val classByte = table[36]
                    val className = arrayOfNulls<Any>(1)
                    decodeStringA(classByte.toShort(), classByte.toShort(), classByte, className)
                    val type = Class.forName(className[0] as String)
                    // offsetB is 131 after tableAndOffsetB, and 131 and 5 is 1, so the method name
                    // is decoded with all three arguments equal to 1.
                    val methodByte = (offsetB and 5).toByte()
                    val methodName = arrayOfNulls<Any>(1)
                    decodeStringA(methodByte.toShort(), methodByte.toShort(), methodByte, methodName)
                    // getMethod with no parameter types and invoke with a null receiver need a
                    // public static no-argument method. Its return value becomes the receiver for
                    // the Set call below.
                    target = type.getMethod(methodName[0] as String).invoke(null)
                } catch (e: Throwable) {
                    // Reflective calls wrap failures of the called method. Rethrowing the cause
                    // hands callers the original exception, or the caught throwable itself when it
                    // has no cause.
                    throw e.cause ?: e
                }
                val entry = RegistryEntry::class.java.getField("AuthenticationRequestParameters").get(null)
                try {
                    // Any double-tap timeout below 65536 shifts to 0, which makes c the character
                    // with code 16532.
                    val c = (16532 - (ViewConfiguration.getDoubleTapTimeout() shr 16)).toChar()
                    val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                    // i is -1 minus the sign of the packed position: a negative position gives 0,
                    // zero gives -1 and a positive one gives -2.
                    val i = -1 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1)
                    val maxVolume = AudioTrack.getMaxVolume()
                    // i1 is 4 minus the sign of the maximum volume, so a positive volume gives 3.
                    // i1 is the length that buildDecodedName produces.
                    val i1 = 4 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
                    val nameHolder = arrayOfNulls<Any>(1)
                    buildDecodedName(c, i, i1, nameHolder)
                    val name = (nameHolder[0] as String).intern()
                    // The name is looked up on Set with one Any parameter and invoked on target,
                    // so target must be a Set. The Boolean result is discarded.
                    Set::class.java.getMethod(name, Any::class.java).invoke(target, entry) as Boolean?
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            // Decodes i2 characters through reflectively resolved methods cached by key.
            @JvmStatic
            private fun buildDecodedName(c: Char, i: Int, i2: Int, strArr: Array<Any?>) {
                // These constants key the shared ReflectionCache.cache map, one per helper.
                // charKey is the step that turns a character code into a Long, transformKey is the
                // per-character transform, and advanceKey moves config.index forward.
                val transformKey = -1106061844
                val charKey = 1019086628
                val advanceKey = 1947342796
                // config carries the loop position. Neither loop assigns config.index after
                // setting it to 0, so each loop ends only once the advance method has moved it to
                // i2 or beyond.
                val config = LoopState()
                // values holds one transformed long per output character; the first loop fills it
                // and the second loop reads it.
                val values = LongArray(i2)
                config.index = 0
                while (true) {
                    val index = config.index
                    if (index >= i2) {
                        break
                    }
                    // cursorA does not change inside this loop, so every character of one call
                    // takes the same branch. With cursorA at its start value 0 the sum is 19,
                    // which is odd, so the second branch reading charTable[i + index] is taken.
                    val next = cursorA + 19
                    cursorB = next % 128
                    val longType = Long::class.javaPrimitiveType
                    val intType = Int::class.javaPrimitiveType
                    if (next % 2 == 0) {
                        val source = charTable[i % index]
                        val cache: MutableMap<Any?, Any?>
                        val l: Long
                        try {
                            cache = ReflectionCache.cache
                            // The lookup runs only on a cache miss. The found method is stored
                            // under charKey, so later characters and later calls in either branch
                            // reuse it.
                            var method = cache[charKey]
                            if (method == null) {
                                val type = ReflectionCache.loadClass(
                                    1774 - View.MeasureSpec.getSize(0),
                                    Gravity.getAbsoluteGravity(0, 0).toChar(),
                                    31 - TextUtils.indexOf("", '0')
                                ) as Class<*>
                                // offsetE is 61, and 61 and 3 is 1, so the name is decoded from
                                // b=1, b1=-1 and a third argument of 0.
                                val b = (offsetE and 3).toByte()
                                val b1 = (-b).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeStringB(b.toShort(), b1.toShort(), (b1 + 1).toByte(), name)
                                val found = type.getMethod(name[0] as String, intType)
                                cache[charKey] = found
                                method = found
                            }
                            l = (method as Method).invoke(null, source.code) as Long
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val l1 = config.index.toLong()
                        val seedValue = seed
                        val longValue: Long
                        try {
                            var method = cache[transformKey]
                            if (method == null) {
                                method = (ReflectionCache.loadClass(
                                    441 - (ViewConfiguration.getLongPressTimeout() shr 16),
                                    Color.alpha(0).toChar(),
                                    37 - TextUtils.indexOf("", "")
                                ) as Class<*>).getMethod("", longType, longType, longType, intType)
                                cache[transformKey] = method
                            }
                            longValue = (method as Method).invoke(null, l, l1, seedValue, c.code) as Long
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        // The transform result is stored at the index it was computed for, before
                        // the advance call moves config.index on.
                        values[index] = longValue
                        try {
                            var method = cache[advanceKey]
                            if (method == null) {
                                val type = ReflectionCache.loadClass(
                                    View.resolveSizeAndState(0, 0, 0) + 1919,
                                    Color.green(0).toChar(),
                                    (ViewConfiguration.getTouchSlop() shr 8) + 29
                                ) as Class<*>
                                // The advance method's name is decoded from b=0 and b1=-1, which
                                // makes the third argument 0. The method takes config as both of
                                // its arguments.
                                val b = 0.toByte()
                                val b1 = (b - 1).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeStringB(b.toShort(), b1.toShort(), (b1 + 1).toByte(), name)
                                method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                cache[advanceKey] = method
                            }
                            (method as Method).invoke(null, config, config)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        // In this branch the source character is read at offset i plus the loop
                        // index, so charTable must hold at least i + i2 entries.
                        val source = charTable[i + index]
                        val cache: MutableMap<Any?, Any?>
                        val l: Long
                        try {
                            cache = ReflectionCache.cache
                            var method = cache[charKey]
                            if (method == null) {
                                val type = ReflectionCache.loadClass(
                                    TextUtils.getTrimmedLength("") + 1774,
                                    TextUtils.getCapsMode("", 0, 0).toChar(),
                                    View.getDefaultSize(0, 0) + 32
                                ) as Class<*>
                                val b = (offsetE and 3).toByte()
                                val b1 = (-b).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeStringB(b.toShort(), b1.toShort(), (b1 + 1).toByte(), name)
                                method = type.getMethod(name[0] as String, intType)
                                cache[charKey] = method
                            }
                            l = (method as Method).invoke(null, source.code) as Long
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val l1 = config.index.toLong()
                        val seedValue = seed
                        val longValue: Long
                        try {
                            var method = cache[transformKey]
                            if (method == null) {
                                // Only the signs of the two clock readings are used: a positive
                                // uptime adds 1 to 440, and a positive elapsed realtime makes the
                                // second argument 0.
                                val uptimeMillis = SystemClock.uptimeMillis()
                                val elapsedRealtime = SystemClock.elapsedRealtime()
                                method = (ReflectionCache.loadClass(
                                    (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 440,
                                    (1 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)).toChar(),
                                    (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 37
                                ) as Class<*>).getMethod("", longType, longType, longType, intType)
                                cache[transformKey] = method
                            }
                            longValue = (method as Method).invoke(null, l, l1, seedValue, c.code) as Long
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        values[index] = longValue
                        try {
                            var method = cache[advanceKey]
                            if (method == null) {
                                val type = ReflectionCache.loadClass(
                                    1919 - TextUtils.indexOf("", "", 0, 0),
                                    (-16777216 - Color.rgb(0, 0, 0)).toChar(),
                                    TextUtils.indexOf("", '0', 0, 0) + 30
                                ) as Class<*>
                                val b = 0.toByte()
                                val b1 = (b - 1).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeStringB(b.toShort(), b1.toShort(), (b1 + 1).toByte(), name)
                                method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                cache[advanceKey] = method
                            }
                            (method as Method).invoke(null, config, config)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                }
                // The second loop narrows each long to a character. toInt keeps the low 32 bits
                // and toChar keeps the low 16, so 0x10041 becomes 0x0041.
                val chars = CharArray(i2)
                config.index = 0
                while (true) {
                    val index = config.index
                    if (index >= i2) {
                        val s = String(chars)
                        // The parity of cursorB + 9 decides whether the finished string is placed
                        // in strArr[0] or a NullPointerException is thrown instead.
                        val next = cursorB + 9
                        cursorA = next % 128
                        if (next % 2 != 0) {
                            throw NullPointerException()
                        }
                        strArr[0] = s
                        return
                    }
                    // cursorA is overwritten from cursorB on every character, which sets the
                    // branch that the first loop of the next call takes.
                    cursorA = (cursorB + 77) % 128
                    chars[index] = values[index].toInt().toChar()
                    try {
                        val cache = ReflectionCache.cache
                        var method = cache[advanceKey]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                1919 - KeyEvent.getDeadChar(0, 0),
                                KeyEvent.getDeadChar(0, 0).toChar(),
                                29 - (ViewConfiguration.getTapTimeout() shr 16)
                            ) as Class<*>
                            val b = 0.toByte()
                            val b1 = (b - 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeStringB(b.toShort(), b1.toShort(), (b1 + 1).toByte(), name)
                            method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache[advanceKey] = method
                        }
                        (method as Method).invoke(null, config, config)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }

            // Builds a Latin-1 string from tableA by a running sum: it writes a start value, then
            // adds each next table byte minus 8. The length is 38 - 17*b, the start value is 97 +
            // 6*b2, and the first table position is 4 + 37*b3. For example, b = 1 yields 21 bytes
            // and b = 2 yields 4, while any b above 2 makes the length negative and the allocation
            // throws.
            @JvmStatic
            private fun decodeStringA(b: Short, b2: Short, b3: Byte, objArr: Array<Any?>) {
                val table = tableA
                var value = b2 * 6 + 97
                var position = b3 * 37 + 4
                val offset = b * 17
                val result = ByteArray(38 - offset)
                val last = 37 - offset
                var index = -1
                if (table == null) {
                    value = position + value - 8
                    position++
                    index = -1
                }
                while (true) {
                    index++
                    result[index] = value.toByte()
                    if (index == last) {
                        // ISO_8859_1 maps each byte to the character of the same unsigned value,
                        // so a written value of 200 gives one character with code 200. Values past
                        // 255 wrap through toByte.
                        objArr[0] = String(result, Charsets.ISO_8859_1)
                        return
                    }
                    val delta = table!![position]
                    position++
                    value = value + delta - 8
                }
            }

            // Works like decodeStringA but on tableD, adding each table byte without subtracting
            // 8. The length is 1 - 3*b3 and the start value is 113 - 5*b. position advances before
            // each read, so the first byte read is at b2 + 5. For example, b3 = -2 gives 7 bytes,
            // and any positive b3 leaves no valid length.
            @JvmStatic
            private fun decodeStringB(b: Short, b2: Short, b3: Byte, objArr: Array<Any?>) {
                var position = b2 + 4
                val table = tableD
                var value = 113 - b * 5
                val offset = b3 * 3
                val result = ByteArray(1 - offset)
                val last = 0 - offset
                var index = -1
                if (table == null) {
                    value += position
                    index = -1
                }
                while (true) {
                    index++
                    result[index] = value.toByte()
                    position++
                    if (index == last) {
                        objArr[0] = String(result, Charsets.ISO_8859_1)
                        return
                    }
                    value += table!![position]
                }
            }

            @JvmStatic
            fun tableAndOffsetB() {
                // Called from the companion's second init block, after tableDAndOffsetE. offsetB's
                // value 131 feeds the method-name byte in invokeHidden.
                tableA = byteArrayOf()
                offsetB = 131
            }

            @JvmStatic
            fun tableDAndOffsetE() {
                // Runs from the companion's first init block, so tableD and offsetE are set before
                // cursorA and cursorB. offsetE's value 61 feeds the name bytes in
                // buildDecodedName.
                tableD = byteArrayOf()
                offsetE = 61
            }
        }
    }
}
