/*
 * Reports, as a long device parameter, the total capacity in bytes of the filesystem that holds
 * the data directory. getDeviceData calls totalStorageBytes, which queries StatFs and wraps
 * totalBytes in a LongValue; the companion counters it updates feed no branch. Loading the nested
 * Initializer sets up two byte tables that are turned into Latin-1 strings by running sums, along
 * with a character decoder built on reflectively resolved, cached methods. The register routine
 * combines these to load a class, call a static method and pass a field value to a Set method on
 * the result.
 */
package atd.u

import android.graphics.Color
import android.os.Environment
import android.os.StatFs
import android.os.SystemClock
import android.text.TextUtils
import android.view.ViewConfiguration
import atd.a.getMessageVersion
import atd.az.getAdditionalDetails
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKReferenceNumber
import hooks.ReflectionHook
import java.lang.reflect.Method

/**
 * Retrieves the total storage capacity of the device in bytes
 */
class StorageDeviceParameter : getSDKReferenceNumber() {
    override fun getDeviceData(): DeviceParameterResult {
        stateIndex = (stateCounter + 43) % 128
        val deviceData: DeviceParameterResult = totalStorageBytes()
        stateCounter = (stateIndex + 123) % 128
        return deviceData
    }

    private fun totalStorageBytes() : DeviceParameterResult.Success.LongValue {
        // StatFs.totalBytes is the filesystem's total size, not its free space, whatever the
        // variable on the next line is called.
        val bytes = StatFs(Environment.getDataDirectory().path).totalBytes
        val availableStorageBytes = DeviceParameterResult.Success.LongValue(bytes)

        // getDeviceData overwrites this counter right after the return, so only its later value
        // persists.
        stateCounter = (stateIndex + 85) % 128
        return availableStorageBytes
    }

    /**
     * Holds the encoded name tables used to resolve methods by reflection.
     */
    class Initializer private constructor() {
        constructor(marker: Byte) : this()

        companion object {
            private var primaryTable: ByteArray? = null
            private var primaryTableKey = 0
            private var secondaryTable: ByteArray? = null
            private var secondaryTableKey = 0
            private var baseCounter = 0
            private var derivedCounter = 0
            private var registerIndex = 0
            private var registerCounter = 0
            private var cipherKey = 0L

            init {
                initSecondaryTable()
                baseCounter = 0
                derivedCounter = 1
                initPrimaryTable()
                registerIndex = 0
                registerCounter = 1
                cipherKey = 1418331030592562576L
            }

            // Decodes a string character by character through methods resolved and cached at runtime.
            private fun decodeString(encoded: String?, length: Int, out: Array<Any?>) {
                val stepMethodKey = -719904898
                val charMethodKey = -1024136788
                val chars = encoded?.toCharArray()
                val details = getAdditionalDetails()
                // The returned char array is worked on in place below; its first four entries
                // serve as a repeating key and are dropped from the result.
                val decoded = getAdditionalDetails.getDeviceData(cipherKey xor 0x3c0ae1afdad8d0adL, chars, length)
                details.getDeviceData = 4
                // Each pass reads its position from details.getDeviceData and stops once it
                // reaches the array size. The loop body assigns only getSDKTransactionID directly,
                // so advancing the position depends on the reflected step call.
                while (true) {
                    val position = details.getDeviceData
                    if (position >= decoded.size) {
                        break
                    }
                    derivedCounter = (baseCounter + 9) % 128
                    val offset = position - 4
                    details.getSDKTransactionID = offset
                    // Each character from index 4 on is XORed with one of the four leading
                    // characters, chosen by position % 4; position 5 uses decoded[1], and position
                    // 8 uses decoded[0].
                    val mixed = (decoded[position].code xor decoded[position % 4].code).toLong()
                    val key = cipherKey
                    // A resolved Method is stored in the shared cache under a fixed int key, so
                    // the reflective lookup happens only when the key is absent and later passes
                    // reuse it.
                    val methodCache = try {
                        val cache = getMessageVersion.timedout
                        var charMethod = cache[charMethodKey]
                        if (charMethod == null) {
                            val cls = getMessageVersion.getSDKTransactionID(
                                (ViewConfiguration.getKeyRepeatDelay() shr 16) + 2749,
                                (54837 - TextUtils.indexOf("", '0')).toChar(),
                                29 - (ViewConfiguration.getScrollBarSize() shr 8)
                            ) as Class<*>
                            val longType = java.lang.Long.TYPE
                            charMethod = cls.getMethod("", longType, longType, longType)
                            cache[charMethodKey] = charMethod
                        }
                        // This is a static invocation (null receiver) taking the mixed value, the
                        // offset past the four key characters and the cipher key; the returned
                        // Char replaces the character in place.
                        decoded[position] = (charMethod as Method).invoke(null, mixed, offset.toLong(), key) as Char
                        cache
                    } catch (e: Throwable) {
                        // Reflection wraps callee exceptions in InvocationTargetException, so
                        // rethrowing the cause surfaces the original error; the Throwable itself
                        // is rethrown when it has no cause.
                        throw e.cause ?: e
                    }
                    try {
                        var stepMethod = methodCache[stepMethodKey]
                        if (stepMethod == null) {
                            val cls = getMessageVersion.getSDKTransactionID(
                                -16775815 - Color.rgb(0, 0, 0),
                                ((ViewConfiguration.getPressedStateDuration() shr 16) + 16690).toChar(),
                                22 - Color.red(0)
                            ) as Class<*>
                            val zero: Byte = 0
                            val name = arrayOfNulls<Any>(1)
                            // With all-zero arguments, decodeSecondary produces a one-byte name
                            // without reading the secondary table.
                            decodeSecondary(zero, zero, zero.toShort(), name)
                            stepMethod = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            methodCache[stepMethodKey] = stepMethod
                        }
                        (stepMethod as Method).invoke(null, details, details)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // Example: a 10-character array yields a 6-character string built from positions 4
                // through 9.
                val result = String(decoded, 4, decoded.size - 4)
                val step = baseCounter + 9
                derivedCounter = step % 128
                // baseCounter is set to 0 in init and never changed, so step is 9, which is odd,
                // and out[0] is set on the plain path.
                if (step % 2 == 0) {
                    30 / 0
                    out[0] = result
                    return
                }
                out[0] = result
            }

            // Resolves a set by reflection and adds a value looked up by field name to it.
            private fun register() {
                registerIndex = (registerCounter + 47) % 128
                val table = primaryTable!!
                // One table byte seeds all three decodePrimary arguments; the start value is that
                // byte minus one, truncated back to a signed byte.
                val seed = table[36]
                val traced = arrayOfNulls<Any>(1)
                decodePrimary((seed - 1).toByte().toInt(), seed.toInt(), seed.toInt(), traced)
                // The name is reported to the hook first, then decoded again from the same seed
                // and loaded with Class.forName.
                ReflectionHook.onLookup(traced[0] as String, null, "getSDKReferenceNumber")
                val index = registerIndex
                registerCounter = (index + 45) % 128
                registerCounter = (index + 79) % 128
                val target = try {
                    val classSeed = table[36]
                    val className = arrayOfNulls<Any>(1)
                    decodePrimary((classSeed - 1).toByte().toInt(), classSeed.toInt(), classSeed.toInt(), className)
                    val cls = Class.forName(className[0] as String)
                    val methodSeed = (table[18] - 1).toByte()
                    val methodName = arrayOfNulls<Any>(1)
                    decodePrimary(36, methodSeed.toInt(), methodSeed.toInt(), methodName)
                    // The method is looked up with no parameter types and invoked statically; its
                    // return value is the receiver of the Set call below.
                    cls.getMethod(methodName[0] as String).invoke(null)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val value = atd.ap.getSDKTransactionID::class.java.getField("getDeviceData").get(null)
                try {
                    val uptimeMillis = SystemClock.uptimeMillis()
                    // Maps uptime to -1, 0 or 1. Uptime is counted from boot, so on a running
                    // device this is normally 1, and that becomes the decode length argument.
                    val sign = if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1
                    val decoded = arrayOfNulls<Any>(1)
                    decodeString("", sign, decoded)
                    val name = (decoded[0] as String).intern()
                    // The method is resolved on the Set interface with one Object parameter, so
                    // target must implement Set or invoke throws IllegalArgumentException; the
                    // Boolean result is discarded.
                    Set::class.java.getMethod(name, Any::class.java).invoke(target, value) as Boolean
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                registerCounter = (registerIndex + 39) % 128
            }

            // Builds a string from the primary table.
            private fun decodePrimary(start: Int, lengthSeed: Int, valueSeed: Int, out: Array<Any?>) {
                // Bytes are built as running sums. The first byte is valueSeed * 6 + 97, and each
                // later byte adds table[position] - 8. Because position is incremented first, the
                // first table read is at start + 5.
                var position = start + 4
                val table = primaryTable
                var value = valueSeed * 6 + 97
                val scaled = lengthSeed * 17
                // The output length is 38 - lengthSeed * 17, so lengthSeed 0 gives 38 bytes, 1
                // gives 21 and 2 gives 4. A value of 3 or more makes the size negative, and
                // ByteArray then throws NegativeArraySizeException.
                val bytes = ByteArray(38 - scaled)
                val last = 37 - scaled
                var index = 0
                if (table == null) {
                    value = value + last - 8
                }
                while (true) {
                    position++
                    bytes[index] = value.toByte()
                    if (index == last) {
                        // ISO-8859-1 maps each byte to exactly one char, and toByte keeps only the
                        // low 8 bits of the Int sum, so overflow wraps instead of failing.
                        out[0] = String(bytes, Charsets.ISO_8859_1)
                        return
                    }
                    index++
                    value = value + table!![position] - 8
                }
            }

            // Builds a string from the secondary table.
            private fun decodeSecondary(first: Byte, second: Byte, third: Short, out: Array<Any?>) {
                // This uses the same running-sum scheme: the first byte is 101 - third * 3, the
                // length is first * 3 + 1 and reads begin at table index 4 - second * 3. For
                // example, first 1 and second 0 give four bytes using table[4] to table[6].
                var value = 101 - third * 3
                val last = first * 3
                val table = secondaryTable
                var position = 3 - second * 3
                val bytes = ByteArray(last + 1)
                var index = 0
                if (table == null) {
                    value = position + value
                }
                while (true) {
                    bytes[index] = value.toByte()
                    if (index == last) {
                        out[0] = String(bytes, Charsets.ISO_8859_1)
                        return
                    }
                    position++
                    index++
                    value = table!![position] + value
                }
            }

            @JvmStatic
            fun initPrimaryTable() {
                primaryTable = byteArrayOf()
                primaryTableKey = 222
            }

            @JvmStatic
            fun initSecondaryTable() {
                secondaryTable = byteArrayOf()
                secondaryTableKey = 252
            }
        }
    }

    companion object {
        private var stateIndex = 0
        private var stateCounter: Int = 1

        private var seedLong: Long = 0L

        init {
            stateCounter = 1
            initSeed()
            TextUtils.indexOf("", "")
            // Constructing the marker loads the nested Initializer class, which runs its companion
            // init and sets both tables.
            Initializer(0)
            // With stateIndex still 0 the counter starts at 89, so the first getDeviceData call
            // sets the index to (89 + 43) % 128 = 4.
            stateCounter = (stateIndex + 89) % 128
        }

        @JvmStatic
        fun initSeed() {
            seedLong = -8113824088204103214L
        }
    }
}
