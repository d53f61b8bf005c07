/*
 * Reads one application parameter and reports it as a DeviceParameterResult; the lookup key is not
 * stored as text but rebuilt at runtime by decodeString. The deviceData getter decodes the key,
 * looks the value up in ApplicationParameters, passes any value through
 * getSDKTransactionID.getSDKReferenceNumber and wraps a non-null outcome with
 * DeviceParameterResults.fromBoolean. The companion holds state shared by every instance: counters
 * that each call advances modulo 128 and whose parity picks branches, plus the keyBytes and
 * encodedChars tables that its init block fills before any decoding runs. decodeString resolves
 * its helper methods by reflection once and caches them in ReflectionCache.methods, with method
 * names built by decodeName from keyBytes.
 */
package atd.v

import atd.decoding.ChallengeResultError
import atd.reflection.ReflectionCache
import atd.settings.ApplicationParameters

import results.DeviceParameterResults

import android.app.Application
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKTransactionID

import java.lang.reflect.Method

/**
 * Device parameter that reads a value from [parameters] and reports it as a boolean.
 */
class AuthenticationRequestParameters private constructor(
    application: Application,
    private val parameters: ApplicationParameters
) : com.adyen.threeds2.internal.deviceinfo.parameter.getSDKReferenceNumber() {

    /**
     * The primary constructor is private, so every instance is created here, with an
     * ApplicationParameters built from the same application.
     */
    constructor(application: Application) : this(application, ApplicationParameters(application))

    /**
     * Every read recomputes the value and also advances the shared counters, so two reads can take
     * different branches.
     */
    override val deviceData: DeviceParameterResult
        get() {
            // The unreduced sum picks the branch by its parity, and the sum modulo 128 is kept in
            // deviceDataState; after the init block sdkState is 3, so the first read gives 116,
            // which is even, and the else branch decodes with reverse set to true.
            val first = sdkState + 113
            deviceDataState = first % 128
            val sdkTransactionID: String?
            if (first % 2 != 0) {
                val key = arrayOfNulls<Any>(1)
                // Both branches differ only in the reverse flag; the decoded text in key[0] is
                // cast to String and interned before it is used as the lookup key.
                decodeString("", intArrayOf(), false, key)
                sdkTransactionID = parameters.getValue((key[0] as String).intern())
            } else {
                val key = arrayOfNulls<Any>(1)
                decodeString("", intArrayOf(), true, key)
                sdkTransactionID = parameters.getValue((key[0] as String).intern())
            }
            // A missing value skips the parsing and goes straight to the failure result.
            if (sdkTransactionID != null) {
                // This is the second counter step: with deviceDataState 116 the sum is 119, which
                // is odd, so the else branch at the parse call below runs.
                val second = deviceDataState + 3
                sdkState = second % 128
                if (second % 2 == 0) {
                    val parsed = getSDKTransactionID.getSDKReferenceNumber(sdkTransactionID)
                    @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
                    val quotient = 82 / 0
                    if (parsed != null) {
                        return DeviceParameterResults.fromBoolean(parsed)
                    }
                } else {
                    // A non-null parse result becomes a boolean DeviceParameterResult; a null one
                    // falls through to the failure.
                    val parsed = getSDKTransactionID.getSDKReferenceNumber(sdkTransactionID)
                    if (parsed != null) {
                        return DeviceParameterResults.fromBoolean(parsed)
                    }
                }
            }
            // Reached when either the looked-up value or its parsed form is null.
            return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        }

    companion object {
        /**
         * Source bytes that decodeName subtracts, one per output byte after the first.
         */
        private var keyBytes: ByteArray? = null
        /**
         * Base for the small byte arguments passed to decodeName; initKeys sets it to 3.
         */
        private var keyIndex: Int = 0
        /**
         * Character table that decodeString maps and then slices.
         */
        private var encodedChars: CharArray? = null
        /**
         * stateA and stateB are advanced by decodeString only, and the parity of stateB plus 7
         * picks the rotation branch.
         */
        private var stateA: Int = 0
        private var stateB: Int = 0
        /**
         * deviceDataState and sdkState are advanced only by the deviceData getter.
         */
        private var deviceDataState: Int = 0
        private var sdkState: Int = 0

        /**
         * Runs once before any decoding: initKeys must come before initEncodedChars, and the final
         * line leaves sdkState at 3 for the first getter call.
         */
        init {
            keyIndex = 0
            // Sets keyIndex to 3, replacing the zero written on the line above.
            initKeys()
            stateA = 0
            stateB = 1
            deviceDataState = 0
            sdkState = 1
            initEncodedChars()
            sdkState = (deviceDataState + 3) % 128
        }

        /**
         * Decodes a string from [encodedChars]; [ints] holds start, length, shift and rotation.
         * The result is stored in out[0].
         */
        private fun decodeString(
            input: String?,
            ints: IntArray,
            reverse: Boolean,
            out: Array<Any?>
        ) {
            // keys of the cached reflective methods
            val advanceKey: Int = -399400818
            val plainCharKey: Int = -502074319
            val flaggedCharKey: Int = 10570995
            val tableCharKey: Int = -1708792688
            // A byte equal to 1 at a position selects the flagged-character method for that
            // position; any other byte selects the plain one.
            val inputBytes = input?.toByteArray(charset(""))
            // Its position field serves as the loop cursor in every pass below and is also handed
            // to the advance method.
            val decodeTemp = ChallengeResultError()

            // ints must hold at least four values: start offset, length, subtracted shift and
            // rotation count.
            val firstNumber = ints[0]
            val secondNumber = ints[1]
            val thirdNumber = ints[2]
            val fourthNumber = ints[3]
            var source = encodedChars

            // Each table character is mapped through a cached static method taking an int; the
            // mapped copy replaces source for this call while encodedChars itself stays unchanged.
            if (source != null) {
                val table: CharArray = source
                val mapped = CharArray(table.size)
                for (index in table.indices) {
                    val current = table[index]
                    mapped[index] = try {
                        val args = arrayOf<Any?>(current.code)
                        val cache = ReflectionCache.methods
                        // The method is resolved only on the first use of its key and reused from
                        // the cache afterwards.
                        var method = cache[tableCharKey]
                        if (method == null) {
                            val actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            val type = ReflectionCache.loadClass(
                                2314 - (if (actionKeyTimeout < 0L) -1 else if (actionKeyTimeout == 0L) 0 else 1),
                                (-1 - TextUtils.lastIndexOf("", '0', 0)).toChar(),
                                24 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                            ) as Class<*>
                            val first = (keyIndex - 3).toByte()
                            val second = (first + 2).toByte()
                            val nameHolder = arrayOfNulls<Any>(1)
                            // With keyIndex 3 this passes 0, 2 and -1, so the name has a single
                            // byte.
                            decodeName(first.toInt(), second, (second - 3).toByte().toShort(), nameHolder)
                            method = type.getMethod(nameHolder[0] as String, Integer.TYPE)
                            cache[tableCharKey] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (th: Throwable) {
                        // Rethrows the underlying cause, so callers see the helper's own exception
                        // rather than the reflective wrapper.
                        throw th.cause ?: th
                    }
                }
                source = mapped
            }

            // Copies secondNumber characters starting at firstNumber; that range must lie inside
            // source.
            var chars = CharArray(secondNumber)
            System.arraycopy(source, firstNumber, chars, 0, secondNumber)

            if (inputBytes != null) {
                stateA = (stateB + 53) % 128
                val decodedChars = CharArray(secondNumber)
                decodeTemp.position = 0
                // The first position is decoded against a NUL previous character; each later one
                // gets the character just decoded.
                var decodedChar = '\u0000'
                while (true) {
                    val position = decodeTemp.position
                    if (position >= secondNumber) {
                        chars = decodedChars
                        break
                    }
                    stateB = (stateA + 71) % 128
                    if (inputBytes[position] == 1.toByte()) {
                        val encryptedChar = chars[position]
                        decodedChars[position] = try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = decodedChar.code
                            args[0] = encryptedChar.code
                            val cache = ReflectionCache.methods
                            var method = cache[flaggedCharKey]
                            if (method == null) {
                                val classId = TextUtils.lastIndexOf("", '0', 0, 0) + 559
                                val classChar = (5485 - ImageFormat.getBitsPerPixel(0)).toChar()
                                val elapsedRealtime = SystemClock.elapsedRealtime()
                                val type = ReflectionCache.loadClass(
                                    classId,
                                    classChar,
                                    24 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)
                                ) as Class<*>
                                val base = keyIndex
                                val second = base.toByte()
                                val nameHolder = arrayOfNulls<Any>(1)
                                // With keyIndex 3 the arguments are 0, 3 and -1.
                                decodeName((base - 3).toByte().toInt(), second, (second - 4).toByte().toShort(), nameHolder)
                                method = type.getMethod(nameHolder[0] as String, Integer.TYPE, Integer.TYPE)
                                cache[flaggedCharKey] = method
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (th: Throwable) {
                            throw th.cause ?: th
                        }
                    } else {
                        val encryptedChar = chars[position]
                        decodedChars[position] = try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = decodedChar.code
                            args[0] = encryptedChar.code
                            val cache = ReflectionCache.methods
                            var method = cache[plainCharKey]
                            if (method == null) {
                                method = (ReflectionCache.loadClass(
                                    201 - ExpandableListView.getPackedPositionGroup(0L),
                                    Color.green(0).toChar(),
                                    Gravity.getAbsoluteGravity(0, 0) + 24
                                ) as Class<*>).getMethod("", Integer.TYPE, Integer.TYPE)
                                cache[plainCharKey] = method
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (th: Throwable) {
                            throw th.cause ?: th
                        }
                    }
                    // Saved before the cursor moves, so the next position chains on this decoded
                    // character.
                    decodedChar = decodedChars[decodeTemp.position]
                    // the invoked method advances decodeTemp to the next position
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = decodeTemp
                        args[0] = decodeTemp
                        val cache = ReflectionCache.methods
                        var method = cache[advanceKey]
                        if (method == null) {
                            val actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            val length = PointF.length(0.0f, 0.0f)
                            val type = ReflectionCache.loadClass(
                                (if (actionKeyTimeout < 0L) -1 else if (actionKeyTimeout == 0L) 0 else 1) + 853,
                                (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1).toChar(),
                                TextUtils.indexOf("", '0', 0, 0) + 25
                            ) as Class<*>
                            val first = (keyIndex - 3).toByte()
                            val second = first
                            val nameHolder = arrayOfNulls<Any>(1)
                            // With keyIndex 3 the arguments are 0, 0 and -1, and the resolved
                            // method takes two Object arguments.
                            decodeName(first.toInt(), second, (second - 1).toByte().toShort(), nameHolder)
                            method = type.getMethod(nameHolder[0] as String, Any::class.java, Any::class.java)
                            cache[advanceKey] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (th: Throwable) {
                        throw th.cause ?: th
                    }
                }
            }

            // A count of zero or less leaves the characters in place.
            if (fourthNumber > 0) {
                val next = stateB + 7
                stateA = next % 128
                if (next % 2 != 0) {
                    val copy = CharArray(secondNumber)
                    System.arraycopy(chars, 1, copy, 0, secondNumber)
                    System.arraycopy(copy, 0, chars, secondNumber - fourthNumber, fourthNumber)
                    System.arraycopy(copy, fourthNumber, chars, 1, secondNumber ushr fourthNumber)
                } else {
                    // Rotates left by fourthNumber: with length 5 and count 2, abcde becomes
                    // cdeab.
                    val copy = CharArray(secondNumber)
                    System.arraycopy(chars, 0, copy, 0, secondNumber)
                    val rest = secondNumber - fourthNumber
                    System.arraycopy(copy, 0, chars, rest, fourthNumber)
                    System.arraycopy(copy, fourthNumber, chars, 0, rest)
                }
            }

            // Reverses the current characters, so abc becomes cba.
            if (reverse) {
                val reversed = CharArray(secondNumber)
                decodeTemp.position = 0
                while (true) {
                    var position = decodeTemp.position
                    if (position >= secondNumber) {
                        break
                    }
                    reversed[position] = chars[secondNumber - position - 1]
                    position++
                    decodeTemp.position = position
                }
                stateB = (stateA + 63) % 128
                chars = reversed
            }

            // Subtracts ints[2] from each character; with a shift of 3, d becomes a.
            if (thirdNumber > 0) {
                stateA = (stateB + 61) % 128
                decodeTemp.position = 0
                while (true) {
                    var position = decodeTemp.position
                    if (position >= secondNumber) {
                        break
                    }
                    chars[position] = chars[position] - ints[2]
                    position++
                    decodeTemp.position = position
                }
            }

            // The caller reads the finished text from out[0]; decodeString returns nothing.
            val result = String(chars)
            stateB = (stateA + 21) % 128
            out[0] = result
        }

        /**
         * Installs the table that decodeString maps and slices; the init block calls it after
         * initKeys.
         */
        @JvmStatic
        fun initEncodedChars() {
            encodedChars = charArrayOf()
        }

        /**
         * Builds a method name from [keyBytes] and stores it in out[0].
         */
        private fun decodeName(i: Int, b: Byte, s: Short, out: Array<Any?>) {
            // The first byte is 104 minus twice b, and each later byte subtracts the next keyBytes
            // entry, read from index s plus 5 onward; with i of 0 the array has one byte and
            // keyBytes is never read.
            var position = s + 4
            val bytes = keyBytes
            val doubled = i * 2
            var value = 104 - b * 2
            // The output length is 1 minus twice i, so i must be zero or negative.
            val result = ByteArray(1 - doubled)
            val last = 0 - doubled
            var index = -1
            // With no keyBytes the first byte comes from last minus position instead of from b.
            if (bytes == null) {
                value = last + -position
                index = -1
            }
            while (true) {
                index++
                result[index] = value.toByte()
                // last equals the final index, so the loop writes exactly the array length and
                // then stops.
                if (index == last) {
                    // each byte becomes the char with the same low eight bits
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                // The offset moves before each read, so the first subtracted entry is at s plus 5.
                position++
                value += -bytes!![position]
            }
        }

        /**
         * keyIndex 3 is the base from which decodeString subtracts 3 to get its zero arguments.
         */
        @JvmStatic
        fun initKeys() {
            keyBytes = byteArrayOf()
            keyIndex = 3
        }
    }
}
