/*
 * Classifies URI strings: one check needs both a non-blank scheme and a non-blank host, and the
 * other compares a URI's scheme with two strings that decryptString recovers at runtime.
 * decryptString works through two reflected helper methods, looked up once and cached, and
 * decodeChunk builds one helper's name from encodedBytes. The init block must run first, because
 * those methods read encodedBytes and sdkKey. The state and cursor fields are shared counters kept
 * below 128.
 */
package atd.uri

import android.net.Uri
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import atd.loader.DynamicClasses
import atd.cipher.CipherState

import java.lang.reflect.Method

import text.StringUtil

object UriSchemes {
    private var encodedBytes: ByteArray? = null
    private var keyOffset = 0
    private var sdkKey: Long = 0L
    private var cursorA = 0
    private var cursorB = 1
    private var stateA = 0
    private var stateB = 1

    /**
     * With stateA at 0 here, the final step leaves stateB at 115.
     */
    init {
        initTables()
        cursorA = 0
        cursorB = 1
        stateA = 0
        stateB = 1
        initKey()
        ViewConfiguration.getLongPressTimeout()
        ViewConfiguration.getScrollBarSize()
        stateB = (stateA + 115) % 128
    }

    @JvmStatic
    fun initTables() {
        encodedBytes = byteArrayOf()
        keyOffset = 56
    }

    @JvmStatic
    fun initKey() {
        sdkKey = -8763940009814577219L
    }

    // 差分テーブルからバイト列を組み立てて文字列にする
    private fun decodeChunk(len: Int, cursorStep: Int, xorMask: Short, results: Array<Any?>) {
        var op = 3 - len * 3
        var last = 101 - cursorStep * 3
        val end = xorMask * 3
        val table = encodedBytes
        val pattern = ByteArray(end + 1)
        var idx = -1
        if (table == null) {
            last = op + end
        }
        while (true) {
            idx++
            op++
            pattern[idx] = last.toByte()
            if (idx == end) {
                results[0] = String(pattern, Charsets.ISO_8859_1)
                return
            }
            last += table!![op]
        }
    }

    @JvmStatic
    fun hasSchemeAndHost(uriString: String?): Boolean {
        if (uriString == null) return false
        val parsed = Uri.parse(uriString)
        val scheme = parsed.scheme
        val host = parsed.host

        if (scheme != null && !StringUtil.isBlank(scheme)) {
            val step = stateB + 35
            stateA = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            if (host != null && !StringUtil.isBlank(host)) {
                stateB = (stateA + 25) % 128
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun isSpecialScheme(scheme: String?): Boolean {
        val step = stateB + 43
        stateA = step % 128
        if (step % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        if (scheme == null) {
            return false
        }
        val parsed = Uri.parse(scheme).scheme

        val first = arrayOfNulls<Any?>(1)
        decryptString("", ExpandableListView.getPackedPositionGroup(0L), first)
        // The == test compares string contents, so a null parsed scheme never matches.
        val flag = (first[0] as String).intern() == parsed

        val second = arrayOfNulls<Any?>(1)
        decryptString("", KeyEvent.keyCodeFromString(""), second)
        val altFlag = (second[0] as String).intern() == parsed

        // The result is true when the scheme equals either decrypted string. Only the false path
        // updates stateB.
        if (!flag && !altFlag) {
            stateB = (stateA + 29) % 128
            return false
        }
        return true
    }

    /**
     * The result is stored in output[0] rather than returned. In the prepared buffer, each char at
     * index i of 4 or more is XORed with chars[i % 4] before the helper finishes it; for example,
     * index 9 uses chars[1].
     */
    private fun decryptString(original: String?, offsetLimit: Int, output: Array<Any?>) {
        val advanceMethodKey: Int = -719904898
        val charMethodKey: Int = -1024136788
        val step = cursorB + 11
        cursorA = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        val encryptedChars = original?.toCharArray()
        val state = CipherState()
        val chars = CipherState.prepare(sdkKey xor 0x3c0ae1afdad8d0adL, encryptedChars, offsetLimit)
        state.index = 4

        // キャッシュしたメソッドで1文字ずつ復号し、状態を進める
        while (true) {
            val index = state.index
            // Only the reflected advance call changes state.index, so the loop ends only when that
            // call moves the index to chars.size or past it.
            if (index >= chars.size) {
                break
            }
            cursorA = (cursorB + 61) % 128
            val position = index - 4
            state.offset = position
            val mixed = (chars[index].code xor chars[index % 4].code).toLong()
            val key = sdkKey

            val decodedChar = try {
                val args = arrayOf<Any?>(mixed, position.toLong(), key)
                val cache = DynamicClasses.methodCache
                // The lookup runs once per key, and later calls reuse the cached Method.
                var method = cache.get(charMethodKey)
                if (method == null) {
                    val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                    val helper = DynamicClasses.loadClass(
                        TextUtils.getTrimmedLength("") + 2749,
                        (54837 - ExpandableListView.getPackedPositionChild(0L)).toChar(),
                        java.lang.Long.signum(packedPositionForChild) + 30
                    ) as Class<*>
                    method = helper.getMethod("", java.lang.Long.TYPE, java.lang.Long.TYPE, java.lang.Long.TYPE)
                    cache.put(charMethodKey, method)
                }
                (method as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
                // Reflection wraps any exception the helper throws, so rethrowing the cause gives
                // callers the original error.
                throw e.cause ?: e
            }
            chars[index] = decodedChar

            try {
                val args = arrayOf<Any?>(state, state)
                val cache = DynamicClasses.methodCache
                var method = cache.get(advanceMethodKey)
                if (method == null) {
                    val helper = DynamicClasses.loadClass(
                        (ViewConfiguration.getEdgeSlop() shr 16) + 1401,
                        (KeyEvent.keyCodeFromString("") + 16690).toChar(),
                        (ViewConfiguration.getTapTimeout() shr 16) + 22
                    ) as Class<*>
                    val zero: Byte = 0
                    val name = arrayOfNulls<Any?>(1)
                    // With all-zero arguments, decodeChunk returns a one-character name and never
                    // reads encodedBytes.
                    decodeChunk(zero.toInt(), zero.toInt(), zero.toShort(), name)
                    method = helper.getMethod(name[0] as String, Any::class.java, Any::class.java)
                    cache.put(advanceMethodKey, method)
                }
                (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        // The first four chars are only the mask, so they are dropped and the result has
        // chars.size - 4 characters.
        output[0] = String(chars, 4, chars.size - 4)
    }
}
