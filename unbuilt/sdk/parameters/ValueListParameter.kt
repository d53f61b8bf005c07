/*
 * Produces a device parameter by reading one value from a ValueSource and returning its non-blank
 * parts as a list. getDeviceData first calls the companion's decryptString to build the lookup
 * key, then passes that key to source.read and splits the result. decryptString depends on
 * byteKey, lookupChars and cipherChar, which the companion's init block sets through initBytes and
 * initChars before any call can reach them. Methods it calls reflectively are kept in
 * RuntimeLoader.methodCache under fixed integer keys, so each is loaded once and then reused. The
 * stateA to stateD counters are companion fields shared by every instance, and the methods step
 * them without locking.
 */
package sdk.parameters

import android.app.Application
import android.graphics.Color
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKReferenceNumber
import sdk.cipher.CipherState
import sdk.loader.RuntimeLoader
import sdk.source.ApplicationValueSource
import sdk.source.ValueSource
import util.IntMath
import java.lang.reflect.Method

/**
 * [getSDKReferenceNumber] that reads a value from a [ValueSource] and returns its non-blank parts as a list.
 *
 * @param application [Application] instance
 * @param source the [ValueSource] instance
 */
class ValueListParameter private constructor(
    application: Application,
    private val source: ValueSource,
) : getSDKReferenceNumber() {
    /**
     * Public constructor; it builds the source as an ApplicationValueSource from the same
     * Application.
     */
    constructor(application: Application) : this(application, ApplicationValueSource(application))

    /**
     * Returns Failure(NULL_OR_BLANK) when the source has no value for the key, and otherwise a
     * StringsListValue of the split parts.
     */
    override fun getDeviceData(): DeviceParameterResult {
        val keyResult = arrayOfNulls<Any>(1)
        // Writes the decoded key into keyResult[0]. The length argument is 21 whenever
        // getEdgeSlop() is below 65536, because shr 16 then gives 0.
        decryptString(
            21 - (ViewConfiguration.getEdgeSlop() shr 16),
            "",
            (6 - KeyEvent.getDeadChar(0, 0)).toByte(),
            keyResult
        )
        // The cast relies on decryptString having set slot 0, which it does on every path that
        // returns normally; intern() returns the canonical instance of the key.
        val value = source.read((keyResult[0] as String).intern())

        // Only null counts as failure. A value whose parts are all blank still succeeds, with an
        // empty list.
        return if (value == null) {
            DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        } else {
            val entries = ArrayList<String>()
            for (entry in value.split(*charArrayOf())) {
                if (!entry.isBlank()) {
                    // stateD starts at 1 and is only assigned below, from stateC + 97. stateC is
                    // always even (every write to it is an even number mod 128), so stateD stays
                    // odd and next stays even. The continue is therefore never taken and every
                    // non-blank part is kept. For example, stateD = 1 gives next = 12, and then
                    // stateD = 109.
                    val next = stateD + 11
                    stateC = next % 128
                    if (next % 2 != 0) {
                        continue
                    }
                    stateD = (stateC + 97) % 128
                    entries.add(entry)
                } else {
                    // A blank part only moves the counter; nothing is added to the list.
                    stateC = (stateD + 47) % 128
                }
            }
            DeviceParameterResult.Success.StringsListValue(entries)
        }
    }

    /**
     * The companion is shared by all instances, and its init block runs once on first use, so the
     * tables are in place before decryptString reads them.
     */
    companion object {
        /**
         * Holds the bytes that buildName subtracts from; only initBytes assigns it.
         */
        private var byteKey: ByteArray? = null
        private var keyOffset: Int = 0
        /**
         * Holds the table that decryptString maps char by char into its substitution grid. When it
         * is null, the mapping is skipped and the grid is taken as null.
         */
        private var lookupChars: CharArray? = null
        /**
         * decryptString passes its code through a reflective method, and the Char it gets back
         * sets the grid width.
         */
        private var cipherChar: Char = '\u0000'
        /**
         * Each counter is stepped modulo 128, so it stays within 0..127 once assigned.
         */
        private var stateA: Int = 0
        private var stateB: Int = 1
        private var stateC: Int = 0
        private var stateD: Int = 1

        /**
         * initBytes and initChars must run first, because any later decryptString call reads the
         * fields they set.
         */
        init {
            initBytes()
            initChars()
            ExpandableListView.getPackedPositionForGroup(0)
            android.os.Process.myTid()
            stateC = (stateD + 83) % 128
        }

        @JvmStatic
        fun initChars() {
            lookupChars = charArrayOf()
            cipherChar = '\uf941'
        }

        @JvmStatic
        fun initBytes() {
            byteKey = byteArrayOf()
            keyOffset = 74
        }

        // Builds a reflective method name from byteKey into result[0]
        private fun buildName(index: Byte, keyIndex: Int, offset: Int, result: Array<Any?>) {
            // i starts at 3 - offset * 2 and moves up by one each step. j + 1 bytes are produced:
            // the first is index + 67 (minus j when byteKey is null), and each later byte is the
            // previous one minus byteKey[i].
            var i = 3 - offset * 2
            val j = keyIndex * 3
            var n = index + 67

            val charArray = byteKey
            val decoded = ByteArray(j + 1)

            var stage = -1

            if (charArray == null) {
                n += -j
            }

            // When keyIndex is 0, j is 0 and the loop returns after storing one byte, so byteKey
            // is never read. Each byte becomes a char with high byte zero through the
            // String(byte[], int hibyte) constructor.
            while (true) {
                stage++
                decoded[stage] = n.toByte()
                i++

                if (stage == j) {
                    result[0] = java.lang.String(decoded, 0).toString()
                    return
                }

                n += -charArray!![i]
            }
        }

        // Decodes an obfuscated string by digraphs over the lookup table and stores it in result[0]
        private fun decryptString(index: Int, str: String?, offset: Byte, result: Array<Any?>) {
            // The counter updates inside this method don't change the decoded output, except that
            // stateB + 9 selects a branch for equal pairs.
            stateB = (stateA + 105) % 128
            val key = str?.toCharArray()
            val rd = CipherState()
            var latinMap = lookupChars

            // Each table char is replaced by the Char a reflective static method returns for its
            // code. The results go into a fresh array, so lookupChars itself is not changed.
            if (latinMap != null) {
                val length = latinMap.size
                val decryptedLatinMap = CharArray(length)
                for (i in 0 until length) {
                    val charValue = try {
                        val cache = RuntimeLoader.methodCache
                        // The cache key -1709775791 is also used for the width lookup below, so
                        // whichever call runs first loads the method and the other reuses it.
                        var method = cache[-1709775791]
                        if (method == null) {
                            val cls = RuntimeLoader.loadClass(
                                (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 2313,
                                (TextUtils.indexOf("", '0', 0, 0) + 1).toChar(),
                                24 - (android.os.Process.myPid() shr 22)
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            buildName(0, 0, 0, name)
                            method = cls.getMethod(name[0] as String, Int::class.java)
                            cache[-1709775791] = method
                        }
                        (method as Method).invoke(null, latinMap[i].code) as Char
                    } catch (e: Throwable) {
                        // Rethrows the wrapped cause, so callers see the exception of the invoked
                        // method rather than the reflection wrapper.
                        throw e.cause ?: e
                    }
                    decryptedLatinMap[i] = charValue
                }
                latinMap = decryptedLatinMap
            }
            // latin1.code is the grid width: it is the row length used to turn a (row, column)
            // pair into a latinMap index.
            val latin1 = try {
                val cache = RuntimeLoader.methodCache
                var method = cache[-1709775791]
                if (method == null) {
                    val loaderIndex = android.os.Process.getGidForName("") + 2314
                    val loaderChar = KeyEvent.getDeadChar(0, 0).toChar()
                    val packed = ExpandableListView.getPackedPositionForChild(0, 0)
                    val cls = RuntimeLoader.loadClass(
                        loaderIndex,
                        loaderChar,
                        (if (packed < 0L) -1 else if (packed == 0L) 0 else 1) + 25
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    buildName(0, 0, 0, name)
                    method = cls.getMethod(name[0] as String, Int::class.java)
                    cache[-1709775791] = method
                }
                (method as Method).invoke(null, cipherChar.code) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // index is the output length, and key must hold at least index chars.
            val decoded = CharArray(index)
            var startIdx = index
            var i: Int
            // An odd length decodes its last char alone, shifted down by offset, which leaves an
            // even count for the pair loop. For example, index 21 decodes key[20] alone and pairs
            // chars 0 to 19.
            if (index % 2 != 0) {
                stateA = (stateB + 115) % 128
                startIdx -= 1
                decoded[startIdx] = (key!![startIdx].code - offset).toChar()
            }
            if (startIdx > 1) {
                rd.index = 0
                while (rd.index < startIdx) {
                    rd.firstChar = key!![rd.index]
                    rd.secondChar = key[rd.index + 1]
                    // A pair of equal chars bypasses the grid and is shifted by offset.
                    if (rd.firstChar == rd.secondChar) {
                        val j = stateB + 9
                        stateA = j % 128
                        if (j % 2 != 0) {
                            decoded[rd.index] = (rd.firstChar.code - offset).toChar()
                            decoded[rd.index / 0] = (rd.secondChar.code + offset).toChar()
                        } else {
                            decoded[rd.index] = (rd.firstChar.code - offset).toChar()
                            decoded[rd.index + 1] = (rd.secondChar.code - offset).toChar()
                        }
                    } else {
                        // The reflective method receives the CipherState and the width, and its
                        // Int result is compared with secondColumn to choose one of three grid
                        // rules. The row and column fields of the CipherState are read after this
                        // call.
                        val result: Int = try {
                            val cache = RuntimeLoader.methodCache
                            var method = cache[700818725]
                            if (method == null) {
                                val loaderIndex = 1918 - TextUtils.indexOf("", '0', 0, 0)
                                val loaderChar = Color.green(0).toChar()
                                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                                val cls = RuntimeLoader.loadClass(
                                    loaderIndex,
                                    loaderChar,
                                    29 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                buildName(55, 0, 0, name)
                                method = cls.getMethod(
                                    name[0] as String,
                                    Any::class.java, Any::class.java, Int::class.java, Any::class.java,
                                    Any::class.java, Int::class.java, Any::class.java, Any::class.java,
                                    Int::class.java, Any::class.java, Any::class.java, Int::class.java,
                                    Any::class.java
                                )
                                cache[700818725] = method
                            }
                            (method as Method).invoke(
                                null,
                                rd, rd, latin1.code, rd, rd, latin1.code, rd, rd, latin1.code, rd, rd, latin1.code, rd
                            ) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        // On a match, the first char comes from an index returned by another
                        // reflective call, and the second from secondRow * width + secondColumn.
                        if (result == rd.secondColumn) {
                            stateB = (stateA + 41) % 128
                            val column: Int = try {
                                val cache = RuntimeLoader.methodCache
                                var method = cache[-248084636]
                                if (method == null) {
                                    val cls = RuntimeLoader.loadClass(
                                        1721 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                                        ((ViewConfiguration.getKeyRepeatDelay() shr 16) + 48634).toChar(),
                                        (android.os.Process.myTid() shr 22) + 24
                                    ) as Class<*>
                                    val name = arrayOfNulls<Any>(1)
                                    buildName(6, 0, 0, name)
                                    method = cls.getMethod(
                                        name[0] as String,
                                        Any::class.java, Any::class.java, Int::class.java, Int::class.java,
                                        Any::class.java, Any::class.java, Int::class.java, Int::class.java,
                                        Any::class.java, Int::class.java, Any::class.java
                                    )
                                    cache[-248084636] = method
                                }
                                (method as Method).invoke(
                                    null,
                                    rd, rd, latin1.code, latin1.code, rd, rd, latin1.code, latin1.code, rd, latin1.code, rd
                                ) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            val char1: Char = latinMap!![column]
                            val char2: Char =
                                latinMap[rd.secondRow * latin1.code + rd.secondColumn]
                            decoded[rd.index] = char1
                            decoded[rd.index + 1] = char2
                        } else if (rd.firstRow == rd.secondRow) {
                            // Same row: each column is replaced by IntMath.addMod(column, width,
                            // 1, width) and written back before the lookup. With width 5, row 2
                            // and a new column 3, the index is 13.
                            val num1: Int = IntMath.addMod(rd.firstColumn, latin1.code, 1, latin1.code)
                            val num2: Int = IntMath.addMod(rd.secondColumn, latin1.code, 1, latin1.code)
                            rd.firstColumn = num1
                            rd.secondColumn = num2
                            val char1: Char = latinMap!![rd.firstRow * latin1.code + num1]
                            val char2: Char = latinMap[rd.secondRow * latin1.code + num2]
                            decoded[rd.index] = char1
                            decoded[rd.index + 1] = char2
                        } else {
                            // Different rows: the columns are swapped. With width 5, rows 1 and 3
                            // and columns 4 and 0, the indices are 1*5+0 = 5 and 3*5+4 = 19.
                            val num1: Int = rd.firstRow * latin1.code + rd.secondColumn
                            val num2: Int = rd.secondRow * latin1.code + rd.firstColumn
                            decoded[rd.index] = latinMap!![num1]
                            decoded[rd.index + 1] = latinMap[num2]
                        }
                    }
                    // Moves to the next pair, two chars on.
                    rd.index += 2
                }
            }

            stateB = (stateA + 19) % 128

            // This pass runs only after all substitutions, and XORs every output char with 13722,
            // the odd tail char included.
            i = 0
            while (i < index) {
                decoded[i] = (decoded[i].code xor 13722).toChar()
                i++
            }

            // Callers read the decoded string from slot 0.
            result[0] = String(decoded)
        }
    }
}
