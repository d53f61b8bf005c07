/*
 * Keeps a random 64-byte database key in private shared preferences as Base64 and hands it to
 * callers as text, creating and storing it on first use. The first get on an instance reads or
 * generates the key and caches the resulting text. Remove deletes only the stored preference
 * entry.
 */
package com.zalbetia.dxa.data.crypto.key

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import androidx.core.content.edit
import java.security.SecureRandom
import java.util.Arrays

internal class DbKeyUnsecureStore(
    private val context: Context
) {

    private val prefs: SharedPreferences by lazy { context.getSharedPreferences(DXA_UNSECURE_PREFS, Context.MODE_PRIVATE) }

    private var cachedKey: String? = null

    /**
     * Retrieve key from shared preferences. If it doesn't exist, generate one and store it.
     */
    fun get(): String {
        cachedKey?.let { return it }

        // The default of "" keeps the !! from failing, and an empty value means no key has been
        // stored yet.
        val storedKey = prefs.getString(NS_KEY_PREF_KEY, "")!!

        // Arrays.toString turns the decoded bytes into text such as "[12, -3, 7, ...]", so the
        // returned key is that listing rather than the Base64 form.
        return Arrays.toString(
            if (storedKey.isEmpty()) {
                // Generate key if not stored
                val keyBytes = ByteArray(64)
                SecureRandom().nextBytes(keyBytes)
                val keyEncoded = Base64.encodeToString(keyBytes, Base64.DEFAULT)
                prefs.edit {
                    putString(NS_KEY_PREF_KEY, keyEncoded)
                }
                // Decoding the value just encoded gives back the same 64 bytes, so both branches
                // produce text in the same form.
                Base64.decode(keyEncoded, Base64.DEFAULT)
            } else {
                Base64.decode(storedKey, Base64.DEFAULT)
            }
        ).also {
            cachedKey = it
        }
    }

    fun remove() {
        prefs.edit {
            remove(NS_KEY_PREF_KEY)
        }
    }

    companion object {
        private const val DXA_UNSECURE_PREFS = "dxa_ns_prefs"
        private const val NS_KEY_PREF_KEY = "nsk"
    }
}
