/*
 * Builds the challenge-request message: a BaseMessage of type CHALLENGE_REQUEST that can carry
 * response data, whitelisting data and, on protocol version 2.2.0, one message extension made from
 * the response data. toJson starts from the base message JSON and adds the response data. In most
 * cases it merges the data's own JSON in, but extension data on versions 2.1.0 and 2.2.0 becomes
 * one flag entry. It then adds the whitelisting value and a JSON array of the extensions. clear
 * wipes the base message, the response data, the whitelisting data and every extension, in that
 * order. The companion object produces keys and values at runtime through decodeString and
 * decodeSecret, which invoke reflected methods cached in MethodLoader.methodCache and named by
 * decodeTableString from stringTable.
 */
package atd.message

import android.graphics.Color
import android.graphics.PointF
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import atd.codec.PairState
import atd.codec.ShiftState
import atd.common.MethodLoader
import atd.common.ProtocolVersion
import atd.config.TransactionConfig
import atd.fields.MessageField
import atd.json.JsonMerger
import atd.response.ExtensionResponseData
import atd.response.ResponseData
import atd.secure.SecureJson
import atd.secure.SecureString
import atd.types.MessageType
import java.lang.reflect.Method
import java.util.LinkedHashMap
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import outline.IndexMath

class ChallengeRequest : BaseMessage {
    /**
     * A var so that clear can drop it. Only the main constructor sets it, and toJson and
     * getCurrentResponseData read it.
     */
    private var responseData: ResponseData<*>?
    private val whitelistingData: SecureString?
    private val messageExtensions: MutableMap<String, MessageExtension> = LinkedHashMap()

    /**
     * Public entry point for a request with no response data and no whitelisting data. It routes
     * through the private Byte overload, which supplies both nulls.
     */
    @Throws(JSONException::class)
    constructor(config: TransactionConfig, serverTransactionId: String?, transactionId: String) :
            this(config, serverTransactionId, transactionId, 0.toByte())

    /**
     * Exists only to forward to the main constructor with null responseData and null
     * whitelistingData.
     */
    @Throws(JSONException::class)
    private constructor(config: TransactionConfig, serverTransactionId: String?, transactionId: String, marker: Byte) :
            this(config, serverTransactionId, transactionId, null, null)

    /**
     * The transaction id is always wrapped in a SecureString, while the server transaction id is
     * wrapped only when it is non-null and is otherwise passed to the base as null.
     */
    @Throws(JSONException::class)
    constructor(
        config: TransactionConfig,
        serverTransactionId: String?,
        transactionId: String,
        responseData: ResponseData<*>?,
        whitelistingData: SecureString?
    ) : super(
        MessageType.CHALLENGE_REQUEST,
        config,
        SecureString(transactionId),
        if (serverTransactionId != null) SecureString(serverTransactionId) else null
    ) {
        this.responseData = responseData
        this.whitelistingData = whitelistingData
        // The extension is built only for 2.2.0. The `as?` cast turns null or non-extension
        // response data into null, and buildExtension then still builds an extension holding only
        // its fixed entries.
        if (isVersion(ProtocolVersion.V2_2_0)) {
            // The first decodeString argument is 232 plus the sign of the CPU time (-1, 0 or 1).
            // Because Gravity.getAbsoluteGravity(0, 0) and MeasureSpec.getMode(0) give 0, the
            // length and rotation arguments come to 14 and 3.
            val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
            val out = arrayOfNulls<Any>(1)
            decodeString(
                (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 232,
                false,
                14 - Gravity.getAbsoluteGravity(0, 0),
                "",
                3 - View.MeasureSpec.getMode(0),
                out
            )
            // The decoded text comes back through out[0]. Interning it gives every instance the
            // same key object.
            val key = (out[0] as String).intern()
            val data = this.responseData
            messageExtensions[key] = buildExtension(data as? ExtensionResponseData)
        }
    }

    @Throws(JSONException::class)
    override fun toJson(): JSONObject {
        // The base message JSON is the object that every later step either adds to or replaces
        // with a merged copy.
        var json = super.toJson()
        val data = responseData
        if (data != null) {
            val merged: JSONObject
            if (data is ExtensionResponseData) {
                // Extension data is merged like any other data on versions other than 2.1.0 and
                // 2.2.0. On those two versions only a single flag entry is written, and on 2.2.0
                // the data already travels in the extension the constructor built.
                if (!isVersion(ProtocolVersion.V2_1_0) && !isVersion(ProtocolVersion.V2_2_0)) {
                    val dataJson = data.toJson()
                    // The merged object replaces json at the end of this branch. Both inputs are
                    // handed to SecureJson.dispatch only after the merge has read them.
                    merged = JsonMerger.merge(json, dataJson)
                    SecureJson.dispatch(arrayOf<Any?>(json), -1150790233, 1150790235, System.currentTimeMillis().toInt())
                    SecureJson.dispatch(arrayOf<Any?>(dataJson), -1150790233, 1150790235, System.currentTimeMillis().toInt())
                } else {
                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    val out = arrayOfNulls<Any>(1)
                    // The length argument is 12 minus the sign of the realtime clock, and the
                    // rotation is 9 plus the key-repeat timeout shifted right 16 bits.
                    decodeString(
                        ExpandableListView.getPackedPositionGroup(0L) + 288,
                        true,
                        12 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1),
                        "",
                        (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 9,
                        out
                    )
                    val key = (out[0] as String).intern()
                    // JSONObject.put returns the same object, so merged is json itself with one
                    // added entry.
                    merged = json.put(key, ExtensionResponseData.defaultFlag)
                }
            } else {
                val dataJson = data.toJson()
                // Plain response data always takes the merge path, whatever the protocol version.
                merged = JsonMerger.merge(json, dataJson)
                SecureJson.dispatch(arrayOf<Any?>(json), -1150790233, 1150790235, System.currentTimeMillis().toInt())
                SecureJson.dispatch(arrayOf<Any?>(dataJson), -1150790233, 1150790235, System.currentTimeMillis().toInt())
                challengeState = (ephemeralState + 19) % 128
            }
            json = merged
        }
        // The value is obtained with the same SecureString.dispatch selector pair that isVersion
        // uses to get the message version as a String.
        val whitelisting = whitelistingData
        // putOpt writes nothing when the value is null, so a request without whitelisting data has
        // no such key.
        json.putOpt(
            MessageField.WHITELISTING_DATA_ENTRY.jsonKey(),
            if (whitelisting != null) SecureString.dispatch(
                arrayOf<Any?>(whitelisting), 680619687, -680619685, System.identityHashCode(whitelisting)
            ) as String? else null
        )
        // Each extension contributes its own toJson result, and each loop pass consumes exactly
        // one map entry.
        val jSONArray = JSONArray()
        val iterator = messageExtensions.entries.iterator()
        while (iterator.hasNext()) {
            val i = ephemeralState + 55
            challengeState = i % 128
            if (i % 2 != 0) {
                jSONArray.put(iterator.next().value.toJson())
                val i1 = 64 / 0
            } else {
                jSONArray.put(iterator.next().value.toJson())
            }
            challengeState = (ephemeralState + 55) % 128
        }
        // The array is added only when it has entries, so requests without an extension (any
        // version but 2.2.0, or after clear) carry no extension field.
        if (jSONArray.length() != 0) {
            json.put(MessageField.MESSAGE_EXTENSION.jsonKey(), jSONArray)
        }
        return json
    }

    /**
     * Clears in a fixed order: the base message first, then the response data, the whitelisting
     * data and finally the extensions.
     */
    override fun clear() {
        val i = ephemeralState + 69
        challengeState = i % 128
        if (i % 2 != 0) {
            super.clear()
            throw NullPointerException()
        }
        super.clear()
        val data = responseData
        if (data != null) {
            // The response data is cleared in place before the reference is dropped, so anyone
            // else holding it also sees it cleared.
            data.clear()
            ephemeralState = (challengeState + 13) % 128
        } else {
            challengeState = (ephemeralState + 35) % 128
        }
        // After this, toJson skips the data step and getCurrentResponseData returns null.
        responseData = null
        val whitelisting = whitelistingData
        if (whitelisting != null) {
            // The whitelisting value is passed to SecureString.dispatch with a different selector
            // pair from the one toJson uses to read it.
            SecureString.dispatch(arrayOf<Any?>(whitelisting), -1497589000, 1497589000, System.identityHashCode(whitelisting))
        }
        val iterator = messageExtensions.entries.iterator()
        while (iterator.hasNext()) {
            val i1 = ephemeralState + 41
            challengeState = i1 % 128
            if (i1 % 2 != 0) {
                val args = arrayOfNulls<Any>(1)
                // Each extension is handed to MessageExtension.dispatch through a one-element
                // array that the also block fills before the call runs.
                MessageExtension.dispatch(
                    args, -804692130, 804692130,
                    System.identityHashCode(iterator.next().value.also { args[0] = it })
                )
                throw NullPointerException()
            }
            val args = arrayOfNulls<Any>(1)
            MessageExtension.dispatch(
                args, -804692130, 804692130,
                System.identityHashCode(iterator.next().value.also { args[0] = it })
            )
        }
        // The map is emptied only after the loop ends, because removing entries while the iterator
        // is live would break the iteration.
        messageExtensions.clear()
    }

    /**
     * Returns the response data given to the constructor, or null when none was given or after
     * clear.
     */
    fun getCurrentResponseData(): ResponseData<*>? {
        val i = (ephemeralState + 81) % 128
        challengeState = i
        val data = responseData
        ephemeralState = (i + 17) % 128
        return data
    }

    override fun isRequest(): Boolean {
        val i = challengeState + 125
        ephemeralState = i % 128
        if (i % 2 == 0) {
            throw NullPointerException()
        }
        return true
    }

    /**
     * Compares the version string of id with the message version obtained through
     * SecureString.dispatch. The `==` on String? is equals, so a null message version yields
     * false.
     */
    private fun isVersion(id: ProtocolVersion): Boolean {
        val i = ephemeralState + 117
        challengeState = i % 128
        val odd = i % 2
        val version = id.getVersion()
        if (odd != 0) {
            val args = arrayOfNulls<Any>(1)
            version == (SecureString.dispatch(
                args, 680619687, -680619685,
                System.identityHashCode(getMessageVersion().also { args[0] = it })
            ) as String?)
            throw NullPointerException()
        }
        val args = arrayOfNulls<Any>(1)
        return version == (SecureString.dispatch(
            args, 680619687, -680619685,
            System.identityHashCode(getMessageVersion().also { args[0] = it })
        ) as String?)
    }

    /**
     * All members here are static and shared by every ChallengeRequest instance. The counters
     * below are kept in 0..127 by the `% 128` on each update.
     */
    companion object {
        /**
         * Companion initializers run in textual order, so this init block calls initTables before
         * the counters below receive their initial values. initTables touches only stringTable and
         * tableSeed, which are declared above it.
         */
        private var stringTable: ByteArray? = null
        private var tableSeed = 0

        init {
            initTables()
        }

        /**
         * previousState is only ever read, never assigned, so it stays 0. Every currentState
         * update therefore writes a constant.
         */
        private var previousState = 0
        private var currentState = 1
        private var challengeState = 0
        private var ephemeralState = 1
        /**
         * Passed as the second argument to the reflected (Int, Int) method that maps each
         * character in decodeString.
         */
        private var deviceSeed: Int = 1029305054
        /**
         * The character grid used by decodeSecret. Each of its characters is remapped through a
         * reflected method before any lookup.
         */
        private var deviceChars: CharArray? = charArrayOf()
        /**
         * Mapped through the same reflected method in decodeSecret. The mapped character's code is
         * the grid's row width.
         */
        private var secretChar: Char = '\uf940'

        // Writes the challenge data entries of a message extension into the given builder.
        @JvmStatic
        fun dispatch(obj: Array<Any?>, meetingCode: Int, androidPayHelper: Int, displayId: Int): Any {
            // obj[0] is the nullable extension data and obj[1] is the builder, the order
            // writeChallengeData packs them in.
            val data = obj[0] as ExtensionResponseData?
            val builder = obj[1] as JsonObjectBuilder
            challengeState = (ephemeralState + 7) % 128
            val out = arrayOfNulls<Any>(1)
            decodeString(
                View.MeasureSpec.getSize(0) + 277,
                false,
                TextUtils.indexOf("", '0', 0) + 13,
                "",
                TextUtils.indexOf("", '0') + 11,
                out
            )
            val key = (out[0] as String).intern()
            val out2 = arrayOfNulls<Any>(1)
            decodeSecret((45 - TextUtils.indexOf("", "")).toByte(), "", View.MeasureSpec.getSize(0) + 2, out2)
            // This first entry is written even when data is null, so the challenge-data object is
            // never empty.
            builder.put(key, (out2[0] as String).intern())
            // Null data stops here. Otherwise an id entry is added, plus a value entry only when
            // getValue is non-null.
            if (data != null) {
                val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                val out3 = arrayOfNulls<Any>(1)
                decodeString(
                    Color.alpha(0) + 288,
                    true,
                    TextUtils.getOffsetAfter("", 0) + 11,
                    "",
                    (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 8,
                    out3
                )
                builder.put((out3[0] as String).intern(), data.getId())
                val value = data.getValue()
                if (value != null) {
                    val out4 = arrayOfNulls<Any>(1)
                    decodeSecret(
                        ((ViewConfiguration.getEdgeSlop() shr 16) + 116).toByte(),
                        "",
                        (ViewConfiguration.getTouchSlop() shr 8) + 12,
                        out4
                    )
                    builder.put((out4[0] as String).intern(), value)
                } else {
                    ephemeralState = (challengeState + 71) % 128
                }
            }
            // Returns Unit so writeChallengeData can cast the Any result.
            return Unit
        }

        // Decodes a string by shifting each character, rotating the result and optionally reversing it.
        private fun decodeString(
            baseAlphabet: Int,
            useChars: Boolean,
            meetingCode: Int,
            yearClass: String?,
            androidPayHelper: Int,
            objArr: Array<Any?>
        ) {
            // Keys into MethodLoader.methodCache. Each reflected method is looked up once per
            // process, stored, and reused on every later call.
            val charKey = 139968170
            val stepKey = -1388326022
            // The loop reads meetingCode characters from source, so source must be non-null and
            // hold at least that many.
            val source = yearClass?.toCharArray()
            val state = ShiftState()
            var decoded = CharArray(meetingCode)
            state.index = 0
            while (state.index < meetingCode) {
                currentState = (previousState + 43) % 128
                val index = state.index
                state.current = source!![index]
                // Each character is first offset by baseAlphabet; for example, base 232 and a code
                // of 65 give code 297. The reflected result then overwrites that slot.
                val shifted = (baseAlphabet + state.current.code).toChar()
                decoded[index] = shifted
                val seed = deviceSeed
                val mapped = try {
                    // On a cache miss, the class comes from MethodLoader.loadClass, and the method
                    // name comes from decodeTableString with base 0x36.
                    var method = MethodLoader.methodCache[charKey]
                    if (method == null) {
                        val type = MethodLoader.loadClass(
                            1186 - (ViewConfiguration.getScrollBarSize() shr 8),
                            TextUtils.indexOf("", "", 0).toChar(),
                            TextUtils.getOffsetAfter("", 0) + 46
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeTableString(0, 0, 0x36, name)
                        method = type.getMethod(
                            name[0] as String,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        MethodLoader.methodCache[charKey] = method
                    }
                    (method as Method).invoke(null, shifted.code, seed) as Char
                } catch (e: Throwable) {
                    // Method.invoke wraps failures in InvocationTargetException, so rethrowing the
                    // cause surfaces the real exception. Any other throwable is rethrown as it is.
                    throw e.cause ?: e
                }
                decoded[index] = mapped
                try {
                    var method = MethodLoader.methodCache[stepKey]
                    if (method == null) {
                        val type = MethodLoader.loadClass(
                            ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 1721,
                            (View.MeasureSpec.makeMeasureSpec(0, 0) + 48634).toChar(),
                            ExpandableListView.getPackedPositionChild(0L) + 25
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeTableString(0, 0, 0x38, name)
                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        MethodLoader.methodCache[stepKey] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Rotates left by androidPayHelper places. With length 5 and shift 2, "abcde" becomes
            // "cdeab". The shift must not exceed meetingCode, or arraycopy throws.
            if (androidPayHelper > 0) {
                state.shift = androidPayHelper
                val copy = CharArray(meetingCode)
                System.arraycopy(decoded, 0, copy, 0, meetingCode)
                System.arraycopy(copy, 0, decoded, meetingCode - state.shift, state.shift)
                System.arraycopy(copy, state.shift, decoded, 0, meetingCode - state.shift)
                currentState = (previousState + 69) % 128
            }
            // Reverses the decoded characters: reversed[i] takes decoded[n - 1 - i]. Here too,
            // only the reflected call advances state.index.
            if (useChars) {
                val reversed = CharArray(meetingCode)
                state.index = 0
                while (state.index < meetingCode) {
                    val index = state.index
                    reversed[index] = decoded[meetingCode - index - 1]
                    try {
                        var method = MethodLoader.methodCache[stepKey]
                        if (method == null) {
                            val type = MethodLoader.loadClass(
                                KeyEvent.keyCodeFromString("") + 1721,
                                ((ViewConfiguration.getJumpTapTimeout() shr 16) + 48634).toChar(),
                                View.resolveSizeAndState(0, 0, 0) + 24
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeTableString(0, 0, 0x38, name)
                            method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            MethodLoader.methodCache[stepKey] = method
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                decoded = reversed
            }
            // The function returns nothing; callers read the result from objArr[0].
            objArr[0] = String(decoded)
        }

        // Decodes a string pair by pair against a character grid, then masks every character.
        private fun decodeSecret(offset: Byte, source: String?, length: Int, out: Array<Any?>) {
            // pairKey and charKey are cache keys. A third key, -248084636, is used inline further
            // down.
            val pairKey = 700818725
            val charKey = -1709775791
            currentState = (previousState + 1) % 128
            val chars = source?.toCharArray()
            val state = PairState()
            // A null deviceChars leaves alphabet null, and the grid lookups below dereference it
            // with `!!`. A non-null grid is replaced by a mapped copy.
            var alphabet = deviceChars
            val intType = Int::class.javaPrimitiveType
            if (alphabet != null) {
                val size = alphabet.size
                val mapped = CharArray(size)
                for (i in 0 until size) {
                    val c = alphabet[i]
                    mapped[i] = try {
                        var method = MethodLoader.methodCache[charKey]
                        if (method == null) {
                            val complexToFloat = TypedValue.complexToFloat(0)
                            val type = MethodLoader.loadClass(
                                2313 - (android.os.Process.myTid() shr 22),
                                Color.red(0).toChar(),
                                24 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeTableString(0, 0, stringTable!![2].toInt(), name)
                            method = type.getMethod(name[0] as String, intType)
                            MethodLoader.methodCache[charKey] = method
                        }
                        (method as Method).invoke(null, c.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                alphabet = mapped
            }
            val secret = secretChar
            // The mapped secret character's code is the grid width: a cell index is row times
            // width plus column.
            val key = try {
                var method = MethodLoader.methodCache[charKey]
                if (method == null) {
                    val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                    val type = MethodLoader.loadClass(
                        2314 - (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1),
                        (-1 - TextUtils.indexOf("", '0')).toChar(),
                        View.MeasureSpec.getMode(0) + 24
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeTableString(0, 0, stringTable!![2].toInt(), name)
                    method = type.getMethod(name[0] as String, intType)
                    MethodLoader.methodCache[charKey] = method
                }
                (method as Method).invoke(null, secret.code) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val decoded = CharArray(length)
            val pairEnd: Int
            // For an odd length the last character is decoded alone by subtracting offset, and
            // pairs cover the rest. Length 5 gives pairEnd 4, pairs (0,1) and (2,3), and slot 4 on
            // its own.
            if (length % 2 != 0) {
                currentState = (previousState + 77) % 128
                pairEnd = length - 1
                decoded[pairEnd] = (chars!![pairEnd].code - offset).toChar()
            } else {
                pairEnd = length
            }
            // At least two characters are needed before any pair is processed.
            if (pairEnd > 1) {
                currentState = (previousState + 57) % 128
                state.index = 0
                while (true) {
                    val index = state.index
                    if (index >= pairEnd) {
                        break
                    }
                    val first = chars!![index]
                    state.first = first
                    val second = chars[index + 1]
                    state.second = second
                    // A pair of identical characters skips the grid and is only offset-shifted.
                    if (first == second) {
                        decoded[index] = (first.code - offset).toChar()
                        decoded[index + 1] = (second.code - offset).toChar()
                    } else {
                        // The thirteen arguments alternate the state object with the width. The
                        // returned position, compared with state.col2, picks the case below.
                        val position = try {
                            val args = arrayOf<Any?>(
                                state, state, key.code, state, state, key.code, state,
                                state, key.code, state, state, key.code, state
                            )
                            var method = MethodLoader.methodCache[pairKey]
                            if (method == null) {
                                val pointLength = PointF.length(0.0f, 0.0f)
                                val type = MethodLoader.loadClass(
                                    ExpandableListView.getPackedPositionChild(0L) + 1920,
                                    (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1).toChar(),
                                    29 - Gravity.getAbsoluteGravity(0, 0)
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeTableString(0, 0, 0, name)
                                method = type.getMethod(
                                    name[0] as String,
                                    Any::class.java, Any::class.java, intType,
                                    Any::class.java, Any::class.java, intType,
                                    Any::class.java, Any::class.java, intType,
                                    Any::class.java, Any::class.java, intType,
                                    Any::class.java
                                )
                                MethodLoader.methodCache[pairKey] = method
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val col2 = state.col2
                        // When the position matches col2, the first character's cell comes from a
                        // second reflected method, and the second character sits at row2 times
                        // width plus col2.
                        if (position == col2) {
                            currentState = (previousState + 61) % 128
                            val cell = try {
                                val args = arrayOf<Any?>(
                                    state, state, key.code, key.code, state, state,
                                    key.code, key.code, state, key.code, state
                                )
                                var method = MethodLoader.methodCache[-248084636]
                                if (method == null) {
                                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                                    val type = MethodLoader.loadClass(
                                        1721 - View.getDefaultSize(0, 0),
                                        ((ViewConfiguration.getKeyRepeatTimeout() shr 16) + 48634).toChar(),
                                        (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 23
                                    ) as Class<*>
                                    val name = arrayOfNulls<Any>(1)
                                    decodeTableString(0, 0, 0x31, name)
                                    method = type.getMethod(
                                        name[0] as String,
                                        Any::class.java, Any::class.java, intType, intType,
                                        Any::class.java, Any::class.java, intType, intType,
                                        Any::class.java, intType, Any::class.java
                                    )
                                    MethodLoader.methodCache[-248084636] = method
                                }
                                (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            val secondCell = state.row2 * key.code + state.col2
                            val target = state.index
                            decoded[target] = alphabet!![cell]
                            decoded[target + 1] = alphabet[secondCell]
                        } else {
                            val row1 = state.row1
                            val row2 = state.row2
                            // Same row: each column is passed through IndexMath.rotate with the
                            // width and stored back in state. The characters are then read from
                            // the rotated columns.
                            if (row1 == row2) {
                                currentState = (previousState + 59) % 128
                                val col1 = IndexMath.rotate(state.col1, key.code, 1, key.code)
                                state.col1 = col1
                                val newCol2 = IndexMath.rotate(col2, key.code, 1, key.code)
                                state.col2 = newCol2
                                val target = state.index
                                decoded[target] = alphabet!![row1 * key.code + col1]
                                decoded[target + 1] = alphabet[row2 * key.code + newCol2]
                            } else {
                                // Different rows: the columns are swapped. With width 5, (row 0,
                                // col 1) and (row 2, col 3) read cells 3 and 11.
                                val secondCell = row2 * key.code + state.col1
                                val target = state.index
                                decoded[target] = alphabet!![row1 * key.code + col2]
                                decoded[target + 1] = alphabet[secondCell]
                                currentState = (previousState + 75) % 128
                            }
                        }
                    }
                    // Moves to the next pair. The loop stops once index reaches pairEnd.
                    state.index += 2
                }
            }
            currentState = (previousState + 29) % 128
            var i = 0
            // Because previousState stays 0, step is always 107, which is odd. So every character
            // is XORed with 0x359a and i advances by one.
            while (i < length) {
                val step = previousState + 107
                currentState = step % 128
                if (step % 2 == 0) {
                    decoded[i] = (decoded[i].code xor 0x365c).toChar()
                    i += 119
                } else {
                    decoded[i] = (decoded[i].code xor 0x359a).toChar()
                    i++
                }
            }
            // The result is delivered through out[0], as in decodeString.
            out[0] = String(decoded)
        }

        /**
         * The JSON holds a version entry and a nested challenge-data object that
         * writeChallengeData fills. Null data still yields an extension carrying only the fixed
         * entries.
         */
        private fun buildExtension(data: ExtensionResponseData?): MessageExtension {
            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            val out = arrayOfNulls<Any>(1)
            decodeString(
                284 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1),
                true,
                (KeyEvent.getMaxKeyCode() shr 16) + 8,
                "",
                8 - Gravity.getAbsoluteGravity(0, 0),
                out
            )
            val id = (out[0] as String).intern()
            val globalActionKeyTimeout1 = ViewConfiguration.getGlobalActionKeyTimeout()
            val out1 = arrayOfNulls<Any>(1)
            decodeString(
                232 - TextUtils.indexOf("", '0', 0, 0),
                false,
                -16777202 - Color.rgb(0, 0, 0),
                "",
                4 - (if (globalActionKeyTimeout1 < 0L) -1 else if (globalActionKeyTimeout1 == 0L) 0 else 1),
                out1
            )
            val name = (out1[0] as String).intern()
            // The builder lambda runs immediately, so the nested challenge-data object is complete
            // before MessageExtension is constructed.
            val json = buildJsonObject {
                val versionKey = MessageField.MESSAGE_EXTENSION_VERSION.jsonKey()
                val out2 = arrayOfNulls<Any>(1)
                decodeString(
                    230 - KeyEvent.normalizeMetaState(0),
                    true,
                    (ViewConfiguration.getScrollBarSize() shr 8) + 3,
                    "",
                    2 - View.combineMeasuredStates(0, 0),
                    out2
                )
                put(versionKey, (out2[0] as String).intern())
                putJsonObject(MessageField.MESSAGE_EXTENSION_CHALLENGE_DATA.jsonKey()) {
                    writeChallengeData(data, this)
                }
            }
            val extension = MessageExtension(id, name, json)
            challengeState = (ephemeralState + 33) % 128
            return extension
        }

        private fun writeChallengeData(data: ExtensionResponseData?, builder: JsonObjectBuilder) {
            // The array order (data, then builder) must match the obj[0] and obj[1] reads in
            // dispatch. The Unit cast relies on dispatch returning Unit.
            dispatch(arrayOf(data, builder), -1927756972, 1927756972, System.currentTimeMillis().toInt()) as Unit
        }

        // Builds a method name from the byte table.
        private fun decodeTableString(start: Int, length: Byte, base: Int, out: Array<Any?>) {
            // The result has length * 4 + 1 characters. The first is 122 minus base, and each
            // later one adds the next table delta. With length 0, which every call here passes,
            // the result is one character and the table is never read.
            val last = length * 4
            val table = stringTable
            var position = 4 - start * 2
            var value = 122 - base
            val bytes = ByteArray(last + 1)
            var index: Int
            // A null table moves the start position by one and raises the first value by last.
            // With last at 0, the value is unchanged.
            if (table == null) {
                index = 0
                position++
                value += last
            } else {
                index = 0
            }
            while (true) {
                bytes[index] = value.toByte()
                if (index == last) {
                    // Masking with 0xff turns each signed byte into a code from 0 to 255, so bytes
                    // above 127 do not become negative codes.
                    out[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                    return
                }
                // The table is read only after a byte is written and only while index is below
                // last.
                val delta = table!![position]
                index++
                position++
                value += delta
            }
        }

        @JvmStatic
        fun initTables() {
            stringTable = byteArrayOf()
            tableSeed = 203
        }
    }
}
