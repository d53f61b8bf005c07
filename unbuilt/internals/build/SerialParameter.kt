/*
 * Reports the device serial from Build.getSerial, or a failure giving the reason it is
 * unavailable. getDeviceData checks the API level, reads the serial through readSerial, and
 * compares it with a string built by decodeString. decodeString calls decodeName to form member
 * names, looks those members up by reflection through ReflectionCache, and caches them by integer
 * key. The companion fields are shared by all instances: init fills encodedBytes, tableSize,
 * cipherTable and keyChar before any call, and later calls advance phaseA/phaseB and
 * stateCounter/stateIndex mod 128.
 */
package internals.build

import app.support.IntMath

import android.annotation.SuppressLint
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Build
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKReferenceNumber

import internals.cipher.CipherState
import internals.reflect.ReflectionCache

import java.lang.reflect.Method

class SerialParameter : getSDKReferenceNumber() {

    class Marker private constructor() {
        constructor(b: Byte) : this()
    }

    companion object {
        /**
         * Delta bytes read by decodeName; each byte after the first adds one of these to the
         * running value.
         */
        private var encodedBytes: ByteArray? = null
        private var tableSize: Int = 0
        /**
         * Passed through the same reflective mapper as the table characters; the result is the
         * grid width used in every row * width + column index.
         */
        private var keyChar: Char = '\u0000'
        /**
         * Character grid used by decodeString: it is remapped character by character, then indexed
         * as row * width + column.
         */
        private var cipherTable: CharArray? = null
        /**
         * decodeString updates stateCounter and stateIndex; its final XOR loop reads stateCounter
         * and writes stateIndex.
         */
        private var stateCounter: Int = 0
        private var stateIndex: Int = 0
        private var phaseA: Int = 0
        private var phaseB: Int = 0

        init {
            // initTables must run before any decodeName call, since decodeName reads encodedBytes;
            // initCipherTable likewise fills the table and key that decodeString reads.
            initTables()

            stateCounter = 0
            stateIndex = 1
            phaseA = 0
            phaseB = 1

            initCipherTable()
            CdmaCellLocation.convertQuartSecToDecDegrees(0)
            ViewConfiguration.getScrollBarSize()

            Marker(0)

            // With phaseB set to 1 just above, phaseA starts at 58.
            phaseA = (phaseB + 57) % 128
        }

        @JvmStatic
        fun initCipherTable() {
            cipherTable = charArrayOf()
            keyChar = '\uf947'
        }

        @JvmStatic
        fun initTables() {
            encodedBytes = byteArrayOf()
            tableSize = 37
        }

        // Decodes an obfuscated string with the pair cipher over the character table and stores it in out[0]
        private fun decodeString(length: Int, encoded: String?, key: Byte, out: Array<Any?>) {
            // Keys into ReflectionCache.methodCache. Each reflective lookup below runs once per
            // key, and later calls reuse the cached Method.
            val columnKey = 700818725
            val mapperKey = -1709775791
            stateCounter = (stateIndex + 59) % 128
            // A null encoded string leaves chars null, so any path that then reads chars throws
            // NullPointerException.
            val chars = encoded?.toCharArray()
            val state = CipherState()
            var table = cipherTable
            val intType = Int::class.java
            // When cipherTable is set, every character is passed through the mapper method. The
            // mapped array replaces table for the rest of this call only; the companion
            // cipherTable is left unchanged.
            if (table != null) {
                val tableLength = table.size
                val mapped = CharArray(tableLength)
                var index = 0
                while (index < tableLength) {
                    val source = table[index]
                    val mappedChar: Char = try {
                        val args = arrayOf<Any?>(source.code)
                        val cache = ReflectionCache.methodCache
                        var method = cache.get(mapperKey)
                        // On a cache miss the owner class is loaded, decodeName builds the method
                        // name, and the Method taking one int is stored under mapperKey before it
                        // is invoked.
                        if (method == null) {
                            val pointLength = PointF.length(0.0f, 0.0f)
                            val minVolume = AudioTrack.getMinVolume()
                            val owner = ReflectionCache.loadClass(
                                2313 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1),
                                (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar(),
                                TextUtils.indexOf("", "", 0) + 24
                            ) as Class<*>
                            val zero: Byte = 0
                            val zeroCopy: Byte = zero
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeName(zero.toShort(), zeroCopy.toShort(), zeroCopy.toShort(), nameOut)
                            method = owner.getMethod(nameOut[0] as String, intType)
                            cache.put(mapperKey, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Method.invoke wraps exceptions thrown by the target in
                        // InvocationTargetException; rethrowing the cause lets the target's own
                        // exception reach the caller.
                        throw e.cause ?: e
                    }
                    mapped[index] = mappedChar
                    index++
                    stateCounter = (stateIndex + 15) % 128
                }
                table = mapped
            }
            val keySource = keyChar
            // Uses the same mapperKey cache entry as the table loop, so after the first lookup
            // both share one Method.
            val width: Char = try {
                val args = arrayOf<Any?>(keySource.code)
                val cache = ReflectionCache.methodCache
                var method = cache.get(mapperKey)
                if (method == null) {
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    val owner = ReflectionCache.loadClass(
                        2314 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1),
                        (ViewConfiguration.getTapTimeout() shr 16).toChar(),
                        23 - TextUtils.indexOf("", '0')
                    ) as Class<*>
                    val zero: Byte = 0
                    val zeroCopy: Byte = zero
                    val nameOut = arrayOfNulls<Any>(1)
                    decodeName(zero.toShort(), zeroCopy.toShort(), zeroCopy.toShort(), nameOut)
                    method = owner.getMethod(nameOut[0] as String, intType)
                    cache.put(mapperKey, method)
                }
                (method as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val decoded = CharArray(length)
            val end: Int
            // For an odd length the last character has no partner, so it is decoded alone by
            // subtracting key, and the pair loop stops one short; for length 7, end is 6 and the
            // pairs cover indices 0 to 5.
            if (length % 2 != 0) {
                end = length - 1
                decoded[end] = (chars!![end].code - key).toChar()
            } else {
                end = length
            }
            if (end > 1) {
                val step = stateIndex + 19
                stateCounter = step % 128
                val parity = step % 2
                state.position = 0
                // Walks the input two characters at a time via state.position, which advances by 2
                // at the end of each pass. position + 1 is always below end, because end is even
                // in both branches above.
                while (true) {
                    var position = state.position
                    if (position >= end) {
                        break
                    }
                    val first = chars!![position]
                    state.first = first
                    val second = chars[position + 1]
                    state.second = second
                    // A pair of identical characters is decoded by subtracting key from each,
                    // without using the table.
                    if (first == second) {
                        decoded[position] = (first.code - key).toChar()
                        position++
                        decoded[position] = (second.code - key).toChar()
                    } else {
                        // The 13 arguments are state objects and width values, placed to match the
                        // reflected method's declared parameter types. After the call returns, the
                        // branches below read the row and column fields of state, which this
                        // method never assigns itself.
                        val firstColumn: Int = try {
                            val args = arrayOfNulls<Any>(13)
                            args[12] = state
                            args[11] = width.code
                            args[10] = state
                            args[9] = state
                            args[8] = width.code
                            args[7] = state
                            args[6] = state
                            args[5] = width.code
                            args[4] = state
                            args[3] = state
                            args[2] = width.code
                            args[1] = state
                            args[0] = state
                            val cache = ReflectionCache.methodCache
                            var method = cache.get(columnKey)
                            if (method == null) {
                                val gravity = Gravity.getAbsoluteGravity(0, 0) + 1919
                                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                                val owner = ReflectionCache.loadClass(
                                    gravity,
                                    (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1).toChar(),
                                    28 - TextUtils.indexOf("", '0', 0)
                                ) as Class<*>
                                val zero: Byte = 0
                                val zeroCopy: Byte = zero
                                val nameOut = arrayOfNulls<Any>(1)
                                decodeName(zero.toShort(), zeroCopy.toShort(), (zeroCopy.toInt() or 0x37).toByte().toShort(), nameOut)
                                val name = nameOut[0] as String
                                method = owner.getMethod(
                                    name,
                                    Any::class.java, Any::class.java, intType,
                                    Any::class.java, Any::class.java, intType,
                                    Any::class.java, Any::class.java, intType,
                                    Any::class.java, Any::class.java, intType,
                                    Any::class.java
                                )
                                cache.put(columnKey, method)
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val secondColumn = state.secondColumn
                        // Both characters are in the same column. The first character's table
                        // index comes from a second reflective method, while the second uses
                        // secondRow * width + secondColumn directly.
                        if (firstColumn == secondColumn) {
                            val shiftedIndex: Int = try {
                                val args = arrayOfNulls<Any>(11)
                                args[10] = state
                                args[9] = width.code
                                args[8] = state
                                args[7] = width.code
                                args[6] = width.code
                                args[5] = state
                                args[4] = state
                                args[3] = width.code
                                args[2] = width.code
                                args[1] = state
                                args[0] = state
                                val cache = ReflectionCache.methodCache
                                var method = cache.get(-248084636)
                                if (method == null) {
                                    val owner = ReflectionCache.loadClass(
                                        1721 - (android.os.Process.myTid() shr 22),
                                        (48634 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toChar(),
                                        24 - View.combineMeasuredStates(0, 0)
                                    ) as Class<*>
                                    val zero: Byte = 0
                                    val zeroCopy: Byte = zero
                                    val nameOut = arrayOfNulls<Any>(1)
                                    decodeName(zero.toShort(), zeroCopy.toShort(), (zeroCopy.toInt() or 6).toByte().toShort(), nameOut)
                                    val name = nameOut[0] as String
                                    // The parameter types match the 11 arguments above position by
                                    // position: int where width is passed, Object where state is
                                    // passed.
                                    method = owner.getMethod(
                                        name,
                                        Any::class.java, Any::class.java, intType, intType,
                                        Any::class.java, Any::class.java, intType, intType,
                                        Any::class.java, intType, Any::class.java
                                    )
                                    cache.put(-248084636, method)
                                }
                                (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            val secondIndex = state.secondRow * width.code + state.secondColumn
                            val target = state.position
                            decoded[target] = table!![shiftedIndex]
                            decoded[target + 1] = table[secondIndex]
                        } else {
                            val firstRow = state.firstRow
                            val secondRow = state.secondRow
                            // Same row: each column is moved by IntMath.offsetMod with offset 1
                            // and width as the bound. The shifted columns are written back into
                            // state before the row is indexed.
                            if (firstRow == secondRow) {
                                val shiftedFirst = IntMath.offsetMod(state.firstColumn, width.code, 1, width.code)
                                state.firstColumn = shiftedFirst
                                val shiftedSecond = IntMath.offsetMod(secondColumn, width.code, 1, width.code)
                                state.secondColumn = shiftedSecond
                                val target = state.position
                                decoded[target] = table!![firstRow * width.code + shiftedFirst]
                                decoded[target + 1] = table[secondRow * width.code + shiftedSecond]
                            } else {
                                // Different row and column: each character takes the other's
                                // column in its own row. For example, with width 5, first at (0,1)
                                // and second at (2,3) give indices 3 and 11.
                                val secondIndex = secondRow * width.code + state.firstColumn
                                val target = state.position
                                decoded[target] = table!![firstRow * width.code + secondColumn]
                                decoded[target + 1] = table[secondIndex]
                            }
                        }
                    }
                    // Advancing here covers every pair branch, each of which writes
                    // decoded[position] and decoded[position + 1]. In the equal-character branch
                    // the local position was already incremented, but state.position was not.
                    state.position += 2
                }
            }
            // This loop never changes stateCounter, so step and its parity are the same on every
            // pass, and every character takes the same XOR branch.
            var index = 0
            while (index < length) {
                val step = stateCounter + 125
                stateIndex = step % 128
                if (step % 2 == 0) {
                    decoded[index] = (decoded[index].code xor 0x76ef).toChar()
                    index += 95
                    continue
                }
                decoded[index] = (decoded[index].code xor 0x359a).toChar()
                index++
            }
            out[0] = String(decoded)
        }

        // Builds a reflective member name from the encoded byte deltas and stores it in out[0]
        private fun decodeName(half: Short, skip: Short, base: Short, out: Array<Any?>) {
            // Produces half * 2 + 1 bytes: the first is value, and each later byte adds the next
            // delta from encodedBytes, starting at index 4 - 2 * skip. With half 0, as in every
            // call in this file, the loop returns after one byte and never reads encodedBytes.
            var offset = 4 - skip * 2
            val last = half * 2
            val bytes = encodedBytes
            var value = base + 67
            val result = ByteArray(last + 1)
            var index: Int
            // When encodedBytes is null, the first byte is offset + last instead of base + 67, and
            // offset moves past one delta.
            if (bytes == null) {
                index = 0
                value = offset + last
                offset++
            } else {
                index = 0
            }
            while (true) {
                result[index] = value.toByte()
                if (index == last) {
                    // ISO-8859-1 maps each byte to the character with the same code, so the name
                    // has exactly one character per byte.
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                index++
                value += bytes!![offset]
                offset++
            }
        }

        @SuppressLint("MissingPermission")
        private fun readSerial(): String {
            // getDeviceData is the only caller and calls this inside a try, so a SecurityException
            // from Build.getSerial becomes a MISSING_PERMISSION failure there.
            phaseA = (phaseB + 115) % 128
            val serial = Build.getSerial()
            phaseB = (phaseA + 125) % 128
            return serial
        }
    }

    override fun getDeviceData(): DeviceParameterResult {
        // From the starting state phaseB is 1, so step is 6 and even, and the API check below
        // compares against 26.
        val step = phaseB + 5
        phaseA = step % 128
        // Build.getSerial exists from API 26, so older devices get UNSUPPORTED_OR_DEPRECATED.
        if (if (step % 2 != 0) Build.VERSION.SDK_INT < 120 else Build.VERSION.SDK_INT < 26) {
            return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.UNSUPPORTED_OR_DEPRECATED)
        }
        var serial: String?
        var keep: Int
        try {
            serial = readSerial()
            keep = 0
            val complexToFloat = TypedValue.complexToFloat(0)
            val decodeLength = (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 7
            val key = (TextUtils.lastIndexOf("", '0') + 92).toByte()
            val out = arrayOfNulls<Any>(1)
            // decodeString writes its result into out[0] rather than returning it.
            decodeString(decodeLength, "", key, out)
            // A serial equal to the decoded string is reported as missing
            if (serial == (out[0] as String).intern()) {
                phaseA = (phaseB + 29) % 128
            } else {
                phaseB = (phaseA + 119) % 128
                keep = 1
            }
        } catch (e: SecurityException) {
            return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.MISSING_PERMISSION)
        }
        // (keep xor 1) != 1 holds only when keep is 1, meaning the serial differed from the
        // decoded string; keep 0 clears serial.
        if ((keep xor 1) != 1) {
            val next = phaseB + 55
            phaseA = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
        } else {
            serial = null
        }
        // serial is null here only when it matched the decoded string, and that case is also
        // reported as MISSING_PERMISSION.
        if (serial != null) {
            return DeviceParameterResult.Success.StringValue(serial)
        }
        return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.MISSING_PERMISSION)
    }
}
