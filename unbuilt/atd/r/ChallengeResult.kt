/*
 * Reports one device parameter as a boolean result. getDeviceData picks a decoding branch from a
 * shared counter and calls decodeString to build a lookup key from the shared encodedChars table.
 * It asks parameterSource for the value under that key and converts the value to a Boolean. It
 * wraps a non-null Boolean with IntMath.toBooleanValue, and a null at either step yields a
 * NULL_OR_BLANK Failure. decodeString runs three methods per char that it resolves by reflection
 * and caches in a shared table, and it builds their names from nameBytes through decodeName. The
 * companion init must fill nameBytes, encodedChars and charKey before any decode, and it also
 * seeds the counters that steer the branches.
 */
package atd.r

import X.IntMath
import android.app.Application
import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import java.lang.reflect.Method

/**
 * Holds the source that is queried in getDeviceData, and is built only through the one-argument
 * constructor below.
 */
class ChallengeResult private constructor(
    application: Application,
    /**
     * The instance of the [atd.q.AuthenticationRequestParameters].
     */
    private val parameterSource: atd.q.AuthenticationRequestParameters
) : com.adyen.threeds2.internal.deviceinfo.parameter.getSDKReferenceNumber() {

    /**
     * Obtains the parameter source by passing the application to atd.q.getSDKTransactionID, and
     * hands both to the private constructor.
     */
    constructor(application: Application) : this(application, atd.q.getSDKTransactionID(application))

    /**
     * Gets its result in three steps: decode a key, look up a String under it, then turn that
     * String into a Boolean, where any null ends in a Failure instead of a Success.
     */
    override fun getDeviceData(): DeviceParameterResult {
        // Worked example: after init flowSeed is 1, so entry is 88 and flowState becomes 88. The
        // even value selects the branch at 43, and flowSeed is changed only at 61.
        val entry = flowSeed + 87
        flowState = entry % 128
        val value: String?
        if (entry % 2 != 0) {
            val key = (8386 - android.os.Process.myPid() % 34).toChar()
            val elapsedRealtime = SystemClock.elapsedRealtime()
            // This is the sign of elapsedRealtime minus 1, and since the clock has run since boot
            // the sign is 1, so the offset is 0 and decoding starts at the head of encodedChars.
            val offset = (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) - 1
            val length = 94 - (ViewConfiguration.getScrollBarFadeDuration() + 92)
            val decoded = arrayOfNulls<Any>(1)
            decodeString(key, offset, length, decoded)
            // Interning makes equal decoded keys share one String instance before they reach the
            // lookup.
            value = parameterSource.getSDKTransactionID((decoded[0] as String).intern())
        } else {
            val key = ((android.os.Process.myPid() shr 22) + 23551).toChar()
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val offset = (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) - 1
            // The shift by 16 gives 0 for any fade duration below 65536, so the length here comes
            // to 18 chars.
            val length = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 18
            val decoded = arrayOfNulls<Any>(1)
            decodeString(key, offset, length, decoded)
            value = parameterSource.getSDKTransactionID((decoded[0] as String).intern())
        }
        // A null lookup result skips the conversion and falls through to the Failure at 70.
        if (value != null) {
            val check = flowSeed + 27
            flowState = check % 128
            if (check % 2 != 0) {
                com.adyen.threeds2.internal.deviceinfo.parameter.getSDKTransactionID.getSDKReferenceNumber(value)
                throw NullPointerException()
            }
            // A null from this conversion also falls through to the Failure, so only a real
            // Boolean becomes a Success.
            val flag: Boolean? = com.adyen.threeds2.internal.deviceinfo.parameter.getSDKTransactionID.getSDKReferenceNumber(value)
            if (flag != null) {
                val exit = flowState + 23
                flowSeed = exit % 128
                if (exit % 2 == 0) {
                    val result: DeviceParameterResult.Success.BooleanValue = IntMath.toBooleanValue(flag)
                    65 / 0
                    return result
                }
                // Wraps the Boolean as DeviceParameterResult.Success.BooleanValue.
                return IntMath.toBooleanValue(flag)
            }
        }
        // Reached when either the looked-up String or its Boolean conversion is null.
        return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
    }

    companion object {
        /**
         * Holds the deltas that decodeName adds to its running value, one byte per output char
         * after the first.
         */
        private var nameBytes: ByteArray? = null
        private var nameSeed = 0
        /**
         * The shared table that decodeString reads each span from, as offset plus index.
         */
        private var encodedChars: CharArray? = null
        /**
         * Passed unchanged as the third argument of the mix step for every char, so every decode
         * depends on it.
         */
        private var charKey: Long = 0L

        // branch counters of the string decoder
        private var phaseA = 0
        private var phaseB = 0

        // branch counters of the device data lookup
        private var flowState = 0
        private var flowSeed = 0

        /**
         * Loads both tables before anything can call decodeString, then resets the four counters
         * to their starting values.
         */
        init {
            initNameBytes()
            phaseA = 0
            phaseB = 1
            flowState = 0
            flowSeed = 1
            loadEncodedChars()
            TextUtils.indexOf("", "", 0)
            TypedValue.complexToFloat(0)
            Color.green(0)
            // With flowSeed at 1, this sets flowState to 60.
            flowState = (flowSeed + 59) % 128
        }

        @JvmStatic
        fun loadEncodedChars() {
            // Replaces the char table and key that decodeString reads, and it runs once from init.
            encodedChars = charArrayOf()
            charKey = 1542718704567169291L
        }

        @JvmStatic
        fun initNameBytes() {
            // Replaces the byte source that decodeName reads, and it runs once from init.
            nameBytes = byteArrayOf()
            nameSeed = 230
        }

        /**
         * Decodes [length] chars of [encodedChars] starting at [offset] through reflectively resolved steps
         * and stores the result in the first slot of [out].
         */
        private fun decodeString(key: Char, offset: Int, length: Int, out: Array<Any?>) {
            // cache keys of the resolved step methods
            val mixKey: Int = -1106061844
            // These fixed keys index the shared Method table, so a step is resolved by reflection
            // only when its lookup returns null, and later calls reuse it.
            val readKey: Int = 1019086628
            val advanceKey: Int = 1947342796
            try {
                // The getDeviceData field of the cursor serves as the loop index. The loop moves
                // on only when the advance method, invoked with the cursor, raises that field, and
                // it ends once the field reaches length.
                val cursor = atd.az.BuildConfig()
                // Holds the Long that the mix step produces for each char, and the second pass
                // turns these Longs into chars.
                val values = LongArray(length)
                cursor.getDeviceData = 0
                while (true) {
                    val index = cursor.getDeviceData
                    if (index >= length) {
                        break
                    }
                    // Worked example: phaseA starts at 0, so step is 125, which is odd and selects
                    // the branch at 181. phaseA changes only at 253.
                    val step = phaseA + 125
                    phaseB = step % 128
                    val longType = Long::class.javaPrimitiveType
                    val intType = Int::class.javaPrimitiveType
                    if (step % 2 == 0) {
                        val source = encodedChars!![offset ushr index]
                        val methods = atd.a.getMessageVersion.timedout
                        var readMethod = methods[readKey]
                        if (readMethod == null) {
                            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                            // The owner class is found through
                            // atd.a.getMessageVersion.getSDKTransactionID from three ints, and
                            // each sign comparison adds only -1, 0 or 1 to its constant.
                            val owner = atd.a.getMessageVersion.getSDKTransactionID(
                                1775 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1),
                                (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1).toChar(),
                                (android.os.Process.myTid() shr 22) + 32
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(0, 0, 1, name)
                            // The read step takes the char code as its single int argument and
                            // returns a Long.
                            readMethod = owner.getMethod(name[0] as String, intType)
                            methods[readKey] = readMethod
                        }
                        val read = (readMethod as Method).invoke(null, source.code) as Long
                        val position: Long = cursor.getDeviceData.toLong()
                        val charKeyValue = charKey
                        var mixMethod = methods[mixKey]
                        if (mixMethod == null) {
                            val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                            mixMethod = (atd.a.getMessageVersion.getSDKTransactionID(
                                (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 440,
                                (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar(),
                                (android.os.Process.myPid() shr 22) + 37
                            ) as Class<*>).getMethod("", longType, longType, longType, intType)
                            methods[mixKey] = mixMethod
                        }
                        // Mixes the read value, the char's position, charKey and the key char's
                        // code into the Long stored for this position.
                        values[index] = (mixMethod as Method).invoke(null, read, position, charKeyValue, key.code) as Long
                        var advanceMethod = methods[advanceKey]
                        if (advanceMethod == null) {
                            val ownerId = android.os.Process.getGidForName("") + 1920
                            val ownerChar = (android.os.Process.myPid() shr 22).toChar()
                            val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val owner = atd.a.getMessageVersion.getSDKTransactionID(
                                ownerId, ownerChar,
                                29 - (if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1)
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(0, 0, 0, name)
                            // The advance step takes two Object parameters and receives the same
                            // cursor for both of them.
                            advanceMethod = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            methods[advanceKey] = advanceMethod
                        }
                        (advanceMethod as Method).invoke(null, cursor, cursor)
                    } else {
                        // The span read runs from offset to offset plus length minus 1, and an
                        // index past the table end throws, and that error reaches the catch below.
                        val source = encodedChars!![offset + index]
                        val methods = atd.a.getMessageVersion.timedout
                        var readMethod = methods[readKey]
                        if (readMethod == null) {
                            val complexToFloat = TypedValue.complexToFloat(0)
                            val owner = atd.a.getMessageVersion.getSDKTransactionID(
                                1774 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1),
                                KeyEvent.normalizeMetaState(0).toChar(),
                                32 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(0, 0, 1, name)
                            readMethod = owner.getMethod(name[0] as String, intType)
                            methods[readKey] = readMethod
                        }
                        val read = (readMethod as Method).invoke(null, source.code) as Long
                        val position: Long = cursor.getDeviceData.toLong()
                        val charKeyValue = charKey
                        var mixMethod = methods[mixKey]
                        if (mixMethod == null) {
                            val uptimeMillis = SystemClock.uptimeMillis()
                            mixMethod = (atd.a.getMessageVersion.getSDKTransactionID(
                                442 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1),
                                (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar(),
                                37 - View.MeasureSpec.getSize(0)
                            ) as Class<*>).getMethod("", longType, longType, longType, intType)
                            methods[mixKey] = mixMethod
                        }
                        values[index] = (mixMethod as Method).invoke(null, read, position, charKeyValue, key.code) as Long
                        var advanceMethod = methods[advanceKey]
                        if (advanceMethod == null) {
                            val complexToFloat = TypedValue.complexToFloat(0)
                            val ownerId = 1919 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)
                            val ownerChar = Gravity.getAbsoluteGravity(0, 0).toChar()
                            val minVolume = AudioTrack.getMinVolume()
                            val owner = atd.a.getMessageVersion.getSDKTransactionID(
                                ownerId, ownerChar,
                                (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 29
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(0, 0, 0, name)
                            advanceMethod = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            methods[advanceKey] = advanceMethod
                        }
                        (advanceMethod as Method).invoke(null, cursor, cursor)
                    }
                }
                // The second pass narrows each Long to its low 16 bits as a Char, so for example
                // 0x10041 becomes toInt 65601 and then char code 0x41.
                val chars = CharArray(length)
                // Resets the cursor, since the first loop left getDeviceData equal to length.
                cursor.getDeviceData = 0
                while (true) {
                    val index = cursor.getDeviceData
                    if (index >= length) {
                        break
                    }
                    chars[index] = values[index].toInt().toChar()
                    val methods = atd.a.getMessageVersion.timedout
                    var advanceMethod = methods[advanceKey]
                    if (advanceMethod == null) {
                        val owner = atd.a.getMessageVersion.getSDKTransactionID(
                            1919 - ExpandableListView.getPackedPositionType(0L),
                            (KeyEvent.getMaxKeyCode() shr 16).toChar(),
                            28 - TextUtils.indexOf("", '0', 0)
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 0, name)
                        advanceMethod = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        methods[advanceKey] = advanceMethod
                    }
                    (advanceMethod as Method).invoke(null, cursor, cursor)
                }
                val result = String(chars)
                val exit = phaseB + 89
                phaseA = exit % 128
                if (exit % 2 != 0) {
                    throw NullPointerException()
                }
                // The string is handed back through the first slot of out instead of a return
                // value.
                out[0] = result
            } catch (e: Throwable) {
                // reflective calls wrap the real failure
                val cause = e.cause
                // Any Throwable that has a cause is unwrapped one level, not only reflection
                // wrappers, so callers see the inner exception.
                if (cause != null) {
                    throw cause
                }
                throw e
            }
        }

        /**
         * Builds a method name from [nameBytes] and stores it in the first slot of [out].
         */
        private fun decodeName(count: Short, start: Int, seed: Int, out: Array<Any?>) {
            // The name has count times 4 plus 1 chars, and with count 0, as in every call here,
            // the loop returns after writing only the starting value, so nameBytes is never read.
            val last = count * 4
            val source = nameBytes
            // Keeps a running sum that starts from the seed, and each later byte adds the next
            // source byte to it.
            var value = 113 - seed * 5
            // Reading starts at start times 2 plus 4 in nameBytes and moves forward one byte per
            // char.
            var index = start * 2 + 4
            val bytes = ByteArray(last + 1)
            var position = -1
            // When there is no source, the starting value is shifted by last and the read index
            // moves one step ahead.
            if (source == null) {
                value = last + value
                index++
            }
            while (true) {
                position++
                bytes[position] = value.toByte()
                if (position == last) {
                    // each byte becomes one char with a zero high byte
                    out[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                    return
                }
                value += source!![index]
                index++
            }
        }
    }
}
