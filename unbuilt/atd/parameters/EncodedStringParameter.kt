/*
 * Produces one device string parameter: getDeviceData calls decodeValue, which runs decode over
 * fixed inputs and wraps the resulting string in a StringValue. decode builds each output char by
 * calling four static methods that ReflectionCache resolves by integer key, then XORs the result
 * with three key fields masked by KEY_MASK. The companion init block runs initTable and initKeys,
 * so the byte table and key fields are set before any decode call. The counter fields are shared
 * mutable state, rewritten with modulo-128 arithmetic on each call.
 */
package atd.parameters

import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import atd.cipher.ChallengeResultTimeout
import atd.runtime.ReflectionCache
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import java.lang.reflect.Method

class EncodedStringParameter : com.adyen.threeds2.internal.deviceinfo.parameter.getSDKReferenceNumber() {

    class Marker private constructor() { constructor(ActionBar: Byte) : this() }

    companion object {
        // Mask shared by the three key parts mixed into every decoded char
        private val KEY_MASK: Long = 0xc5b1da3056f32fb6uL.toLong()

        /**
         * Byte table read by decodeLiteralAlt when building method names; set by initTable during
         * companion initialisation.
         */
        private var performHapticFeedback: ByteArray? = null
        private var PerformHapticFeedback: Int = 0
        private var authlocalData: Int = 0
        /**
         * The three key parts below are set only by initKeys; decode XORs each with KEY_MASK and
         * mixes all three into every output char.
         */
        private var authlocalDataHeaders: Long = 0L
        private var authlocalDatauserReference: Char = '\u0000'
        /**
         * Counters are always reduced modulo 128, so after the first update they stay in 0..127.
         */
        private var stepCounter: Int = 0
        private var loopCounter: Int = 0
        private var getMarkdownText: Int = 0
        private var authlocalSecurity: Int = 0

        /**
         * initTable runs first and initKeys runs last, so the table and keys are ready before
         * decodeValue can run.
         */
        init {
            initTable()
            stepCounter = 0
            loopCounter = 1
            getMarkdownText = 0
            authlocalSecurity = 1
            initKeys()
            ViewConfiguration.getPressedStateDuration()
            TypedValue.complexToFloat(0)
            Marker(0.toByte())
            // With getMarkdownText reset to 0 just above, this sets authlocalSecurity to 75.
            authlocalSecurity = (getMarkdownText + 75) % 128
        }

        // Decodes an obfuscated literal; each step runs through cipher methods resolved by reflection
        private fun decode(
            str: String,
            str2: String,
            c: Char,
            str3: String,
            len: Int,
            result: Array<Any?>,
        ) {
            // Keys into ReflectionCache.methodCache; each of the four methods is looked up once
            // and then reused from the cache on later iterations and calls.
            val fourthMethodKey: Int = -919285918
            val thirdMethodKey: Int = 484986213
            val secondMethodKey: Int = -2032575242
            val firstMethodKey: Int = 262890898
            // The length of str3 fixes the output length; str seeds the per-position chars and
            // str2 supplies the chars that the looked-up methods mix.
            val arrMsg: CharArray = str3.toCharArray()
            val arrContentView: CharArray = str2.toCharArray()
            val arrAppAuthenticatorProvider: CharArray = str.toCharArray()
            val arrBox: ChallengeResultTimeout = ChallengeResultTimeout()
            val arrForegroundColor: CharArray = CharArray(arrAppAuthenticatorProvider.size)
            val arrBackgroundColor: CharArray = CharArray(arrContentView.size)
            // The copies are the arrays mutated inside the loop; later iterations read the values
            // written by earlier ones.
            System.arraycopy(arrAppAuthenticatorProvider, 0, arrForegroundColor, 0, arrForegroundColor.size)
            System.arraycopy(arrContentView, 0, arrBackgroundColor, 0, arrBackgroundColor.size)
            // Seeds the first char with c, for example a code of 65 XOR 1 gives 64.
            arrForegroundColor[0] = arrForegroundColor[0].code.xor(c.code).toChar()
            // Adds len to the third char, so str2 needs at least three chars; decodeValue passes
            // four, and with len 0 the char stays unchanged.
            arrBackgroundColor[2] = arrBackgroundColor[2].code.plus(len.toChar().code).toChar()
            val arrTemp: CharArray = CharArray(arrMsg.size)
            // position is the loop index: each pass writes arrTemp[position] and then advances it
            // by one.
            arrBox.position = 0
            loopCounter = (stepCounter + 115) % 128
            while (arrBox.position < arrTemp.size) {
                loopCounter = (stepCounter + 25) % 128
                try {
                    val methodCache = ReflectionCache.methodCache
                    var firstMethod: Any? = methodCache.get(firstMethodKey)
                    // Cache miss: resolve the owner class, build the method name with
                    // decodeLiteralAlt, and store the Method for reuse.
                    if (firstMethod == null) {
                        val ownerClass = ReflectionCache.resolveClass(
                            1862 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                            (KeyEvent.getMaxKeyCode() shr 16).toChar(),
                            21 - (ViewConfiguration.getTouchSlop() shr 8),
                        ) as Class<*>
                        val start: Byte = 0
                        val shift: Byte = (start + 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeLiteralAlt(start.toInt(), shift.toInt(), (shift - 1).toShort(), name)
                        firstMethod = ownerClass.getMethod(name[0] as String, Any::class.java)
                        methodCache.put(firstMethodKey, firstMethod)
                    }
                    // The returned int indexes arrBackgroundColor, so it must be below that
                    // array's size.
                    val firstIndex = (firstMethod as Method).invoke(null, arrBox) as Int
                    var secondMethod: Any? = methodCache.get(secondMethodKey)
                    if (secondMethod == null) {
                        val classId = (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 225
                        val classKey = ExpandableListView.getPackedPositionGroup(0L).toChar()
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        secondMethod = (ReflectionCache.resolveClass(
                            classId,
                            classKey,
                            44 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1),
                        ) as Class<*>).getMethod("", Any::class.java)
                        methodCache.put(secondMethodKey, secondMethod)
                    }
                    val secondIndex = (secondMethod as Method).invoke(null, arrBox) as Int

                    // Uses position mod 4, so the mixing repeats every four positions of
                    // arrForegroundColor.
                    val mixedFirst = arrForegroundColor[arrBox.position % 4].code * 32718
                    val firstChar = arrBackgroundColor[firstIndex]
                    val thirdArgs = arrayOfNulls<Any>(3)
                    thirdArgs[2] = firstChar.code
                    thirdArgs[1] = mixedFirst
                    thirdArgs[0] = arrBox
                    var thirdMethod: Any? = methodCache.get(thirdMethodKey)
                    val intType = Int::class.javaPrimitiveType
                    if (thirdMethod == null) {
                        val ownerClass = ReflectionCache.resolveClass(
                            TextUtils.getCapsMode("", 0, 0) + 2446,
                            KeyEvent.getDeadChar(0, 0).toChar(),
                            18 - ExpandableListView.getPackedPositionType(0L),
                        ) as Class<*>
                        val start: Byte = 0
                        val shift: Byte = start
                        val name = arrayOfNulls<Any>(1)
                        decodeLiteralAlt(start.toInt(), shift.toInt(), shift.toShort(), name)
                        thirdMethod = ownerClass.getMethod(name[0] as String, Any::class.java, intType, intType)
                        methodCache.put(thirdMethodKey, thirdMethod)
                    }
                    (thirdMethod as Method).invoke(null, *thirdArgs)

                    val mixedSecond = arrForegroundColor[secondIndex].code * 32718
                    val secondChar = arrBackgroundColor[firstIndex]
                    val fourthArgs = arrayOfNulls<Any>(2)
                    fourthArgs[1] = secondChar.code
                    fourthArgs[0] = mixedSecond
                    var fourthMethod: Any? = methodCache.get(fourthMethodKey)
                    if (fourthMethod == null) {
                        val classId = 2969 - (ViewConfiguration.getTapTimeout() shr 16)
                        val classKey = (9912 - TextUtils.lastIndexOf("", '0')).toChar()
                        val complexToFloat = TypedValue.complexToFloat(0)
                        fourthMethod = (ReflectionCache.resolveClass(
                            classId,
                            classKey,
                            37 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1),
                        ) as Class<*>).getMethod("", intType, intType)
                        methodCache.put(fourthMethodKey, fourthMethod)
                    }
                    // The fourth method takes two ints and returns the mixed Char that is written
                    // back into the state below.
                    val mixedChar = (fourthMethod as Method).invoke(null, *fourthArgs) as Char

                    // Writing back changes what later positions read, so each output char depends
                    // on every char decoded before it.
                    arrBackgroundColor[secondIndex] = mixedChar
                    arrForegroundColor[secondIndex] = arrBox.currentChar
                    val outputChar: Char = arrForegroundColor[secondIndex]
                    val index: Int = arrBox.position
                    // XORs the state char with the message char and the three masked key parts;
                    // the result is then truncated to Int and then to Char, so only the low 16
                    // bits survive.
                    arrTemp[index] = (outputChar.code.toLong() xor arrMsg[index].code.toLong() xor
                            (authlocalDataHeaders xor KEY_MASK) xor
                            (authlocalData.toLong() xor KEY_MASK).toInt().toLong() xor
                            (authlocalDatauserReference.code.toLong() xor KEY_MASK).toInt().toChar().code.toLong()).toInt().toChar()
                    arrBox.position = index + 1
                    stepCounter = (loopCounter + 99) % 128
                } catch (e: Throwable) {
                    // Method.invoke wraps exceptions thrown by the target in
                    // InvocationTargetException; rethrowing the cause lets callers see the
                    // underlying error.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            }
            // The string is returned through the first slot of the caller's array instead of a
            // return value.
            result[0] = String(arrTemp)
        }

        @JvmStatic
        fun initKeys() {
            // Fixed key values consumed by decode; changing any of them changes every decoded
            // char.
            authlocalDataHeaders = -4201337076207898698L
            authlocalData = 1458778038
            authlocalDatauserReference = '\u78ad'
        }

        private fun decodeValue(): DeviceParameterResult.Success.StringValue {
            authlocalSecurity = (getMarkdownText + 77) % 128
            // For any double-tap timeout below 65536 ms the shift yields 0, so the key is the char
            // with code 19193.
            val key = (19193 - (ViewConfiguration.getDoubleTapTimeout() shr 16)).toChar()
            // lastIndexOf finds no '0' in an empty string and returns -1, so offset is 0 and
            // decode leaves the third background char unchanged.
            val offset = TextUtils.lastIndexOf("", '0', 0, 0) + 1
            val out = arrayOfNulls<Any>(1)
            decode("", "\u0000\u0000\u0000\u0000", key, "", offset, out)
            // Interning gives equal decoded values a single shared String instance.
            val value = DeviceParameterResult.Success.StringValue((out[0] as String).intern())
            val next = authlocalSecurity + 107
            getMarkdownText = next % 128
            if (next % 2 != 0) {
                val ignored = 69 / 0
            }
            return value
        }

        // Builds a method name from the byte table, one char per byte
        private fun decodeLiteralAlt(start: Int, shift: Int, end: Short, result: Array<Any?>) {
            val table = performHapticFeedback
            // end scales the output size: the buffer holds 1 - end*4 bytes and the loop stops when
            // position reaches -end*4; with end 0 it writes one byte and never reads the table.
            val count = end * 4
            var source = 3 - start * 3
            var value = 106 - shift * 4
            val bytes = ByteArray(1 - count)
            val last = 0 - count
            var position: Int
            if (table == null) {
                position = 0
                value = source + -last
            } else {
                position = 0
            }
            while (true) {
                bytes[position] = value.toByte()
                source++
                if (position == last) {
                    // ISO-8859-1 maps each byte to exactly one char, so the name has one char per
                    // byte written.
                    result[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                position++
                value += -table!![source]
            }
        }

        @JvmStatic
        fun initTable() {
            performHapticFeedback = byteArrayOf()
            PerformHapticFeedback = 142
        }
    }

    override fun getDeviceData(): DeviceParameterResult {
        authlocalSecurity = (getMarkdownText + 83) % 128
        // The decoded value is computed on every call; nothing is cached between calls.
        val value: DeviceParameterResult.Success.StringValue = decodeValue()
        val next = getMarkdownText + 109
        authlocalSecurity = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return value
    }
}
