/*
 * Produces a boolean device parameter: getDeviceData builds a lookup key with decodeString, reads
 * the stored value for that key from the AuthenticationRequestParameters store, turns it into a
 * nullable flag and wraps it with IntMath.booleanResult, or returns a NULL_OR_BLANK failure. The
 * companion holds the shared character table, key and the slotA/slotB counters, and its init block
 * fills the tables through initNameTable and initKeys before any decode can run. decodeString
 * works through helper methods found by reflection, each Method cached in ReflectionCache.timedout
 * under a fixed int key, and decodeName builds the names of those methods from the name table.
 */
package atd.r

import android.app.Application
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import java.lang.reflect.Method
import sdk.cipher.BuildConfig
import sdk.reflect.ReflectionCache
import sdk.source.ApplicationParameterSource
import sdk.source.AuthenticationRequestParameters
import util.IntMath

/**
 * Device parameter that reads a stored value and reports it as a boolean.
 */
class ChallengeResultCancelled private constructor(
    application: Application,
    private val referenceStore: AuthenticationRequestParameters
) : com.adyen.`threeds2`.`internal`.`deviceinfo`.`parameter`.getSDKReferenceNumber() {

    /**
     * The public constructor always backs the parameter with an ApplicationParameterSource built
     * from the given application; the private primary constructor is only reachable through it.
     */
    constructor(application: Application) : this(application, ApplicationParameterSource(application))

    /**
     * Both branches call decodeString and getValue the same way and differ only in the key, offset
     * and length passed in.
     */
    override fun getDeviceData(): DeviceParameterResult {
        // The branch is chosen by the parity of slotA + 39; for example, after the init block
        // leaves slotA at 89, i is 128, slotB becomes 0 and the even branch runs.
        val i = slotA + 39
        slotB = i % 128
        val storedValue: String?
        if (i % 2 != 0) {
            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
            // The nested ifs give the sign of the thread time as -1, 0 or 1, and -1 divided by
            // that sign becomes the key character.
            val key = (-1 / (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1)).toChar()
            // Kotlin masks an Int shift count to its low five bits, so shl 87 shifts by 23.
            val offset = ViewConfiguration.getWindowTouchSlop() shl 87
            val length = ViewConfiguration.getWindowTouchSlop() / 33 + 97
            val out = arrayOfNulls<Any>(1)
            // decodeString has no return value; it writes its String into out[0], which is then
            // interned and used as the store key.
            decodeString(key, offset, length, out)
            storedValue = referenceStore.getValue((out[0] as String).intern())
        } else {
            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
            // Here the sign of the thread time minus one becomes the key character.
            val key = ((if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1) - 1).toChar()
            val offset = ViewConfiguration.getWindowTouchSlop() shr 8
            // For any touch slop below 256 the shift gives 0, so this branch reads 9 characters
            // from offset 0.
            val length = (ViewConfiguration.getWindowTouchSlop() shr 8) + 9
            val out = arrayOfNulls<Any>(1)
            decodeString(key, offset, length, out)
            storedValue = referenceStore.getValue((out[0] as String).intern())
        }
        // Only a null value fails here; a non-null value is still passed on and can fail later if
        // it yields no flag.
        if (storedValue != null) {
            slotB = (slotA + 33) % 128
            // The conversion returns null when the stored text gives no flag, and that case also
            // ends in the NULL_OR_BLANK failure.
            val flag = com.adyen.`threeds2`.`internal`.`deviceinfo`.`parameter`.getSDKTransactionID.getSDKReferenceNumber(storedValue)
            if (flag != null) {
                slotB = (slotA + 79) % 128
                return IntMath.booleanResult(flag)
            }
        }
        return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
    }

    /**
     * The public Byte constructor only delegates to the private no-argument one; the init block
     * creates one instance and drops it.
     */
    class CancelledToken private constructor() {
        constructor(marker: Byte) : this()
    }

    companion object {
        private var nameTable: ByteArray? = null
        private var nameSeed: Int = 0
        private lateinit var cipherChars: CharArray
        private var cipherKey: Long = 0
        private var decodeStep: Int = 0
        private var decodeSeed: Int = 0
        /**
         * slotA and slotB are counters updated in turn and kept in 0..127 by the modulo 128 on
         * every update.
         */
        private var slotB: Int = 0
        private var slotA: Int = 0

        /**
         * initNameTable runs first so that decodeName, used inside decodeString, already has its
         * table and seed.
         */
        init {
            initNameTable()
            decodeStep = 0
            decodeSeed = 1
            slotB = 0
            slotA = 1
            initKeys()
            AudioTrack.getMaxVolume()
            ViewConfiguration.getScrollFriction()
            Drawable.resolveOpacity(0, 0)
            CancelledToken(0)
            // With slotB at 0 this gives 89, so slotA becomes 89 and the odd branch continues
            // without throwing.
            val i = slotB + 89
            slotA = i % 128
            if (i % 2 == 0) {
                throw NullPointerException()
            }
        }

        /**
         * Fills the character table read by decodeString and the long key passed to its shift
         * helper.
         */
        @JvmStatic
        fun initKeys() {
            cipherChars = charArrayOf()
            cipherKey = 6210318147616668397L
        }

        /**
         * Sets the byte table and seed read by decodeName.
         */
        @JvmStatic
        fun initNameTable() {
            nameTable = byteArrayOf()
            nameSeed = 252
        }

        /**
         * Decodes [length] characters of the cipher table starting at [offset] into out[0].
         * Every step runs through reflectively resolved helpers; the advance call moves counter.index forward.
         */
        private fun decodeString(key: Char, offset: Int, length: Int, out: Array<Any?>) {
            // These three ints are the keys under which the resolved Method objects are cached, so
            // each helper is looked up only on its first use.
            val shiftKey: Int = -1106061844
            val charKey: Int = 1019086628
            val advanceKey: Int = 1947342796
            val counter = BuildConfig()
            // The first loop fills values with one long per character; the second loop turns them
            // into chars.
            val values = LongArray(length)
            counter.index = 0
            while (counter.index < length) {
                val position = counter.index
                val encoded = cipherChars[offset + position]
                // First helper: maps the code of one table character to a long through a static
                // method taking an int.
                val charValue: Long = try {
                    val args = arrayOf<Any?>(encoded.code)
                    val cache = ReflectionCache.timedout
                    var method = cache[charKey]
                    if (method == null) {
                        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                        val target = ReflectionCache.resolveClass(
                            (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1) + 1775,
                            (ViewConfiguration.getWindowTouchSlop() shr 8).toChar(),
                            View.MeasureSpec.makeMeasureSpec(0, 0) + 32
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        // With a second argument of 0 the byte array has one element and the loop
                        // stops after writing it, so the name table is not read.
                        decodeName(0, 0, 0, name)
                        method = target.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        cache[charKey] = method
                    }
                    (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    // Method.invoke wraps what the helper throws in an InvocationTargetException;
                    // rethrowing its cause gives callers the helper's own exception.
                    throw e.cause ?: e
                }
                // Second helper combines the character value, the current index as a long,
                // cipherKey and the key character code into the long that is stored.
                val shifted: Long = try {
                    val args = arrayOfNulls<Any>(4)
                    args[3] = key.code
                    args[2] = cipherKey
                    args[1] = counter.index.toLong()
                    args[0] = charValue
                    val cache = ReflectionCache.timedout
                    var method = cache[shiftKey]
                    if (method == null) {
                        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                        val target = ReflectionCache.resolveClass(
                            441 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                            (-1 - android.os.Process.getGidForName("")).toChar(),
                            (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1) + 37
                        ) as Class<*>
                        val longType = Long::class.javaPrimitiveType
                        method = target.getMethod("", longType, longType, longType, Int::class.javaPrimitiveType)
                        cache[shiftKey] = method
                    }
                    (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                values[position] = shifted
                // Third helper takes the counter as both arguments; the loop ends only because
                // this call moves counter.index forward.
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = counter
                    args[0] = counter
                    val cache = ReflectionCache.timedout
                    var method = cache[advanceKey]
                    if (method == null) {
                        val target = ReflectionCache.resolveClass(
                            1919 - (ViewConfiguration.getTouchSlop() shr 8),
                            (-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar(),
                            (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 29
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        // A third argument of 1 instead of 0 changes the start value of
                        // decodeName, giving a different name than the one used for the first
                        // helper.
                        decodeName(0, 0, 1, name)
                        method = target.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache[advanceKey] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                decodeStep = (decodeSeed + 37) % 128
            }
            // The index is reset so the second pass walks the same positions from 0.
            val chars = CharArray(length)
            counter.index = 0
            decodeStep = (decodeSeed + 67) % 128
            while (true) {
                val position = counter.index
                // With length 0 both loops skip their bodies and out[0] becomes an empty string.
                if (position >= length) {
                    out[0] = String(chars)
                    return
                }
                decodeStep = (decodeSeed + 115) % 128
                // toInt().toChar() keeps only the low 16 bits of each long.
                chars[position] = values[position].toInt().toChar()
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = counter
                    args[0] = counter
                    val cache = ReflectionCache.timedout
                    var method = cache[advanceKey]
                    if (method == null) {
                        // This lookup shares advanceKey with the first loop, so once the first
                        // loop has cached the method this branch is skipped.
                        val target = ReflectionCache.resolveClass(
                            1918 - MotionEvent.axisFromString(""),
                            (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar(),
                            29 - TextUtils.indexOf("", "", 0, 0)
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 1, name)
                        method = target.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache[advanceKey] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }

        /**
         * Builds a method name from the name table into out[0].
         */
        private fun decodeName(b: Byte, b1: Byte, b2: Byte, out: Array<Any?>) {
            // The start index, start value and length all come from the arguments: index 4 - 4*b,
            // value 5*b2 + 108 and 1 - 3*b1 bytes.
            val table = nameTable
            var tableIndex = 4 - b * 4
            var value = b2 * 5 + 108
            val span = b1 * 3
            // Only b1 of zero or below gives a non-empty array; for b1 = -1 there are 4 bytes and
            // last is 3.
            val bytes = ByteArray(1 - span)
            val last = 0 - span
            var position: Int
            if (table == null) {
                // Without a table the start value is negated and shifted by last, and reading
                // starts one entry later.
                value = -value + last
                tableIndex++
                position = 0
            } else {
                position = 0
            }
            while (true) {
                bytes[position] = value.toByte()
                val next = position + 1
                if (position == last) {
                    // The deprecated String(byte[], int) constructor uses 0 as the high byte, so
                    // each byte becomes a character from 0 to 255.
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                // Each further character is the previous value minus the next table byte.
                value = -table!![tableIndex] + value
                tableIndex++
                position = next
            }
        }
    }
}
