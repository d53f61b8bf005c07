package atd.view

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import atd.runtime.ReflectionCache
import atd.state.DecodeState
import atd.state.IndexState
import atd.state.PairState
import com.google.android.gms.internal.measurement.K2_2
import hashing.HashMixer
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.lang.reflect.Method
import mathutil.WrapMath

class Padding(
    private val left: Int,
    private val top: Int,
    private val right: Int,
    private val bottom: Int
) {

    fun getTop(): Int {
        val mark = (flowCount + 17) % 128
        flowMark = mark
        val value = top
        flowCount = (mark + 59) % 128
        return value
    }

    fun getBottom(): Int {
        val start = flowCount
        val step = start + 77
        flowMark = step % 128
        val value: Int
        if (step % 2 == 0) {
            value = bottom
            val unused = 78 / 0
        } else {
            value = bottom
        }
        flowMark = (start + 31) % 128
        return value
    }

    fun getLeft(): Int {
        val step = flowMark + 5
        flowCount = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        return left
    }

    // The right padding is read through the static dispatch helper.
    fun getRight(): Int =
        dispatchRight(arrayOf<Any?>(this), 2040244595, -2040244595, System.identityHashCode(this)) as Int

    override fun equals(other: Any?): Boolean {
        var mark = flowMark
        val step = mark + 103
        var count = step % 128
        flowCount = count
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        if (this === other) {
            mark += 85
            flowCount = mark % 128
            if (mark % 2 != 0) {
                throw NullPointerException()
            }
            return true
        }
        if (other !is Padding) {
            count += 71
            flowMark = count % 128
            return false
        }
        if (left != other.left) {
            return false
        }
        if (top != other.top) {
            return false
        }
        if (right != other.right) {
            mark += 31
            flowCount = mark % 128
            return false
        }
        return bottom == other.bottom
    }

    override fun hashCode(): Int {
        val step = flowCount + 35
        flowMark = step % 128
        if (step % 2 == 0) {
            return ((((left.hashCode() shr 61) shr top.hashCode()) shr 15) - right.hashCode() + 42) ushr bottom.hashCode()
        }
        val leftHash = left.hashCode() * 31
        val withTop = HashMixer.mix(top, leftHash, 31)
        val withRight = HashMixer.mix(right, withTop, 31)
        return bottom.hashCode() + withRight
    }

    override fun toString(): String {
        val builder = StringBuilder()
        val leftSeed = (51838 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar()
        val leftOffset = KeyEvent.keyCodeFromString("")
        val leftLabel = arrayOfNulls<Any>(1)
        decodeString("", "", leftSeed, "", leftOffset, leftLabel)
        val withLeft = builder.append((leftLabel[0] as String).intern()).append(left)
        val topSeed = ((ViewConfiguration.getFadingEdgeLength() shr 16) + 28335).toChar()
        val topOffset = TextUtils.getCapsMode("", 0, 0)
        val topLabel = arrayOfNulls<Any>(1)
        decodeString("", "", topSeed, "", topOffset, topLabel)
        val withTop = withLeft.append((topLabel[0] as String).intern()).append(top)
        val rightSeed = TextUtils.indexOf("", "", 0).toChar()
        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
        val rightOffset = if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1
        val rightLabel = arrayOfNulls<Any>(1)
        decodeString("", "", rightSeed, "", rightOffset, rightLabel)
        val withRight = withTop.append((rightLabel[0] as String).intern()).append(right)
        val bottomSeed = (-1 - TextUtils.indexOf("", '0', 0, 0)).toChar()
        val bottomOffset = (ViewConfiguration.getPressedStateDuration() shr 16) - 370362183
        val bottomLabel = arrayOfNulls<Any>(1)
        decodeString("", "", bottomSeed, "", bottomOffset, bottomLabel)
        val text = withRight.append((bottomLabel[0] as String).intern()).append(bottom).append(')').toString()
        val step = flowMark + 43
        flowCount = step % 128
        if (step % 2 != 0) {
            val unused = 77 / 0
        }
        return text
    }

    companion object {
        private const val KEY_MASK = -0x3A4E25CFA90CD04AL

        private var methodNameTable: ByteArray? = null
        private var methodNameSeed = 0
        private var keyLong = 0L
        private var keyInt = 0
        private var keyChar = '\u0000'
        private var decodeCount = 0
        private var decodeMark = 0

        // Counters that only steer the opaque branches of the accessors.
        private var flowCount = 0
        private var flowMark = 0

        private var nameTable: ByteArray? = null
        private var nameSeed = 0
        private var shortNameTable: ByteArray? = null
        private var shortNameSeed = 0
        private var tableCount = 0
        private var tableMark = 0
        private var charTable: CharArray? = null
        private var pairTable: CharArray? = null
        private var pairKey = '\u0000'

        init {
            initMethodNameTable()
            decodeCount = 0
            decodeMark = 1
            flowCount = 0
            flowMark = 1
            initKeys()
            initShortNameTable()
            tableCount = 0
            tableMark = 1
            initNameTable()
            charTable = charArrayOf()
            pairTable = charArrayOf()
            pairKey = '\uf943'
            val step = flowCount + 13
            flowMark = step % 128
            if (step % 2 == 0) {
                val unused = 68 / 0
            }
        }

        fun initKeys() {
            keyLong = -4201337076207898698L
            keyInt = 1458778038
            keyChar = '\ufd94'
        }

        fun initMethodNameTable() {
            methodNameTable = byteArrayOf()
            methodNameSeed = 224
        }

        fun initNameTable() {
            nameTable = byteArrayOf()
            nameSeed = 125
        }

        fun initShortNameTable() {
            shortNameTable = byteArrayOf()
            shortNameSeed = 200
        }

        fun fromView(view: View?): Padding =
            Padding(
                view?.paddingLeft ?: 0,
                view?.paddingTop ?: 0,
                view?.paddingRight ?: 0,
                view?.paddingBottom ?: 0
            )

        fun dispatchRight(args: Array<Any?>, salt: Int, check: Int, identity: Int): Any = readRight(args)

        private fun readRight(args: Array<Any?>): Any {
            val padding = args[0] as Padding
            val step = flowCount + 65
            flowMark = step % 128
            val parity = step % 2
            val value = padding.right
            if (parity == 0) {
                throw NullPointerException()
            }
            return value
        }

        private fun decodeString(key: String?, mask: String?, seed: Char, data: String?, offset: Int, out: Array<Any?>) {
            val dataChars: CharArray?
            if (data != null) {
                val step = decodeCount + 43
                decodeMark = step % 128
                if (step % 2 == 0) {
                    data.toCharArray()
                    throw NullPointerException()
                }
                dataChars = data.toCharArray()
            } else {
                dataChars = null
            }
            val maskChars: CharArray?
            if (mask != null) {
                val step = decodeCount + 33
                decodeMark = step % 128
                if (step % 2 == 0) {
                    mask.toCharArray()
                    throw NullPointerException()
                }
                maskChars = mask.toCharArray()
            } else {
                maskChars = null
            }
            val keyChars: CharArray?
            if (key != null) {
                val step = decodeCount + 107
                decodeMark = step % 128
                if (step % 2 == 0) {
                    key.toCharArray()
                    throw NullPointerException()
                }
                keyChars = key.toCharArray()
            } else {
                keyChars = null
            }
            val state = DecodeState()
            val keyLength = keyChars!!.size
            val keyCopy = CharArray(keyLength)
            val maskLength = maskChars!!.size
            val maskCopy = CharArray(maskLength)
            System.arraycopy(keyChars, 0, keyCopy, 0, keyLength)
            System.arraycopy(maskChars, 0, maskCopy, 0, maskLength)
            keyCopy[0] = (keyCopy[0].code xor seed.code).toChar()
            maskCopy[2] = (maskCopy[2].code + offset).toChar()
            val dataLength = dataChars!!.size
            val result = CharArray(dataLength)
            state.index = 0
            decodeCount = (decodeMark + 49) % 128
            while (state.index < dataLength) {
                try {
                    var firstIndexMethod = ReflectionCache.methodCache[262890898]
                    if (firstIndexMethod == null) {
                        val owner = ReflectionCache.resolveClass(
                            ImageFormat.getBitsPerPixel(0) + 1863,
                            View.MeasureSpec.getSize(0).toChar(),
                            21 - KeyEvent.normalizeMetaState(0)
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(0, 0, 0, name)
                        firstIndexMethod = owner.getMethod(name[0] as String, Any::class.java)
                        ReflectionCache.methodCache[262890898] = firstIndexMethod
                    }
                    val firstIndex = (firstIndexMethod as Method).invoke(null, state) as Int
                    var secondIndexMethod = ReflectionCache.methodCache[-2032575242]
                    if (secondIndexMethod == null) {
                        val classId = TextUtils.indexOf("", "", 0) + 225
                        val classKey = TextUtils.getOffsetAfter("", 0).toChar()
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        secondIndexMethod = (ReflectionCache.resolveClass(
                            classId,
                            classKey,
                            (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 42
                        ) as Class<*>).getMethod("", Any::class.java)
                        ReflectionCache.methodCache[-2032575242] = secondIndexMethod
                    }
                    val secondIndex = (secondIndexMethod as Method).invoke(null, state) as Int
                    val scrambled = keyCopy[state.index % 4].code * 32718
                    val maskChar = maskCopy[firstIndex]
                    var advanceMethod = ReflectionCache.methodCache[484986213]
                    if (advanceMethod == null) {
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val owner = ReflectionCache.resolveClass(
                            2447 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1),
                            (-16777216 - Color.rgb(0, 0, 0)).toChar(),
                            17 - ExpandableListView.getPackedPositionChild(0L)
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(1, 0, 0, name)
                        advanceMethod = owner.getMethod(name[0] as String, Any::class.java, Integer.TYPE, Integer.TYPE)
                        ReflectionCache.methodCache[484986213] = advanceMethod
                    }
                    (advanceMethod as Method).invoke(null, state, scrambled, maskChar.code)
                    val mixed = keyCopy[secondIndex].code * 32718
                    val maskChar2 = maskCopy[firstIndex]
                    var mixMethod = ReflectionCache.methodCache[-919285918]
                    if (mixMethod == null) {
                        mixMethod = (ReflectionCache.resolveClass(
                            2969 - (Process.myPid() shr 22),
                            (TextUtils.indexOf("", '0') + 9914).toChar(),
                            37 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
                        ) as Class<*>).getMethod("", Integer.TYPE, Integer.TYPE)
                        ReflectionCache.methodCache[-919285918] = mixMethod
                    }
                    val mixedChar = (mixMethod as Method).invoke(null, mixed, maskChar2.code) as Char
                    maskCopy[secondIndex] = mixedChar
                    val feedback = state.feedback
                    keyCopy[secondIndex] = feedback
                    val position = state.index
                    result[position] = (feedback.code.toLong() xor dataChars[position].code.toLong()
                            xor (keyLong xor KEY_MASK)
                            xor (keyInt.toLong() xor KEY_MASK).toInt().toLong()
                            xor (keyChar.code.toLong() xor KEY_MASK).toInt().toChar().code.toLong()).toInt().toChar()
                    state.index = position + 1
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            }
            out[0] = String(result)
        }

        private fun decodeMethodName(base: Int, lengthSeed: Int, offsetSeed: Int, out: Array<Any?>) {
            var position = 4 - offsetSeed * 3
            var value = base * 4 + 102
            val length = 1 - lengthSeed * 3
            val table = methodNameTable
            val bytes = ByteArray(length)
            if (table == null) {
                value = length + position
                position++
            }
            var index = 0
            while (true) {
                val next = index + 1
                bytes[index] = value.toByte()
                if (next == length) {
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                value += table!![position]
                position++
                index = next
            }
        }

        private fun decodeTableString(encoded: String?, params: IntArray, reverse: Boolean, out: Array<Any?>) {
            val flags = if (encoded != null) (encoded as java.lang.String).getBytes("") else null
            val state = IndexState()
            val start = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var table = charTable
            val intType = Integer.TYPE
            try {
                if (table != null) {
                    val mark = tableMark
                    tableCount = (mark + 15) % 128
                    val tableLength = table.size
                    val translated = CharArray(tableLength)
                    tableCount = (mark + 101) % 128
                    for (i in 0 until tableLength) {
                        val entry = table[i]
                        var translateMethod = ReflectionCache.methodCache[-1708792688]
                        if (translateMethod == null) {
                            val owner = ReflectionCache.resolveClass(
                                2312 - TextUtils.lastIndexOf("", '0', 0, 0),
                                (ImageFormat.getBitsPerPixel(0) + 1).toChar(),
                                (Process.myTid() shr 22) + 24
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeShortName(33, 0, 0, name)
                            translateMethod = owner.getMethod(name[0] as String, intType)
                            ReflectionCache.methodCache[-1708792688] = translateMethod
                        }
                        translated[i] = (translateMethod as Method).invoke(null, entry.code) as Char
                    }
                    table = translated
                }
                var chars = CharArray(length)
                System.arraycopy(table, start, chars, 0, length)
                if (flags != null) {
                    val decoded = CharArray(length)
                    state.index = 0
                    var previous = '\u0000'
                    while (true) {
                        val index = state.index
                        if (index >= length) {
                            chars = decoded
                            break
                        }
                        var mark = tableCount
                        tableMark = (mark + 19) % 128
                        if (flags[index].toInt() == 1) {
                            mark += 43
                            tableMark = mark % 128
                            val current = chars[index]
                            var flaggedMethod = ReflectionCache.methodCache[10570995]
                            if (flaggedMethod == null) {
                                val classId = 558 - (KeyEvent.getMaxKeyCode() shr 16)
                                val classKey = (5486 - View.getDefaultSize(0, 0)).toChar()
                                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                                val owner = ReflectionCache.resolveClass(
                                    classId,
                                    classKey,
                                    (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1) + 22
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeShortName(31, 0, 0, name)
                                flaggedMethod = owner.getMethod(name[0] as String, intType, intType)
                                ReflectionCache.methodCache[10570995] = flaggedMethod
                            }
                            decoded[index] = (flaggedMethod as Method).invoke(null, current.code, previous.code) as Char
                        } else {
                            val current = chars[index]
                            var plainMethod = ReflectionCache.methodCache[-502074319]
                            if (plainMethod == null) {
                                plainMethod = (ReflectionCache.resolveClass(
                                    201 - View.MeasureSpec.getMode(0),
                                    (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                                    -16777192 - Color.rgb(0, 0, 0)
                                ) as Class<*>).getMethod("", intType, intType)
                                ReflectionCache.methodCache[-502074319] = plainMethod
                            }
                            decoded[index] = (plainMethod as Method).invoke(null, current.code, previous.code) as Char
                        }
                        previous = decoded[state.index]
                        var advanceMethod = ReflectionCache.methodCache[-399400818]
                        if (advanceMethod == null) {
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            val owner = ReflectionCache.resolveClass(
                                (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 853,
                                (KeyEvent.getMaxKeyCode() shr 16).toChar(),
                                TextUtils.indexOf("", "", 0) + 24
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeShortName(37, 0, 0, name)
                            advanceMethod = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methodCache[-399400818] = advanceMethod
                        }
                        (advanceMethod as Method).invoke(null, state, state)
                    }
                }
                if (rotation > 0) {
                    val copy = CharArray(length)
                    System.arraycopy(chars, 0, copy, 0, length)
                    val split = length - rotation
                    System.arraycopy(copy, 0, chars, split, rotation)
                    System.arraycopy(copy, rotation, chars, 0, split)
                }
                if (reverse) {
                    tableCount = (tableMark + 121) % 128
                    val reversed = CharArray(length)
                    state.index = 0
                    while (true) {
                        var index = state.index
                        if (index >= length) {
                            break
                        }
                        reversed[index] = chars[length - index - 1]
                        index++
                        state.index = index
                    }
                    chars = reversed
                }
                if (shift > 0) {
                    val step = tableCount + 25
                    tableMark = step % 128
                    state.index = if (step % 2 == 0) 1 else 0
                    while (true) {
                        var index = state.index
                        if (index >= length) {
                            break
                        }
                        chars[index] = (chars[index].code - params[2]).toChar()
                        index++
                        state.index = index
                    }
                }
                out[0] = String(chars)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
        }

        private fun decodePairString(offset: Byte, encoded: String?, length: Int, out: Array<Any?>) {
            val chars = encoded?.toCharArray()
            val state = PairState()
            var table = pairTable
            val intType = Integer.TYPE
            try {
                if (table != null) {
                    val tableLength = table.size
                    val translated = CharArray(tableLength)
                    for (i in 0 until tableLength) {
                        tableMark = (tableCount + 77) % 128
                        val entry = table[i]
                        var translateMethod = ReflectionCache.methodCache[-1709775791]
                        if (translateMethod == null) {
                            val classId = MotionEvent.axisFromString("") + 2314
                            val classKey = (ViewConfiguration.getWindowTouchSlop() shr 8).toChar()
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val owner = ReflectionCache.resolveClass(
                                classId,
                                classKey,
                                24 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeShortName(0, 0, 0, name)
                            translateMethod = owner.getMethod(name[0] as String, intType)
                            ReflectionCache.methodCache[-1709775791] = translateMethod
                        }
                        translated[i] = (translateMethod as Method).invoke(null, entry.code) as Char
                    }
                    table = translated
                }
                val key = pairKey
                var widthMethod = ReflectionCache.methodCache[-1709775791]
                if (widthMethod == null) {
                    val classId = 2313 - Color.green(0)
                    val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                    val owner = ReflectionCache.resolveClass(
                        classId,
                        (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1).toChar(),
                        (ViewConfiguration.getTouchSlop() shr 8) + 24
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeShortName(0, 0, 0, name)
                    widthMethod = owner.getMethod(name[0] as String, intType)
                    ReflectionCache.methodCache[-1709775791] = widthMethod
                }
                val width = (widthMethod as Method).invoke(null, key.code) as Char
                val decoded = CharArray(length)
                val pairLength: Int
                if (length % 2 != 0) {
                    val step = tableCount + 45
                    tableMark = step % 128
                    if (step % 2 == 0) {
                        pairLength = length + 121
                        decoded[pairLength] = (chars!![pairLength].code / offset).toChar()
                    } else {
                        pairLength = length - 1
                        decoded[pairLength] = (chars!![pairLength].code - offset).toChar()
                    }
                } else {
                    pairLength = length
                }
                if (pairLength > 1) {
                    state.position = 0
                    while (true) {
                        var position = state.position
                        if (position >= pairLength) {
                            break
                        }
                        val first = chars!![position]
                        state.first = first
                        val second = chars!![position + 1]
                        state.second = second
                        if (first == second) {
                            decoded[position] = (first.code - offset).toChar()
                            position++
                            decoded[position] = (second.code - offset).toChar()
                            tableCount = (tableMark + 57) % 128
                        } else {
                            val w = width.code
                            var columnMethod = ReflectionCache.methodCache[700818725]
                            if (columnMethod == null) {
                                val owner = ReflectionCache.resolveClass(
                                    Process.getGidForName("") + 1920,
                                    TextUtils.getTrimmedLength("").toChar(),
                                    KeyEvent.getModifierMetaStateMask().toByte() + 30
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeShortName(55, 0, 0, name)
                                val objectType = Any::class.java
                                columnMethod = owner.getMethod(
                                    name[0] as String,
                                    objectType, objectType, intType, objectType, objectType, intType,
                                    objectType, objectType, intType, objectType, objectType, intType, objectType
                                )
                                ReflectionCache.methodCache[700818725] = columnMethod
                            }
                            val column = (columnMethod as Method).invoke(
                                null,
                                state, state, w, state, state, w, state, state, w, state, state, w, state
                            ) as Int
                            val secondColumn = state.col2
                            if (column == secondColumn) {
                                var rowMethod = ReflectionCache.methodCache[-248084636]
                                if (rowMethod == null) {
                                    val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                                    val classId = (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1) + 1722
                                    val classKey = (48633 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()
                                    val uptimeMillis = SystemClock.uptimeMillis()
                                    val owner = ReflectionCache.resolveClass(
                                        classId,
                                        classKey,
                                        (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 23
                                    ) as Class<*>
                                    val name = arrayOfNulls<Any>(1)
                                    decodeShortName(6, 0, 0, name)
                                    val objectType = Any::class.java
                                    rowMethod = owner.getMethod(
                                        name[0] as String,
                                        objectType, objectType, intType, intType, objectType, objectType,
                                        intType, intType, objectType, intType, objectType
                                    )
                                    ReflectionCache.methodCache[-248084636] = rowMethod
                                }
                                val shifted = (rowMethod as Method).invoke(
                                    null,
                                    state, state, w, w, state, state, w, w, state, w, state
                                ) as Int
                                val below = state.row2 * w + state.col2
                                val target = state.position
                                decoded[target] = table!![shifted]
                                decoded[target + 1] = table!![below]
                            } else {
                                val firstRow = state.row1
                                val secondRow = state.row2
                                if (firstRow == secondRow) {
                                    tableCount = (tableMark + 65) % 128
                                    val firstCol = WrapMath.wrap(state.col1, w, 1, w)
                                    state.col1 = firstCol
                                    val secondCol = WrapMath.wrap(secondColumn, w, 1, w)
                                    state.col2 = secondCol
                                    val target = state.position
                                    decoded[target] = table!![firstRow * w + firstCol]
                                    decoded[target + 1] = table!![secondRow * w + secondCol]
                                } else {
                                    val crossed = secondRow * w + state.col1
                                    val target = state.position
                                    decoded[target] = table!![firstRow * w + secondColumn]
                                    decoded[target + 1] = table!![crossed]
                                }
                            }
                        }
                        state.position += 2
                    }
                }
                for (i in 0 until length) {
                    decoded[i] = (decoded[i].code xor 0x359a).toChar()
                }
                out[0] = String(decoded)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
        }

        fun checkContext(context: Context?, seed: Int, request: Int): Array<Any?> {
            val codeKey = 552468314
            val noFlags = 0
            val intType = Integer.TYPE
            try {
                if (context == null) {
                    val result = arrayOfNulls<Any>(4)
                    val first = IntArray(1)
                    result[0] = first
                    val second = IntArray(1)
                    result[1] = second
                    result[3] = IntArray(1)
                    first[0] = seed
                    second[0] = seed
                    result[2] = null
                    val inverted = seed.inv()
                    val mixed = (0x28014223 or (seed or 0xe98343e3.toInt()).inv() or (0x167cbc1c or inverted).inv()) * 988 +
                            ((0x1674bc18 or (inverted or 0x28094227).inv()) * -1976 + ((seed or 0x28014223) * 988 + 7691595))
                    var codeMethod = ReflectionCache.methodCache[codeKey]
                    if (codeMethod == null) {
                        val classId = 2244 - Color.argb(0, 0, 0, 0)
                        val classKey = (((Process.getThreadPriority(0) + 20) shr 6) + 46664).toChar()
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        val owner = ReflectionCache.resolveClass(
                            classId,
                            classKey,
                            27 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)
                        ) as Class<*>
                        val nameSeedByte = nameTable!![22]
                        val name = arrayOfNulls<Any>(1)
                        decodeName(nameSeedByte.toInt(), nameSeedByte.toShort(), nameSeedByte, name)
                        codeMethod = owner.getMethod(name[0] as String, intType, intType, intType)
                        ReflectionCache.methodCache[codeKey] = codeMethod
                    }
                    val code = (codeMethod as Method).invoke(null, request, noFlags, mixed) as Int
                    (result[3] as IntArray)[0] = code
                    return result
                }
                try {
                    val typeName = arrayOfNulls<Any>(1)
                    decodeTableString("", intArrayOf(), false, typeName)
                    @Suppress("UNCHECKED_CAST")
                    val expected = java.lang.reflect.Array.newInstance(
                        Class.forName((typeName[0] as String).intern()), 2
                    ) as Array<Any?>
                    val uptimeMillis = SystemClock.uptimeMillis()
                    val firstOffset = (63 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)).toByte()
                    val firstLength = Color.green(0) + 31
                    val firstKeyOut = arrayOfNulls<Any>(1)
                    decodePairString(firstOffset, "", firstLength, firstKeyOut)
                    val firstKey = (firstKeyOut[0] as String).intern()
                    val firstTypeOut = arrayOfNulls<Any>(1)
                    decodeTableString("", intArrayOf(), false, firstTypeOut)
                    expected[0] = Class.forName((firstTypeOut[0] as String).intern())
                        .getDeclaredConstructor(String::class.java)
                        .newInstance(firstKey)
                    val secondKeyOut = arrayOfNulls<Any>(1)
                    decodeTableString("", intArrayOf(), false, secondKeyOut)
                    val secondKey = (secondKeyOut[0] as String).intern()
                    val secondTypeOut = arrayOfNulls<Any>(1)
                    decodeTableString("", intArrayOf(), false, secondTypeOut)
                    expected[1] = Class.forName((secondTypeOut[0] as String).intern())
                        .getDeclaredConstructor(String::class.java)
                        .newInstance(secondKey)

                    val serviceOwnerOut = arrayOfNulls<Any>(1)
                    decodeTableString("", intArrayOf(), false, serviceOwnerOut)
                    val serviceOwner = Class.forName((serviceOwnerOut[0] as String).intern())
                    val serviceNameOut = arrayOfNulls<Any>(1)
                    decodeTableString("", intArrayOf(), false, serviceNameOut)
                    val service = serviceOwner.getMethod((serviceNameOut[0] as String).intern()).invoke(context)

                    val identifierOwnerOut = arrayOfNulls<Any>(1)
                    decodeTableString("", intArrayOf(), false, identifierOwnerOut)
                    val identifierOwner = Class.forName((identifierOwnerOut[0] as String).intern())
                    val identifierNameOut = arrayOfNulls<Any>(1)
                    decodeTableString("", intArrayOf(), true, identifierNameOut)
                    val identifier = identifierOwner.getMethod((identifierNameOut[0] as String).intern()).invoke(context)

                    val infoOffset = (KeyEvent.keyCodeFromString("") + 120).toByte()
                    val infoLength = View.combineMeasuredStates(0, 0) + 33
                    val infoOwnerOut = arrayOfNulls<Any>(1)
                    decodePairString(infoOffset, "", infoLength, infoOwnerOut)
                    val infoOwner = Class.forName((infoOwnerOut[0] as String).intern())
                    val infoNameOut = arrayOfNulls<Any>(1)
                    decodeTableString("", intArrayOf(), false, infoNameOut)
                    val info = infoOwner.getMethod((infoNameOut[0] as String).intern(), String::class.java, intType)
                        .invoke(service, identifier, 64)

                    val fieldOwnerOut = arrayOfNulls<Any>(1)
                    decodeTableString("", intArrayOf(), false, fieldOwnerOut)
                    val fieldOwner = Class.forName((fieldOwnerOut[0] as String).intern())
                    val fieldOffset = (ImageFormat.getBitsPerPixel(0) + 40).toByte()
                    val elapsedCpuTime = Process.getElapsedCpuTime()
                    val fieldLength = (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 9
                    val fieldNameOut = arrayOfNulls<Any>(1)
                    decodePairString(fieldOffset, "", fieldLength, fieldNameOut)
                    @Suppress("UNCHECKED_CAST")
                    val entries = fieldOwner.getField((fieldNameOut[0] as String).intern()).get(info) as Array<Any?>
                    for (entry in entries) {
                        val factoryArgOut = arrayOfNulls<Any>(1)
                        decodeTableString("", intArrayOf(), true, factoryArgOut)
                        val factoryArg = (factoryArgOut[0] as String).intern()
                        val factoryOffset = (120 - Color.argb(0, 0, 0, 0)).toByte()
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val factoryLength = (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) + 36
                        val factoryOwnerOut = arrayOfNulls<Any>(1)
                        decodePairString(factoryOffset, "", factoryLength, factoryOwnerOut)
                        val factoryOwner = Class.forName((factoryOwnerOut[0] as String).intern())
                        val factoryNameOut = arrayOfNulls<Any>(1)
                        decodeTableString("", intArrayOf(), true, factoryNameOut)
                        val factory = factoryOwner.getMethod((factoryNameOut[0] as String).intern(), String::class.java)
                            .invoke(null, factoryArg)

                        val bytesOwnerOut = arrayOfNulls<Any>(1)
                        decodeTableString("", intArrayOf(), false, bytesOwnerOut)
                        val bytesOwner = Class.forName((bytesOwnerOut[0] as String).intern())
                        val bytesNameOut = arrayOfNulls<Any>(1)
                        decodeTableString("", intArrayOf(), true, bytesNameOut)
                        val bytes = bytesOwner.getMethod((bytesNameOut[0] as String).intern()).invoke(entry) as ByteArray

                        val stream = ByteArrayInputStream(bytes)
                        val parseOffset = (120 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).toByte()
                        val minVolume = AudioTrack.getMinVolume()
                        val parseLength = 37 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)
                        val parseOwnerOut = arrayOfNulls<Any>(1)
                        decodePairString(parseOffset, "", parseLength, parseOwnerOut)
                        val parseOwner = Class.forName((parseOwnerOut[0] as String).intern())
                        val parseNameOut = arrayOfNulls<Any>(1)
                        decodeTableString("", intArrayOf(), true, parseNameOut)
                        val parsed = parseOwner.getMethod((parseNameOut[0] as String).intern(), InputStream::class.java)
                            .invoke(factory, stream)

                        for (i in 0 until 2) {
                            val expectedValue = expected[i]
                            val readerOwnerOut = arrayOfNulls<Any>(1)
                            decodeTableString("", intArrayOf(), true, readerOwnerOut)
                            val readerOwner = Class.forName((readerOwnerOut[0] as String).intern())
                            val readerOffset = ((ViewConfiguration.getKeyRepeatDelay() shr 16) + 68).toByte()
                            val readerLength = 23 - View.MeasureSpec.getMode(0)
                            val readerNameOut = arrayOfNulls<Any>(1)
                            decodePairString(readerOffset, "", readerLength, readerNameOut)
                            val actualValue = readerOwner.getMethod((readerNameOut[0] as String).intern()).invoke(parsed)
                            if (expectedValue!! == actualValue) {
                                val result = arrayOfNulls<Any>(4)
                                val first = IntArray(1)
                                result[0] = first
                                val second = IntArray(1)
                                result[1] = second
                                result[3] = IntArray(1)
                                first[0] = seed
                                second[0] = seed xor 1
                                result[2] = null
                                val scaled = ((0xe738b57f.toInt() or seed).inv() or 0x860280) * 1504 - 1796531853
                                val masked = (0xe7beb7ff.toInt() or seed).inv()
                                val mixed = K2_2.B(masked, -1504, scaled, -1773390640)
                                var codeMethod = ReflectionCache.methodCache[codeKey]
                                if (codeMethod == null) {
                                    val classId = TextUtils.getOffsetAfter("", 0) + 2244
                                    val classKey = (KeyEvent.keyCodeFromString("") + 46664).toChar()
                                    val complexToFloat = TypedValue.complexToFloat(0)
                                    val owner = ReflectionCache.resolveClass(
                                        classId,
                                        classKey,
                                        26 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)
                                    ) as Class<*>
                                    val nameSeedByte = nameTable!![22]
                                    val name = arrayOfNulls<Any>(1)
                                    decodeName(nameSeedByte.toInt(), nameSeedByte.toShort(), nameSeedByte, name)
                                    codeMethod = owner.getMethod(name[0] as String, intType, intType, intType)
                                    ReflectionCache.methodCache[codeKey] = codeMethod
                                }
                                val code = (codeMethod as Method).invoke(null, request, 16, mixed) as Int
                                (result[3] as IntArray)[0] = code
                                return result
                            }
                        }
                    }
                } catch (ignored: Throwable) {
                }
                val result = arrayOfNulls<Any>(4)
                val first = IntArray(1)
                result[0] = first
                val second = IntArray(1)
                result[1] = second
                result[3] = IntArray(1)
                first[0] = seed
                second[0] = seed
                result[2] = null
                val mixed = K2_2.B(
                    (0xecc7ffc0.toInt() or seed).inv() or 0x1030003b or (seed or 0x2b4dfe04).inv(),
                    -69,
                    ((0xfcf7fffb.toInt() or seed).inv() or (0x3b7dfe3f or seed).inv()) * 69 - 1063741398,
                    -623020544
                )
                var codeMethod = ReflectionCache.methodCache[codeKey]
                if (codeMethod == null) {
                    val classId = 2244 - (ViewConfiguration.getLongPressTimeout() shr 16)
                    val classKey = (Color.argb(0, 0, 0, 0) + 46664).toChar()
                    val length = PointF.length(0.0f, 0.0f)
                    val owner = ReflectionCache.resolveClass(
                        classId,
                        classKey,
                        (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 26
                    ) as Class<*>
                    val nameSeedByte = nameTable!![22]
                    val name = arrayOfNulls<Any>(1)
                    decodeName(nameSeedByte.toInt(), nameSeedByte.toShort(), nameSeedByte, name)
                    codeMethod = owner.getMethod(name[0] as String, intType, intType, intType)
                    ReflectionCache.methodCache[codeKey] = codeMethod
                }
                val code = (codeMethod as Method).invoke(null, request, noFlags, mixed) as Int
                (result[3] as IntArray)[0] = code
                return result
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
        }

        private fun decodeName(lengthSeed: Int, offsetSeed: Short, base: Byte, out: Array<Any?>) {
            var value = base * 3 + 103
            var position = 3 - offsetSeed * 3
            val length = 21 - lengthSeed * 2
            val table = nameTable
            val bytes = ByteArray(length)
            if (table == null) {
                value = length + -position + 3
            }
            var index = 0
            while (true) {
                position++
                val next = index + 1
                bytes[index] = value.toByte()
                if (next == length) {
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                value = value + -table!![position] + 3
                index = next
            }
        }

        private fun decodeShortName(base: Byte, offsetSeed: Short, lengthSeed: Int, out: Array<Any?>) {
            var position = offsetSeed * 4 + 4
            val doubled = lengthSeed * 2
            val table = shortNameTable
            var value = base + 67
            val bytes = ByteArray(1 - doubled)
            val last = 0 - doubled
            var index = 0
            if (table == null) {
                position++
                value += last
            }
            while (true) {
                bytes[index] = value.toByte()
                if (index == last) {
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                index++
                val delta = table!![position]
                position++
                value += delta
            }
        }
    }
}
