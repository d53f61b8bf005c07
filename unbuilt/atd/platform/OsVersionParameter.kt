/*
 * Builds a text description of the running Android release and returns it as a device parameter
 * result, or a NULL_OR_BLANK failure when no release name is found. The deviceData getter finds
 * the Build.VERSION_CODES field whose int value equals SDK_INT. It formats that field's name with
 * Build.VERSION.RELEASE and the API level, using a format string that decryptString produces.
 * decryptString resolves helper methods by reflection through ClassResolver, caches them in
 * ClassResolver.methodCache under fixed integer keys and calls them per character, while
 * decodeName supplies the helper method names from nameKey. The companion initializer sets the
 * keys and table these decoders read.
 */
package atd.platform

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Build
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import atd.cipher.CipherState
import atd.loader.ClassResolver
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * DeviceParameter for softwareVersion
 *
 */
public class OsVersionParameter : com.adyen.threeds2.internal.deviceinfo.parameter.getSDKReferenceNumber() {

    public override val deviceData: DeviceParameterResult
        get() {
            val apiLevel: Int = Build.VERSION.SDK_INT
            var versionField: Field? = null
            // Each field is read statically via getInt(null), and the first match ends the scan;
            // if several constants share SDK_INT's value, the name chosen follows getFields order,
            // which is unspecified.
            for (field in Build.VERSION_CODES::class.java.fields) {
                if (field.getInt(null) == apiLevel) {
                    versionField = field
                    primaryCounter = (secondaryCounter + 53) % 128
                    break
                }
            }
            // Null when no constant equals SDK_INT, which leads to the NULL_OR_BLANK failure at
            // the end.
            val androidVersionName: String? = if (versionField != null) versionField.getName() else null
            if (androidVersionName != null) {
                secondaryCounter = (primaryCounter + 117) % 128
                // An empty name does nothing in this branch and so also falls through to the
                // failure result.
                if (androidVersionName.length == 0) {
                } else {
                    val key = (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar()
                    val offset = ViewConfiguration.getFadingEdgeLength() shr 16
                    val length = (ViewConfiguration.getTouchSlop() shr 8) + 20
                    // decryptString either fills format[0] and returns or throws, so the cast
                    // below runs only after a string was stored.
                    val format = arrayOfNulls<Any>(1)
                    decryptString(key, offset, length, format)
                    // The format takes the VERSION_CODES field name, Build.VERSION.RELEASE and the
                    // API level as its three arguments, in that order.
                    return DeviceParameterResult.Success.StringValue(
                            String.format(
                                (format[0] as String).intern(),
                                    androidVersionName,
                                    Build.VERSION.RELEASE,
                                    apiLevel
                                )
                            )
                }
            }
            return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        }

    public class InitMarker private constructor() {
        public constructor(flag: Byte) : this()
    }

    public companion object {
        /**
         * Byte key read by decodeName for every byte after the first.
         */
        private var nameKey: ByteArray? = null
        private var nameSeed: Int = 0
        /**
         * Long key passed unchanged to the shift helper for every character.
         */
        private var cipherKey: Long = 0L
        private var cipherChars: CharArray = charArrayOf()
        private var cipherCounter: Int = 0
        private var cipherCounterSeed: Int = 0
        private var primaryCounter: Int = 0
        private var secondaryCounter: Int = 0

        /**
         * Runs once at class load, so nameKey, cipherChars and cipherKey are set before any
         * deviceData call reaches the decoders.
         */
        init {
            initNameKey()
            cipherCounter = 0
            cipherCounterSeed = 1
            primaryCounter = 0
            secondaryCounter = 1
            initCipher()
            ViewConfiguration.getScrollFriction()
            ViewConfiguration.getMaximumFlingVelocity()
            KeyEvent.keyCodeFromString("")
            InitMarker(0.toByte())
            primaryCounter = (secondaryCounter + 41) % 128
        }

        @JvmStatic
        public fun initCipher() {
            cipherChars = charArrayOf()
            cipherKey = -3229859959275888038L
        }

        @JvmStatic
        public fun initNameKey() {
            nameKey = byteArrayOf()
            nameSeed = 70
        }

        /**
         * Decrypts [length] characters of the cipher table starting at [offset] into result[0],
         * using helper methods resolved and cached through [ClassResolver].
         */
        private fun decryptString(key: Char, offset: Int, length: Int, result: Array<Any?>) {
            val shiftMethodKey: Int = -1106061844
            val charMethodKey: Int = 1019086628
            val advanceMethodKey: Int = 1947342796
            // state.index is the cursor for both passes; the loops never increment it, and only
            // the reflective advance helper, given state as both arguments, moves it forward.
            val state = CipherState()
            val codes = LongArray(length)
            state.index = 0
            var failure: Throwable? = null
            // First pass: for each index below length, cipherChars[offset + index] goes through
            // the char helper and then the shift helper, and the result is stored in codes.
            while (true) {
                val index = state.index
                if (index >= length) {
                    val chars = CharArray(length)
                    state.index = 0
                    while (true) {
                        val charIndex = state.index
                        if (charIndex >= length) {
                            result[0] = String(chars)
                            return
                        }
                        cipherCounter = (cipherCounterSeed + 35) % 128
                        // toInt().toChar() keeps the low 16 bits, so a code of 0x10041 becomes 'A'
                        // (0x0041).
                        chars[charIndex] = codes[charIndex].toInt().toChar()
                        try {
                            val advanceArgs = arrayOfNulls<Any>(2)
                            advanceArgs[1] = state
                            advanceArgs[0] = state
                            val methodCache = ClassResolver.methodCache
                            // Helpers are resolved once and then reused from the shared
                            // ClassResolver cache; both passes use advanceMethodKey, so whichever
                            // pass resolves the advance helper first serves the other.
                            var advanceMethod = methodCache[advanceMethodKey]
                            if (advanceMethod == null) {
                                val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                                val resolvedClass = ClassResolver.resolveClass(
                                    1919 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1),
                                    (ViewConfiguration.getFadingEdgeLength() shr 16).toChar(),
                                    29 - KeyEvent.getDeadChar(0, 0)
                                ) as Class<*>
                                val nameBase: Byte = 1
                                val nameStep = (nameBase - 1).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeName(nameBase, nameStep.toInt(), nameStep, name)
                                // The helper is looked up as a static method taking two Object
                                // parameters, which is why invoke passes null as the receiver.
                                advanceMethod = resolvedClass.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                methodCache[advanceMethodKey] = advanceMethod
                            }
                            (advanceMethod as Method).invoke(null, *advanceArgs)
                        } catch (e: Throwable) {
                            // Any failure while resolving or invoking ends both loops; the
                            // throwable is kept and rethrown after them.
                            failure = e
                            break
                        }
                    }
                    break
                }
                cipherCounter = (cipherCounterSeed + 113) % 128
                // Read outside the try, so an offset + index beyond cipherChars throws
                // ArrayIndexOutOfBoundsException straight to the caller.
                val cipherChar = cipherChars[offset + index]
                try {
                    // The character travels as its boxed Int code, matching the single int
                    // parameter the char helper is looked up with.
                    val charArgs = arrayOf<Any?>(cipherChar.code)
                    val methodCache = ClassResolver.methodCache
                    var charMethod = methodCache[charMethodKey]
                    val intType = Int::class.java
                    if (charMethod == null) {
                        val resolvedClass = ClassResolver.resolveClass(
                            1774 - View.MeasureSpec.getSize(0),
                            View.getDefaultSize(0, 0).toChar(),
                            Drawable.resolveOpacity(0, 0) + 32
                        ) as Class<*>
                        val nameBase: Byte = 0
                        val nameStep: Byte = nameBase
                        val name = arrayOfNulls<Any>(1)
                        decodeName(nameBase, nameStep.toInt(), nameStep, name)
                        charMethod = resolvedClass.getMethod(name[0] as String, intType)
                        methodCache[charMethodKey] = charMethod
                    }
                    val charCode = (charMethod as Method).invoke(null, *charArgs) as Long
                    val position = state.index.toLong()
                    val currentKey = cipherKey
                    // Slots follow the declared parameter order long, long, long, int: the char
                    // helper's Long, the cursor position, cipherKey and the key character's code.
                    val shiftArgs = arrayOfNulls<Any>(4)
                    shiftArgs[3] = key.code
                    shiftArgs[2] = currentKey
                    shiftArgs[1] = position
                    shiftArgs[0] = charCode
                    var shiftMethod = methodCache[shiftMethodKey]
                    if (shiftMethod == null) {
                        val resolvedClass = ClassResolver.resolveClass(
                            ExpandableListView.getPackedPositionType(0L) + 441,
                            (-1 - TextUtils.lastIndexOf("", '0', 0)).toChar(),
                            37 - (android.os.Process.myTid() shr 22)
                        ) as Class<*>
                        val parameterTypes = arrayOfNulls<Class<*>>(4)
                        val longType = Long::class.java
                        parameterTypes[0] = longType
                        parameterTypes[1] = longType
                        parameterTypes[2] = longType
                        parameterTypes[3] = intType
                        shiftMethod = resolvedClass.getMethod("", *parameterTypes)
                        methodCache[shiftMethodKey] = shiftMethod
                    }
                    // Stored at index, which was read before any helper ran, so the slot stays
                    // fixed even though the advance call below moves state.index.
                    codes[index] = (shiftMethod as Method).invoke(null, *shiftArgs) as Long
                    // Advancing the cursor is what ends this pass; without it the loop would keep
                    // revisiting the same index.
                    val advanceArgs = arrayOfNulls<Any>(2)
                    advanceArgs[1] = state
                    advanceArgs[0] = state
                    var advanceMethod = methodCache[advanceMethodKey]
                    if (advanceMethod == null) {
                        val maxVolume = AudioTrack.getMaxVolume()
                        val resolvedClass = ClassResolver.resolveClass(
                            (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 1918,
                            (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar(),
                            Color.alpha(0) + 29
                        ) as Class<*>
                        val nameBase: Byte = 1
                        val nameStep = (nameBase - 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(nameBase, nameStep.toInt(), nameStep, name)
                        advanceMethod = resolvedClass.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        methodCache[advanceMethodKey] = advanceMethod
                    }
                    (advanceMethod as Method).invoke(null, *advanceArgs)
                } catch (e: Throwable) {
                    failure = e
                    break
                }
            }
            // Non-null here, since both loops are left with break only from a catch.
            val error = failure!!
            // A throwable with a cause is replaced by that cause, which unwraps what Method.invoke
            // wraps in InvocationTargetException; one without a cause is rethrown as it is.
            val cause = error.cause
            if (cause != null) {
                throw cause
            }
            throw error
        }

        /** Decodes a reflective method name from [nameKey] into result[0]. */
        private fun decodeName(base: Byte, count: Int, step: Byte, result: Array<Any?>) {
            // Both call sites pass count 0, giving a one-byte name; the loop then writes the first
            // byte and returns before reading any key byte.
            val length = count * 3 + 1
            var value = base * 5 + 108
            var keyIndex = 4 - step * 2
            val key = nameKey
            val nameBytes = ByteArray(length)
            var position: Int
            if (key == null) {
                // With no key, value is lowered by keyIndex and keyIndex moves on once before the
                // first byte is written.
                value += -keyIndex
                keyIndex++
                position = 0
            } else {
                position = 0
            }
            while (true) {
                // toByte() keeps only the low 8 bits, so the running Int value wraps modulo 256
                // when stored.
                nameBytes[position] = value.toByte()
                if (++position == length) {
                    // String(bytes, 0) is the hibyte constructor: each char takes the byte as its
                    // low 8 bits and 0 as its high 8, with no charset involved.
                    result[0] = java.lang.String(nameBytes, 0).toString()
                    return
                }
                // Each later byte subtracts the next key byte from the running value.
                value += -key!![keyIndex]
                keyIndex++
            }
        }
    }
}
