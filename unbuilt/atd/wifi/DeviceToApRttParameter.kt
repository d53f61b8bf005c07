/*
 * Answers whether the device supports Wi‑Fi round-trip-time ranging to access points, returning
 * null when no WifiManager is available. isSupported builds the system-service name with
 * decodeString, looks up that service and reads isDeviceToApRttSupported. decodeString rebuilds a
 * string pair by pair from a char table, a key char and reflected helper methods cached in
 * ReflectionCache.methods, then XORs every char. decodeName produces the method names those
 * reflective lookups need. All of this runs on companion state: nameBytes and nameSeed from
 * initNameData, keyTable, keyChar and counters that each call updates.
 */
package atd.wifi

import android.app.Application
import android.content.Context
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.net.wifi.WifiManager
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import atd.cipher.CharPairState
import atd.reflect.ReflectionCache
import java.lang.reflect.Method

/**
 * Implements WifiCapability with one nullable Boolean answer taken from the system WifiManager.
 */
class DeviceToApRttParameter(private val application: Application) : WifiCapability {

    override fun isSupported(): Boolean? {
        val context: Context = application
        val length = ImageFormat.getBitsPerPixel(0) + 5
        // indexOf finds no '0' in an empty string and returns -1, so offset is 29; decodeString
        // subtracts it from chars it copies without a table lookup.
        val offset = (28 - TextUtils.indexOf("", '0', 0, 0)).toByte()
        val out = arrayOfNulls<Any>(1)
        decodeString(length, "", offset, out)
        // The decoded name is interned before the lookup; a service that is not a WifiManager
        // leaves manager null.
        val systemService = context.getSystemService((out[0] as String).intern())
        val manager: WifiManager?
        if (systemService is WifiManager) {
            manager = systemService
        } else {
            // The non-WifiManager case only advances the counter before manager is set to null.
            counter = (counterShadow + 51) % 128
            manager = null
        }
        // Null here stands for no manager, distinct from a false answer from the manager itself.
        if (manager != null) {
            val supported: Boolean? = manager.isDeviceToApRttSupported
            val step = counterShadow + 13
            counter = step % 128
            if (step % 2 != 0) {
                val unused = 75 / 0
            }
            return supported
        }
        return null
    }

    companion object {
        /**
         * nameBytes feeds the running byte sum in decodeName; initNameData sets it to an empty
         * array.
         */
        private var nameBytes: ByteArray? = null
        private var nameSeed = 0

        /**
         * Placed before the counter properties, so initNameData runs first during companion
         * initialization.
         */
        init {
            initNameData()
        }

        // Rolling counters updated on each call; their parity selects some branches.
        private var decodeCounter = 0
        private var decodeCounterShadow = 1
        private var counter = 0
        private var counterShadow = 1

        /**
         * keyTable is mapped char by char through a reflected method inside decodeString before
         * being indexed; it starts empty here.
         */
        private var keyTable: CharArray? = charArrayOf()
        /**
         * After the same mapping, the code of keyChar acts as the table width: row * width +
         * column gives a table index.
         */
        private var keyChar = '\uf946'

        // Decodes an obfuscated string pair by pair using the key table; the result is stored in out[0].
        private fun decodeString(length: Int, encoded: String?, offset: Byte, out: Array<Any?>) {
            // One ReflectionCache.methods slot is shared by the table-char mapping and the
            // key-char mapping, so one cached Method serves both.
            val tableMethodKey: Int = -1709775791
            val chars: CharArray?
            if (encoded != null) {
                decodeCounterShadow = (decodeCounter + 103) % 128
                chars = encoded.toCharArray()
            } else {
                chars = null
            }
            val state = CharPairState()
            var table = keyTable
            val intType = Int::class.javaPrimitiveType
            // Builds a new array of mapped chars, so keyTable itself is left unchanged; an empty
            // table gives an empty mapped table.
            if (table != null) {
                val tableSize = table.size
                val mappedTable = CharArray(tableSize)
                for (i in 0 until tableSize) {
                    val original = table[i]
                    val mapped: Char = try {
                        val args = arrayOf<Any?>(original.code)
                        val methods = ReflectionCache.methods
                        var method = methods[tableMethodKey]
                        // On a cache miss, the class comes from ReflectionCache.loadClass with
                        // runtime-derived arguments and the method name from decodeName; the
                        // Method is then stored under tableMethodKey for later calls.
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                2312 - android.os.Process.getGidForName(""),
                                (ViewConfiguration.getTapTimeout() shr 16).toChar(),
                                View.resolveSizeAndState(0, 0, 0) + 24
                            ) as Class<*>
                            val nameLow: Byte = 0
                            val nameHigh = (nameLow - 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(nameLow.toInt(), nameHigh, (nameHigh + 1).toByte(), name)
                            method = type.getMethod(name[0] as String, intType)
                            methods[tableMethodKey] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps exceptions thrown by the target method; rethrowing the
                        // cause surfaces that exception, or the original one when it has no cause.
                        throw e.cause ?: e
                    }
                    mappedTable[i] = mapped
                }
                decodeCounter = (decodeCounterShadow + 79) % 128
                table = mappedTable
            }
            // keyChar goes through the same cached method; its code is then used below as both the
            // row width and the column modulus.
            val keyMapped: Char = try {
                val args = arrayOf<Any?>(keyChar.code)
                val methods = ReflectionCache.methods
                var method = methods[tableMethodKey]
                if (method == null) {
                    val classId = 2313 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    val minVolume = AudioTrack.getMinVolume()
                    val type = ReflectionCache.loadClass(
                        classId,
                        (1 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1)).toChar(),
                        (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 24
                    ) as Class<*>
                    val nameLow: Byte = 0
                    val nameHigh = (nameLow - 1).toByte()
                    val name = arrayOfNulls<Any>(1)
                    decodeName(nameLow.toInt(), nameHigh, (nameHigh + 1).toByte(), name)
                    method = type.getMethod(name[0] as String, intType)
                    methods[tableMethodKey] = method
                }
                (method as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val decoded = CharArray(length)
            val pairedLength: Int
            // An odd length leaves the last char unpaired, and it is decoded alone: length 7 gives
            // pairedLength 6 and decoded[6] = chars[6] - offset.
            if (length % 2 != 0) {
                pairedLength = length - 1
                decoded[pairedLength] = (chars!![pairedLength].code - offset).toChar()
                decodeCounterShadow = (decodeCounter + 105) % 128
            } else {
                pairedLength = length
            }
            // Pairs are handled two chars at a time through state.index; with pairedLength 0 or 1
            // no pair is processed.
            if (pairedLength > 1) {
                state.index = 0
                while (true) {
                    var position = state.index
                    if (position >= pairedLength) {
                        break
                    }
                    val step = decodeCounter + 13
                    decodeCounterShadow = step % 128
                    // The parity of the counter step picks the pair: on the even path both chars
                    // come from the same position, so they always compare equal.
                    val samePair = if (step % 2 == 0) {
                        state.first = chars!![position]
                        state.second = chars[position]
                        state.first == state.second
                    } else {
                        state.first = chars!![position]
                        state.second = chars[position + 1]
                        state.first == state.second
                    }
                    // Equal chars skip the table and are copied with only offset subtracted,
                    // filling positions index and index + 1.
                    if (samePair) {
                        decoded[position] = (state.first.code - offset).toChar()
                        position++
                        decoded[position] = (state.second.code - offset).toChar()
                    } else {
                        val methods = ReflectionCache.methods
                        // A reflected helper receives state and the width, both repeated, and
                        // returns a column that is compared with state.secondColumn.
                        val column: Int = try {
                            val args = arrayOf<Any?>(
                                state, state, keyMapped.code, state, state, keyMapped.code, state,
                                state, keyMapped.code, state, state, keyMapped.code, state
                            )
                            var method = methods[700818725]
                            if (method == null) {
                                val threadTime = SystemClock.currentThreadTimeMillis()
                                val classId = 1920 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)
                                val classKey = View.getDefaultSize(0, 0).toChar()
                                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                                val type = ReflectionCache.loadClass(
                                    classId,
                                    classKey,
                                    (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 29
                                ) as Class<*>
                                val nameHigh: Byte = -1
                                val name = arrayOfNulls<Any>(1)
                                decodeName(55, nameHigh, (nameHigh + 1).toByte(), name)
                                val parameterTypes = arrayOf<Class<*>?>(
                                    Any::class.java, Any::class.java, intType, Any::class.java,
                                    Any::class.java, intType, Any::class.java, Any::class.java,
                                    intType, Any::class.java, Any::class.java, intType, Any::class.java
                                )
                                method = type.getMethod(name[0] as String, *parameterTypes)
                                methods[700818725] = method
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val secondColumn = state.secondColumn
                        // On a match a second helper supplies the first table index, while the
                        // second index is secondRow * width + secondColumn, e.g. row 2, column 3,
                        // width 5 gives 13.
                        if (column == secondColumn) {
                            decodeCounter = (decodeCounterShadow + 113) % 128
                            val firstIndex: Int = try {
                                val args = arrayOf<Any?>(
                                    state, state, keyMapped.code, keyMapped.code, state, state,
                                    keyMapped.code, keyMapped.code, state, keyMapped.code, state
                                )
                                var method = methods[-248084636]
                                if (method == null) {
                                    val classId = TextUtils.indexOf("", '0', 0, 0) + 1722
                                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                                    val uptimeMillis = SystemClock.uptimeMillis()
                                    val type = ReflectionCache.loadClass(
                                        classId,
                                        ((if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 48633).toChar(),
                                        (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 23
                                    ) as Class<*>
                                    // With nameSeed 15 this gives 15 and 0x16 = 6 as the base
                                    // passed to decodeName.
                                    val nameLow = (nameSeed and 0x16).toByte()
                                    val nameHigh: Byte = -1
                                    val name = arrayOfNulls<Any>(1)
                                    decodeName(nameLow.toInt(), nameHigh, (nameHigh + 1).toByte(), name)
                                    val parameterTypes = arrayOf<Class<*>?>(
                                        Any::class.java, Any::class.java, intType, intType,
                                        Any::class.java, Any::class.java, intType, intType,
                                        Any::class.java, intType, Any::class.java
                                    )
                                    method = type.getMethod(name[0] as String, *parameterTypes)
                                    methods[-248084636] = method
                                }
                                (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            val secondIndex = state.secondRow * keyMapped.code + state.secondColumn
                            val index = state.index
                            decoded[index] = table!![firstIndex]
                            decoded[index + 1] = table[secondIndex]
                        } else {
                            val firstRow = state.firstRow
                            val secondRow = state.secondRow
                            if (firstRow == secondRow) {
                                // Same row: both columns move one step left, wrapping around
                                val firstColumn = (state.firstColumn + keyMapped.code - 1) % keyMapped.code
                                state.firstColumn = firstColumn
                                val newSecondColumn = (secondColumn + keyMapped.code - 1) % keyMapped.code
                                state.secondColumn = newSecondColumn
                                val index = state.index
                                decoded[index] = table!![firstRow * keyMapped.code + firstColumn]
                                decoded[index + 1] = table[secondRow * keyMapped.code + newSecondColumn]
                            } else {
                                // Different rows: each char takes the other's column in its own
                                // row, e.g. width 5 with (row 1, col 2) and (row 3, col 4) gives
                                // indices 1*5+4 = 9 and 3*5+2 = 17.
                                val secondIndex = secondRow * keyMapped.code + state.firstColumn
                                val index = state.index
                                decoded[index] = table!![firstRow * keyMapped.code + secondColumn]
                                decoded[index + 1] = table[secondIndex]
                            }
                        }
                    }
                    // Moves to the next pair; the loop ends once index reaches pairedLength.
                    state.index += 2
                }
            }
            // Every char, including one decoded alone for an odd length, is XORed with the same
            // constant before the String is built.
            for (i in 0 until length) {
                decoded[i] = (decoded[i].code xor 0x359a).toChar()
            }
            out[0] = String(decoded)
        }

        // Builds a short method name from nameBytes; the result is stored in out[0].
        private fun decodeName(base: Int, start: Byte, half: Byte, out: Array<Any?>) {
            // Every call shown here passes half 0, so doubled is 0, result holds one byte and last
            // is 0; the loop then writes value once and returns before it reads nameBytes.
            val doubled = half * 2
            var value = base + 67
            val bytes = nameBytes
            var position = start + 4
            val result = ByteArray(1 - doubled)
            val last = 0 - doubled
            var index = -1
            // With no bytes at all, position is folded into value before the first write.
            if (bytes == null) {
                value += position
                index = -1
            }
            while (true) {
                index++
                result[index] = value.toByte()
                if (index == last) {
                    // Each byte becomes one char with a zero high byte
                    out[0] = String(CharArray(result.size) { (result[it].toInt() and 0xff).toChar() })
                    return
                }
                position++
                value += bytes!![position]
            }
        }

        /**
         * Sets an empty nameBytes and nameSeed 15; because every decodeName call here passes half
         * 0, the empty array is never indexed.
         */
        @JvmStatic
        fun initNameData() {
            nameBytes = byteArrayOf()
            nameSeed = 15
        }
    }
}
