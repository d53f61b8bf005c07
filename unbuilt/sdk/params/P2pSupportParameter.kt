/*
 * Reports whether the device supports Wi-Fi peer-to-peer as a device-data parameter, building on
 * WifiParameter for the permission check and the Wi-Fi manager lookup. A nested Decoder rebuilds
 * strings from byte and char tables and finds classes and methods by reflection through
 * MethodRegistry's shared method cache. Its resolve method runs a chain of checks, and each check
 * yields a four-slot result array. Both companion objects keep small counters that are advanced
 * modulo 128 as the code runs. Decoder's init block fills its tables through initG, initD and
 * initA before resolve, probe or any decode helper reads them.
 */
package sdk.params

import android.app.Application
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import sdk.config.DeviceDataKeys
import sdk.reflect.MethodRegistry
import sdk.text.DecodeCursor
import support.Registry
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.Reader
import java.lang.reflect.Method
import kotlin.math.sign

/**
 * The private constructor hands the application and a ready device-data value straight to
 * WifiParameter, which does all the setup.
 */
class P2pSupportParameter private constructor(
    context: Application,
    data: com.adyen.threeds2.internal.deviceinfo.parameter.getDeviceData
) : WifiParameter(context, data) {

    /**
     * Builds the second constructor argument by calling getSDKAppID on the context, so callers
     * only supply the Application.
     */
    constructor(context: Application) :
        this(context, com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID(context))

    /**
     * State shared by every instance of the parameter, not per object.
     */
    companion object {
        private var isReady: Boolean = false
        private var isEnabled: Boolean = false
        private var emptyChars: CharArray = CharArray(0)
        // stateIndex and stateSeed are written from each other with % 128, and only non-negative
        // amounts are added, so both stay in 0..127.
        private var stateIndex: Int = 0
        private var stateCounter: Int = 0
        private var stateSeed: Int = 1
        // resetState runs first so the flags and counter are set before anything else. Creating a
        // Decoder then forces Decoder's companion init, which fills its tables once per class
        // load.
        init {
            resetState()
            KeyEvent.getModifierMetaStateMask()
            Decoder(0.toByte())

            // With stateIndex still 0, idx is 25 and stateSeed becomes 25 % 128 = 25.
            val idx = stateIndex + 25
            stateSeed = idx % 128
            if (idx % 2 == 0) {
                val zero = 0
                @Suppress("UNUSED_VARIABLE")
                val quotient = 85 / zero
            }
        }

        // Restores the flags and counter to fixed starting values. It is static for Java callers
        // and runs at the start of the companion init.
        @JvmStatic
        fun resetState() {
            emptyChars = CharArray(0)
            stateCounter = -185467680
            isEnabled = true
            isReady = true
        }
    }

    /**
     * Holds only static state and helpers. The constructor that takes a marker byte ignores the
     * byte, and creating an instance is enough to run the companion initialisation.
     */
    class Decoder private constructor() {

        constructor(marker: Byte) : this()

        companion object {
            // Key under which the three-int mode method is cached.
            private const val MODE_METHOD_KEY = 552468314

            // dataA feeds methodNameAt through decodeBytesA, dataD feeds probe through
            // decodeBytesD, and dataG feeds accessorName through decodeBytesG. keyD is masked with
            // 5 in probe.
            private var dataA: ByteArray? = null
            private var keyA: Int = 0
            private var dataD: ByteArray? = null
            private var keyD: Int = 0
            private var dataG: ByteArray? = null
            private var keyG: Int = 0
            // stateA and stateB are stepped by decodeString, and stateC and stateD by resolve and
            // probe. Each update is reduced % 128.
            private var stateA: Int = 0
            private var stateB: Int = 0
            private var stateC: Int = 0
            private var stateD: Int = 0
            // decodeString decodes this char table and copies slices from it. The table starts
            // empty, and decodeString never writes its decoded form back here.
            private var keyChars: CharArray? = null

            // Order matters: the data tables must be set before any decodeBytes helper runs,
            // because each helper takes a different start when its table is null.
            init {
                keyD = 0
                dataG = null
                initG()
                stateA = 0
                stateB = 1
                initD()
                initA()
                stateC = 0
                stateD = 1
                keyChars = CharArray(0)
            }

            @JvmStatic
            fun resolve(value: Int, levels: Int): Array<Any?> {
                // altMode is passed on every flagged path and baseMode on every unflagged path, so
                // slot 3's flag always agrees with whether slot 1 differs from value.
                val altMode = 16
                val baseMode = 0
                var result: Array<Any?>? = null
                try {
                    // Two method names are decoded, one forward and one reversed, and interned so
                    // they can be compared and looked up as ordinary strings.
                    val refs = arrayOfNulls<String>(2)
                    var decoded = arrayOfNulls<Any>(1)
                    decodeString("", IntArray(0), false, decoded)
                    refs[0] = (decoded[0] as String).intern()
                    decoded = arrayOfNulls<Any>(1)
                    decodeString("", IntArray(0), true, decoded)
                    refs[1] = (decoded[0] as String).intern()

                    var matched = false
                    var index = 0
                    // Each name is called as a no-argument method on the decoded class, and the
                    // loop stops at the first one that returns true. The cast to Boolean assumes
                    // the method returns one.
                    while (index < 2) {
                        val methodName = refs[index]
                        val targetClass = Class.forName(decodeInterned(false))
                        val available = targetClass.getMethod(methodName).invoke(targetClass) as Boolean
                        if (available) {
                            matched = true
                            break
                        }
                        index++
                    }

                    // No name reported true, so slot 1 keeps value unchanged and the later checks
                    // still run.
                    if (!matched) {
                        val candidate = arrayOf<Any?>(intArrayOf(value), intArrayOf(value), null, IntArray(1))
                        // mixed depends only on value, so the same value always gives the same
                        // third argument on this path. The same holds for every mixed in this
                        // method.
                        val masked = (0x30a7dc07 or value).inv()
                        val mixed = ((masked or 0x860004) * 196) + (((0x3021dc03 or masked) * -196) - 1311085185)
                        (candidate[3] as IntArray)[0] = invokeModeMethod(levels, baseMode, mixed) {
                            // With a positive timeout, offset 0 from getOffsetAfter on empty text,
                            // and a child packed position that is a negative long, the arguments
                            // come to 2244, char 46664 and 26. Most other loader lambdas here
                            // reach the same triple.
                            val timeout = ViewConfiguration.getZoomControlsTimeout()
                            val classId = timeout.sign + 2243
                            val classKey = (46664 - TextUtils.getOffsetAfter("", 0)).toChar()
                            val position = ExpandableListView.getPackedPositionForChild(0, 0)
                            MethodRegistry.loadClass(classId, classKey, 25 - position.sign) as Class<*>
                        }
                        result = candidate
                    } else {
                        // Starting from stateD = 1, this sets stateC to 92.
                        stateC = (stateD + 91) % 128
                        // At least one name returned true, so the result is flagged with value xor
                        // 1 and the alternate mode.
                        val candidate = arrayOf<Any?>(intArrayOf(value), intArrayOf(value xor 1), null, IntArray(1))
                        val inverted = value.inv()
                        val mixed = (((inverted or 0xfef7fdbb.toInt()).inv() or 0xc2820400.toInt() or (value or 0x2d5c7a7d).inv()) * 717) +
                            ((((0xfef7fdbb.toInt() or value).inv() or ((inverted or 0x2d5c7a7d).inv() or 0xc2820400.toInt())) * 717) - 1594522443)
                        (candidate[3] as IntArray)[0] = invokeModeMethod(levels, altMode, mixed) {
                            val classId = 2244 - Color.red(0)
                            val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            MethodRegistry.loadClass(
                                classId,
                                (timeout.sign + 46663).toChar(),
                                25 - TextUtils.indexOf("", '0', 0, 0)
                            ) as Class<*>
                        }
                        result = candidate
                    }
                } catch (error: Exception) {
                    // Any failure above falls back to the alternate result below.
                }

                // result is null only when something in the try block threw, including a failed
                // reflective call. That case is flagged with value xor 2.
                val primary = result ?: run {
                    val fallback = arrayOf<Any?>(intArrayOf(value), intArrayOf(value xor 2), null, IntArray(1))
                    val mixed = (((0xf1832148.toInt() or value).inv() or 0xe74c033 or (0x30091f8c or value).inv()) * 623) +
                        (((value.inv() or 0x30010108) * -623) + (((0xf18b3fcc.toInt() or value).inv() * 623) - 489175906))
                    (fallback[3] as IntArray)[0] = invokeModeMethod(levels, altMode, mixed) {
                        MethodRegistry.loadClass(
                            2244 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                            (46663 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar(),
                            View.getDefaultSize(0, 0) + 26
                        ) as Class<*>
                    }
                    fallback
                }
                // Every path code is non-zero, so slot 1 differs from value exactly when the array
                // is flagged, and the method stops there.
                if (value != (primary[1] as IntArray)[0]) {
                    stateD = (stateC + 113) % 128
                    return primary
                }

                // Invokes a no-argument static method, named by methodNameAt(22) and cached under
                // its own key, and reads the result as a Long. Reflection wraps exceptions, so the
                // cause is rethrown when there is one.
                val elapsed = try {
                    val method = cachedMethod(-1569067441) {
                        val minVolume = AudioTrack.getMinVolume()
                        // AudioTrack.getMinVolume returns 0.0, so floatSign gives 0 and classId is
                        // 2396. indexOf on empty text returns -1, so the key char is 0. A positive
                        // uptime makes the last argument 28.
                        val classId = 2396 - floatSign(minVolume)
                        val classKey = (-1 - TextUtils.indexOf("", '0', 0, 0)).toChar()
                        val uptime = SystemClock.uptimeMillis()
                        (MethodRegistry.loadClass(classId, classKey, uptime.sign + 27) as Class<*>).getMethod(methodNameAt(22))
                    }
                    method.invoke(null) as Long
                } catch (error: Throwable) {
                    throw error.cause ?: error
                }

                // check mixes base, value and elapsed using only ANDs, ORs, NOTs and
                // multiplications. Long arithmetic wraps silently on overflow, and the result
                // depends on both elapsed and value.
                val base = 872195792L
                val allBits = -1L
                val baseInverted = base xor allBits
                val wideValue = value.toLong()
                val wideInverted = wideValue xor allBits
                val factor = 904L
                val elapsedInverted = elapsed xor allBits
                val combined = wideInverted or base
                val check = factor * (((baseInverted or elapsed) xor allBits) or ((elapsedInverted or wideValue) xor allBits) or (combined xor allBits)) +
                    (((((baseInverted or elapsedInverted or wideValue) xor allBits) or ((combined or elapsed) xor allBits)) * factor) +
                        ((-1808L * (((baseInverted or wideValue) xor allBits) or ((wideInverted or elapsed) xor allBits))) + ((-903L * elapsed) + (905L * base)))) +
                    -960829581L

                // lowMask and highMask depend only on value. They are applied to the low and high
                // 32-bit halves of check.
                val inverted = value.inv()
                val masked = (0xfaffdede.toInt() or value).inv()
                val lowMask = ((0x2865dc86 or inverted).inv() * 713) +
                    ((masked * 1426) + ((((0x2d447923 or inverted).inv() or 0x218484 or masked) * -713) + 441678096))
                val highMask = (((0x443bb338 or value).inv() or 0x99c408c3.toInt() or (0xbbe64ce7.toInt() or inverted).inv()) * 521) +
                    (((0x99e608e3.toInt() or value) * 521) + ((((inverted or 0x99e608e3.toInt()).inv() or 0xbbc44cc7.toInt()) * -1042) + 1124237486))
                val checked: Array<Any?>
                // The check is flagged (value xor 0xa) only when the masked halves, ORed together,
                // equal exactly 1. Any other result takes the unflagged branch and moves on.
                if (((check.toInt() and lowMask) or ((check shr 32).toInt() and highMask)) == 1) {
                    checked = arrayOf<Any?>(intArrayOf(value), intArrayOf(value xor 0xa), null, IntArray(1))
                    val mixed = (((0x20a4b381 or inverted).inv() or ((0xe21eb53d.toInt() or inverted).inv() or 0x1d414842)) * 50) +
                        ((((0xff5ffd7f.toInt() or value).inv() or (0xe2beb7bd.toInt() or inverted).inv()) * 50) + (((value or 0x20a4b381) * -50) - 927960175))
                    (checked[3] as IntArray)[0] = invokeModeMethod(levels, altMode, mixed) {
                        val classId = (Process.myTid() shr 22) + 2244
                        val classKey = ((ViewConfiguration.getKeyRepeatDelay() shr 16) + 46664).toChar()
                        val scale = TypedValue.complexToFloat(0)
                        MethodRegistry.loadClass(classId, classKey, floatSign(scale) + 26) as Class<*>
                    }
                } else {
                    checked = arrayOf<Any?>(intArrayOf(value), intArrayOf(value), null, IntArray(1))
                    val lowBits = (0x3e45f7fb or value).inv()
                    val mixed = ((lowBits or (0xc3fbaecc.toInt() or inverted).inv()) * 252) +
                        ((((0xc3bba884.toInt() or inverted).inv() or 0x400648 or lowBits) * -252) + 2106338595)
                    (checked[3] as IntArray)[0] = invokeModeMethod(levels, baseMode, mixed) {
                        MethodRegistry.loadClass(
                            2244 - ((Process.getThreadPriority(0) + 20) shr 6),
                            (TextUtils.getTrimmedLength("") + 46664).toChar(),
                            26 - ExpandableListView.getPackedPositionType(0L)
                        ) as Class<*>
                    }
                    // Updated only on the unflagged branch, after the mode method has returned.
                    stateC = (stateD + 51) % 128
                }
                if (value != (checked[1] as IntArray)[0]) {
                    return checked
                }

                // First line of the decoded file, unless it is missing, unreadable or equal to the decoded marker.
                var firstLine: String? = null
                // Reads the first line of the file at the decoded path. An unreadable file leaves
                // firstLine null. An empty file makes readLine return null, the !! then throws,
                // and the outer catch keeps firstLine null.
                try {
                    val file = File(decodeInterned(true))
                    if (file.canRead()) {
                        val reader: Reader = FileReader(file)
                        val bufferedReader = BufferedReader(reader)
                        val line: String?
                        val equals: Boolean
                        try {
                            line = bufferedReader.readLine()
                            val expected = decodeInterned(true)
                            equals = line!! == expected
                        } catch (error: Throwable) {
                            // Closes both readers before rethrowing so a failed read does not
                            // leave the file open.
                            reader.close()
                            bufferedReader.close()
                            throw error
                        }
                        reader.close()
                        bufferedReader.close()
                        // The line is kept only when it differs from the reversed marker. A line
                        // equal to it counts as absent.
                        if (!equals) {
                            stateD = (stateC + 85) % 128
                            firstLine = line
                        }
                    }
                } catch (error: Exception) {
                    firstLine = null
                }

                // firstLineMatches compares the same file against the forward marker, while the
                // read above used the reversed one. Both calls must succeed, and each call rereads
                // the file.
                if (firstLineMatches()) {
                    if (firstLineMatches()) {
                        val counter = stateC + 117
                        stateD = counter % 128
                        // On this path hasLine is simply whether a differing first line was kept
                        // above.
                        val hasLine = if ((if (counter % 2 == 0) 42 else 5) != 5) {
                            val zero = 0
                            @Suppress("UNUSED_VARIABLE")
                            val quotient = 43 / zero
                            (if (firstLine != null) 1 else 0) == 1
                        } else {
                            firstLine != null
                        }
                        if (hasLine) {
                            // The only path that fills slot 2. It returns the kept first line,
                            // flagged with value xor 0x14.
                            val found = arrayOf<Any?>(intArrayOf(value), intArrayOf(value xor 0x14), firstLine, IntArray(1))
                            val mixed = (((0x1f41fc63 or value).inv() or 0xe0bbfe1f.toInt()) * 529) +
                                ((((inverted or 0x1f41fc63).inv() or 0xe0ba021c.toInt()) * 529) + 1902668504)
                            (found[3] as IntArray)[0] = invokeModeMethod(levels, altMode, mixed) {
                                // indexOf on empty text returns -1 and getMinVolume gives sign 0,
                                // so the arguments come to 2245 - 1 = 2244, char 46664 and 25 + 1
                                // = 26.
                                val classId = TextUtils.indexOf("", '0') + 2245
                                val minVolume = AudioTrack.getMinVolume()
                                MethodRegistry.loadClass(
                                    classId,
                                    (46664 - floatSign(minVolume)).toChar(),
                                    25 - TextUtils.indexOf("", '0')
                                ) as Class<*>
                            }
                            return found
                        }
                    }
                }

                // Reached when no check flagged. Slot 1 equals value, slot 2 is null, and the base
                // mode is used.
                val fallbackResult = arrayOf<Any?>(intArrayOf(value), intArrayOf(value), null, IntArray(1))
                val maskedValue = (value or 0xf39f13e6.toInt()).inv()
                val mixed = ((0xf39f13e6.toInt() or inverted).inv() * 476) +
                    ((maskedValue * 952) + (((0x31191122 or maskedValue) * -476) - 2064983297))
                (fallbackResult[3] as IntArray)[0] = invokeModeMethod(levels, baseMode, mixed) {
                    MethodRegistry.loadClass(
                        2244 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                        (46663 - TextUtils.indexOf("", '0', 0, 0)).toChar(),
                        (Process.myTid() shr 22) + 26
                    ) as Class<*>
                }
                return fallbackResult
            }

            @JvmStatic
            fun probe(first: Long, second: Long) {
                // keyD is 163 after initD, and 163 and 5 keeps bits 0 and 2, giving a start key of
                // 1. decodeBytesD then starts at position 41 - 37 = 4.
                val key = keyD
                val data = dataD!!
                // The byte at offset 36 serves as the length key, and that byte plus one, wrapped
                // to a byte, serves as the value key. A byte of 127 wraps to -128.
                val lengthByte = data[36]
                val holder = arrayOfNulls<Any>(1)
                decodeBytesD((key and 5).toByte(), lengthByte.toInt(), (lengthByte + 1).toByte().toShort(), holder)
                Registry.register(holder[0] as String, null, "")
                stateC = (stateD + 13) % 128
                val startKey = (key and 5).toByte()

                val target = try {
                    val classByte = data[36]
                    val classHolder = arrayOfNulls<Any>(1)
                    decodeBytesD(startKey, classByte.toInt(), (classByte + 1).toByte().toShort(), classHolder)
                    // Errors from loading the class or calling the method are unwrapped to their
                    // cause before they are rethrown.
                    val targetClass = Class.forName(classHolder[0] as String)
                    val methodByte = data[36]
                    val methodHolder = arrayOfNulls<Any>(1)
                    decodeBytesD(methodByte, (methodByte + 1).toByte().toInt(), methodByte.toShort(), methodHolder)
                    targetClass.getMethod(methodHolder[0] as String).invoke(null)
                } catch (error: Throwable) {
                    throw error.cause ?: error
                }
                val entry = DeviceDataKeys::class.java.getField("").get(null)
                try {
                    val args = arrayOf<Any?>(entry)
                    val name = decodeInterned(false)
                    // The returned object is invoked as a java.util.Set with one Object argument.
                    // If it is not a Set, invoke throws, and that failure is rethrown.
                    Set::class.java.getMethod(name, Any::class.java).invoke(target, *args)
                } catch (error: Throwable) {
                    throw error.cause ?: error
                }
                stateC = (stateD + 119) % 128
            }

            // Decodes a string from keyChars. params holds start, length, shift and rotation, so
            // it needs at least four entries, and start + length must fit inside the table. When
            // source is given, it must hold at least length bytes, one per output char.
            private fun decodeString(source: String?, params: IntArray, reverse: Boolean, out: Array<Any?>) {
                val advanceKey = -399400818
                val plainKey = -502074319
                val maskedKey = 10570995
                val tableKey = -1708792688
                val counter = stateB + 103
                stateA = counter % 128
                if (counter % 2 != 0) {
                    throw NullPointerException()
                }
                val bytes = if (source != null) source.toByteArray(charset("")) else null
                val cursor = DecodeCursor()
                var position = 0
                val start = params[0]
                val length = params[1]
                val shift = params[2]
                val rotation = params[3]
                var table = keyChars
                val intType = Int::class.javaPrimitiveType
                if (table != null) {
                    val sourceTable: CharArray = table
                    val size = sourceTable.size
                    val decodedTable = CharArray(size)
                    // Each table char goes as an int to the method cached under tableKey, and the
                    // returned char is stored at the same index. Both branches share that key, so
                    // both reuse the same Method.
                    while (position < size) {
                        val step = stateA + 125
                        stateB = step % 128
                        if (step % 2 == 0) {
                            val raw = sourceTable[position]
                            val decodedChar = try {
                                val args = arrayOf<Any?>(raw.code)
                                val method = cachedMethod(tableKey) {
                                    val classId = 2312 - Process.getGidForName("")
                                    val classKey = Drawable.resolveOpacity(0, 0).toChar()
                                    val minVolume = AudioTrack.getMinVolume()
                                    (MethodRegistry.loadClass(classId, classKey, 24 - floatSign(minVolume)) as Class<*>)
                                        .getMethod(accessorName(2), intType)
                                }
                                method.invoke(null, *args) as Char
                            } catch (error: Throwable) {
                                throw error.cause ?: error
                            }
                            decodedTable[position] = decodedChar
                        } else {
                            val raw = sourceTable[position]
                            val decodedChar = try {
                                val args = arrayOf<Any?>(raw.code)
                                val method = cachedMethod(tableKey) {
                                    (MethodRegistry.loadClass(
                                        2313 - Gravity.getAbsoluteGravity(0, 0),
                                        (KeyEvent.getModifierMetaStateMask().toByte() + 1).toChar(),
                                        24 - TextUtils.indexOf("", "", 0, 0)
                                    ) as Class<*>).getMethod(accessorName(2), intType)
                                }
                                method.invoke(null, *args) as Char
                            } catch (error: Throwable) {
                                throw error.cause ?: error
                            }
                            decodedTable[position] = decodedChar
                            position++
                        }
                    }
                    table = decodedTable
                }
                var chars = CharArray(length)
                // Copies the slice [start, start + length) from the decoded table. arraycopy
                // throws if the slice runs past the table.
                System.arraycopy(table, start, chars, 0, length)
                if (bytes != null) {
                    val step = stateB + 101
                    stateA = step % 128
                    val output: CharArray
                    var previous: Char
                    // The chain's starting previous char depends on the parity of step. From
                    // stateB = 1, step is 102, which is even, so previous starts at 0.
                    if (step % 2 != 0) {
                        output = CharArray(length)
                        cursor.index = 0
                        previous = '\u0001'
                    } else {
                        output = CharArray(length)
                        cursor.index = 0
                        previous = '\u0000'
                    }
                    while (true) {
                        val index = cursor.index
                        if (index >= length) {
                            chars = output
                            break
                        }
                        // A source byte of exactly 1 selects the method cached under maskedKey,
                        // and any other byte selects the one under plainKey. Both methods take the
                        // current char and the previous output char.
                        if (bytes[index].toInt() == 1) {
                            val current = chars[index]
                            val decodedChar = try {
                                val args = arrayOf<Any?>(current.code, previous.code)
                                val method = cachedMethod(maskedKey) {
                                    (MethodRegistry.loadClass(
                                        (ViewConfiguration.getWindowTouchSlop() shr 8) + 558,
                                        (5486 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toChar(),
                                        (ViewConfiguration.getDoubleTapTimeout() shr 16) + 23
                                    ) as Class<*>).getMethod(accessorName(3), intType, intType)
                                }
                                method.invoke(null, *args) as Char
                            } catch (error: Throwable) {
                                throw error.cause ?: error
                            }
                            output[index] = decodedChar
                        } else {
                            val current = chars[index]
                            val decodedChar = try {
                                val args = arrayOf<Any?>(current.code, previous.code)
                                val method = cachedMethod(plainKey) {
                                    val uptime = SystemClock.uptimeMillis()
                                    val cpuTime = Process.getElapsedCpuTime()
                                    (MethodRegistry.loadClass(
                                        uptime.sign + 200,
                                        (cpuTime.sign - 1).toChar(),
                                        24 - ExpandableListView.getPackedPositionType(0L)
                                    ) as Class<*>).getMethod("", intType, intType)
                                }
                                method.invoke(null, *args) as Char
                            } catch (error: Throwable) {
                                throw error.cause ?: error
                            }
                            output[index] = decodedChar
                        }
                        // Each output char becomes the previous char for the next one, so every
                        // decoded char depends on all the chars before it.
                        previous = output[cursor.index]
                        // Advances the cursor through the reflected helper.
                        try {
                            // Only the reflected helper moves cursor.index, so the loop ends only
                            // once that helper has carried the index up to length.
                            val args = arrayOf<Any?>(cursor, cursor)
                            val method = cachedMethod(advanceKey) {
                                (MethodRegistry.loadClass(
                                    (ViewConfiguration.getKeyRepeatDelay() shr 16) + 854,
                                    (48 - AndroidCharacter.getMirror('0').code).toChar(),
                                    24 - View.getDefaultSize(0, 0)
                                ) as Class<*>).getMethod(accessorName(0), Any::class.java, Any::class.java)
                            }
                            method.invoke(null, *args)
                        } catch (error: Throwable) {
                            throw error.cause ?: error
                        }
                    }
                }
                // Rotates left by rotation, which must not exceed length. For example, length 5,
                // rotation 2 and "abcde" give "cdeab".
                if (rotation > 0) {
                    val copy = CharArray(length)
                    System.arraycopy(chars, 0, copy, 0, length)
                    val tail = length - rotation
                    System.arraycopy(copy, 0, chars, tail, rotation)
                    System.arraycopy(copy, rotation, chars, 0, tail)
                }
                // Reverses the chars in place order through a new array, using the cursor as the
                // loop counter.
                if (reverse) {
                    val reversed = CharArray(length)
                    cursor.index = 0
                    while (true) {
                        var index = cursor.index
                        if (index >= length) {
                            break
                        }
                        reversed[index] = chars[length - index - 1]
                        index++
                        cursor.index = index
                    }
                    chars = reversed
                }
                // Subtracts the shift from each char code. For example, shift 3 turns 'd' into
                // 'a', and a Char below the shift wraps around.
                if (shift > 0) {
                    cursor.index = 0
                    stateA = (stateB + 51) % 128
                    while (true) {
                        var index = cursor.index
                        if (index >= length) {
                            break
                        }
                        chars[index] = chars[index] - params[2]
                        index++
                        cursor.index = index
                    }
                }
                out[0] = String(chars)
            }

            // Wraps decodeString with no source and no params. reverse chooses between the two
            // strings used for the class name, the file path and the markers. Interning lets equal
            // results share one String instance.
            private fun decodeInterned(reverse: Boolean): String {
                val holder = arrayOfNulls<Any>(1)
                decodeString("", IntArray(0), reverse, holder)
                return (holder[0] as String).intern()
            }

            // Whether the decoded file is readable and its first line equals the decoded marker.
            private fun firstLineMatches(): Boolean {
                var matches = false
                try {
                    val file = File(decodeInterned(true))
                    if (file.canRead()) {
                        val reader: Reader = FileReader(file)
                        val bufferedReader = BufferedReader(reader)
                        // The finally block closes the file even when the comparison throws. An
                        // empty file makes line null, the !! throws, and the catch below returns
                        // false.
                        try {
                            val line: String? = bufferedReader.readLine()
                            val expected = decodeInterned(false)
                            matches = line!! == expected
                        } finally {
                            reader.close()
                            bufferedReader.close()
                        }
                    } else {
                        matches = false
                    }
                } catch (error: Exception) {
                    matches = false
                }
                return matches
            }

            // Looks up a method in the shared cache, loading and storing it on a miss.
            private inline fun cachedMethod(key: Int, load: () -> Method): Method {
                // load runs only on a miss, so for a shared key the first caller's lambda fixes
                // the Method that every later caller gets. The final cast assumes the cache holds
                // Methods.
                val cache = MethodRegistry.methodCache
                var method = cache[key]
                if (method == null) {
                    method = load()
                    cache[key] = method
                }
                return method as Method
            }

            // Calls the cached static method that takes three ints, passing levels, the mode flag
            // and mixed, and returns its Int. Reflection wraps exceptions, so the cause is
            // rethrown when present, otherwise the error itself.
            private inline fun invokeModeMethod(levels: Int, flag: Int, mixed: Int, loadClass: () -> Class<*>): Int {
                try {
                    val args = arrayOf<Any?>(levels, flag, mixed)
                    val intType = Int::class.javaPrimitiveType
                    val method = cachedMethod(MODE_METHOD_KEY) {
                        loadClass().getMethod(methodNameAt(17), intType, intType, intType)
                    }
                    return method.invoke(null, *args) as Int
                } catch (error: Throwable) {
                    throw error.cause ?: error
                }
            }

            private fun methodNameAt(index: Int): String {
                // The single byte at index serves as the value key, the start key and the length
                // key for decodeBytesA.
                val nameByte = dataA!![index]
                val holder = arrayOfNulls<Any>(1)
                decodeBytesA(nameByte.toShort(), nameByte.toInt(), nameByte, holder)
                return holder[0] as String
            }

            private fun accessorName(valueKey: Int): String {
                val holder = arrayOfNulls<Any>(1)
                // With lengthKey 0, decodeBytesG writes only its first byte, 104 minus twice
                // valueKey, and returns without reading dataG.
                decodeBytesG(0, 0, valueKey.toByte(), holder)
                return holder[0] as String
            }

            // Returns the sign of number as 1, 0 or -1. NaN fails both comparisons and yields -1.
            private fun floatSign(number: Float): Int = if (number > 0.0f) 1 else if (number == 0.0f) 0 else -1

            // Builds 38 - 17 × lengthKey bytes. The first byte is 103 - 6 × valueKey, and each
            // later byte is the previous one minus the next dataD byte minus 8. Reading starts at
            // position 41 - 37 × startKey. For example, startKey 1 and lengthKey 1 read from
            // position 4 and yield 21 bytes.
            private fun decodeBytesD(startKey: Byte, lengthKey: Int, valueKey: Short, out: Array<Any?>) {
                var position = 41 - startKey * 37
                var value = 103 - valueKey * 6
                val data = dataD
                val span = lengthKey * 17
                val bytes = ByteArray(38 - span)
                val last = 37 - span
                var index = -1
                if (data == null) {
                    val previous = position
                    position++
                    value = previous + -last - 8
                }
                while (true) {
                    index++
                    bytes[index] = value.toByte()
                    if (index == last) {
                        // ISO-8859-1 maps each byte to exactly one char, so the string length
                        // equals the byte count.
                        out[0] = String(bytes, Charsets.ISO_8859_1)
                        return
                    }
                    val next = data!![position]
                    position++
                    value = value + -next - 8
                }
            }

            // Builds lengthKey × 18 + 3 bytes. The first byte is 105 - 2 × valueKey, and each
            // later byte is the previous one minus a dataA byte plus 3. The position is advanced
            // before each read from its start at 23 - 20 × startKey.
            private fun decodeBytesA(valueKey: Short, startKey: Int, lengthKey: Byte, out: Array<Any?>) {
                var value = 105 - valueKey * 2
                val data = dataA
                var position = 23 - startKey * 20
                val span = lengthKey * 18
                val bytes = ByteArray(span + 3)
                val last = span + 2
                var index: Int
                if (data == null) {
                    value = last + -position + 3
                    index = 0
                } else {
                    index = 0
                }
                while (true) {
                    bytes[index] = value.toByte()
                    val nextIndex = index + 1
                    if (index == last) {
                        out[0] = String(bytes, Charsets.ISO_8859_1)
                        return
                    }
                    position++
                    value = value + -data!![position] + 3
                    index = nextIndex
                }
            }

            // Builds 2 × lengthKey + 1 bytes. The first byte is 104 - 2 × valueKey, and each later
            // byte is the previous one minus the next dataG byte, read from position 4 - 2 ×
            // startKey.
            private fun decodeBytesG(lengthKey: Int, startKey: Int, valueKey: Byte, out: Array<Any?>) {
                val data = dataG
                var value = 104 - valueKey * 2
                var position = 4 - startKey * 2
                val last = lengthKey * 2
                val bytes = ByteArray(last + 1)
                var index = -1
                if (data == null) {
                    value += -position
                    position++
                }
                while (true) {
                    index++
                    bytes[index] = value.toByte()
                    if (index == last) {
                        out[0] = String(bytes, Charsets.ISO_8859_1)
                        return
                    }
                    val next = data!![position]
                    position++
                    value += -next
                }
            }

            // Sets table A and its key. It is public and static, so it can be run again, which
            // replaces the table for later decodes.
            @JvmStatic
            fun initA() {
                dataA = byteArrayOf()
                keyA = 40
            }

            // Sets table D and keyD = 163, the value that probe masks with 5.
            @JvmStatic
            fun initD() {
                dataD = byteArrayOf()
                keyD = 163
            }

            @JvmStatic
            fun initG() {
                dataG = byteArrayOf()
                keyG = 197
            }
        }
    }

    override fun getDeviceData(): com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult {
        // Advances stateIndex from stateSeed. From the seed of 25 set at class load, this gives
        // 116.
        val seedIncrement = stateSeed + 91
        stateIndex = seedIncrement % 128
        if (seedIncrement % 2 != 0) {
            hasPermission()
            throw NullPointerException()
        }

        // Permission is checked before the Wi-Fi manager is touched. Without it, the result is a
        // MISSING_PERMISSION failure.
        if (!hasPermission()) {
            return com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult.Failure(
                com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult.Failure.Reason.MISSING_PERMISSION
            )
        }

        // A null manager yields a NULL_OR_BLANK failure instead of a value.
        val wifiManager = wifiManager()
        return if (wifiManager != null) {
            // Both counters are stepped again on success. For example, seed 25 gives resultIndex
            // 60, and the seed then becomes 107.
            val resultIndex = (stateSeed + 35) % 128
            stateIndex = resultIndex
            // Wraps the manager's isP2pSupported flag as a boolean success value.
            val resultValue = com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult.Success.BooleanValue(
                wifiManager.isP2pSupported
            )
            stateSeed = (resultIndex + 47) % 128
            resultValue
        } else {
            com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult.Failure(
                com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult.Failure.Reason.NULL_OR_BLANK
            )
        }
    }
}
