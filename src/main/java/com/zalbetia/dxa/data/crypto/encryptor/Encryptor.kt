package com.zalbetia.dxa.data.crypto.encryptor

import android.util.Base64
import java.util.Date

/**
 * Encrypts and decrypts values using a string key.
 */
interface Encryptor {

    /**
     * Decrypt the byte array encrypted with [key]
     *
     * @param data encrypted byte array from which the output data is computed
     * @param key the key to use in the symmetric cipher
     *
     * @return the decrypted byte array
     */
    fun decrypt(data: ByteArray, key: String): ByteArray

    /**
     * Encrypt the byte array using the provided [key]
     *
     * @param data byte array from which the output encrypted data is computed
     * @param key the key to use in the symmetric cipher
     *
     * @return the encrypted byte array
     */
    fun encrypt(data: ByteArray, key: String): ByteArray

    /**
     * Encrypt the integer using the provided [key]
     *
     * @param data integer to encrypt
     * @param key the key to use in the symmetric cipher
     *
     * @return the encrypted integer
     */
    fun encryptInteger(data: Int, key: String): String {
        // The number is stored as its decimal text, so decryptInteger can parse it back with
        // toInt. NO_PADDING here must match the flag used when decoding.
        return data.toString().toByteArray()
            .let { encrypt(data = it, key = key) }
            .let { Base64.encodeToString(it, Base64.NO_PADDING) }
    }

    /**
     * Encrypt the long using the provided [key]
     *
     * @param data long to encrypt
     * @param key the key to use in the symmetric cipher
     *
     * @return the encrypted long
     */
    fun encryptLong(data: Long, key: String): String {
        // Same decimal-text scheme as encryptInteger. For example, 1234567890123 is encrypted as
        // the bytes of "1234567890123".
        return data.toString().toByteArray()
            .let { encrypt(data = it, key = key) }
            .let { Base64.encodeToString(it, Base64.NO_PADDING) }
    }

    /**
     * Encrypt the date using the provided [key]
     *
     * @param data date to encrypt
     * @param key the key to use in the symmetric cipher
     *
     * @return the encrypted date
     */
    fun encryptDate(data: Date, key: String): String {
        // A date is stored as its epoch milliseconds through encryptLong, so decryptDate and
        // decryptLong read the same format.
        return encryptLong(data.time, key)
    }

    /**
     * Encrypt the string using the provided [key]
     *
     * @param data string to encrypt
     * @param key the key to use in the symmetric cipher
     *
     * @return the encrypted string
     */
    fun encryptString(data: String, key: String): String {
        // toByteArray and String(bytes) both use UTF-8 in Kotlin, so non-ASCII text round-trips
        // through decryptString.
        return data.toByteArray()
            .let { encrypt(data=it, key=key) }
            .let { Base64.encodeToString(it, Base64.NO_PADDING) }
    }

    /**
     * Encrypt the boolean using the provided [key]
     *
     * @param data boolean to encrypt
     * @param key the key to use in the symmetric cipher
     *
     * @return the encrypted boolean
     */
    fun encryptBoolean(data: Boolean, key: String): String {
        // The boolean is stored as "1" or "0". decryptBoolean treats any nonzero number as true.
        return (if (data) 1 else 0).toString().toByteArray()
            .let { encrypt(data=it, key=key) }
            .let { Base64.encodeToString(it, Base64.NO_PADDING) }
    }

    /**
     * Encrypts a list of [String] using the provided [key], returning
     * a [String].
     *
     * @param data list of [String] to encrypt
     * @param key the key to use in the symmetric cipher
     *
     * @return the encrypted list of [String]
     */
    fun encryptStringList(data: List<String>, key: String): String {
        // Items are joined with ",", so an item that contains a comma comes back as several items.
        // An empty list and a list holding one empty string both produce "".
        return data.joinToString(",").toByteArray()
            .let { encrypt(data = it, key = key) }
            .let { Base64.encodeToString(it, Base64.NO_PADDING) }
    }

    /**
     * Decrypt the string using the provided [key]
     *
     * @param data encrypted string
     * @param key the key to use in the symmetric cipher
     *
     * @return the decrypted string
     */
    fun decryptString(data: String, key: String): String {
        // Input must be Base64 without padding, as written by the encrypt methods. Decoding
        // undecodable text throws.
        return Base64.decode(data, Base64.NO_PADDING)
            .let { decrypt(it, key) }
            .let { String(it) }
    }

    /**
     * Decrypt the boolean using the provided [key]
     *
     * @param data encrypted boolean as string
     * @param key the key to use in the symmetric cipher
     *
     * @return the decrypted boolean
     */
    fun decryptBoolean(data: String, key: String): Boolean {
        // Throws NumberFormatException if the decrypted text is not an integer.
        return Base64.decode(data, Base64.NO_PADDING)
            .let { decrypt(it, key) }
            .let { String(it).toInt() != 0 }
    }

    /**
     * Decrypt the long using the provided [key]
     *
     * @param data encrypted long as a string
     * @param key the key to use in the symmetric cipher
     *
     * @return the decrypted long
     */
    fun decryptLong(data: String, key: String): Long {
        // Throws NumberFormatException if the decrypted text is not a long.
        return Base64.decode(data, Base64.NO_PADDING)
            .let { decrypt(it, key) }
            .let { String(it).toLong() }
    }

    /**
     * Decrypt the integer using the provided [key]
     *
     * @param data encrypted integer as a string
     * @param key the key to use in the symmetric cipher
     *
     * @return the decrypted integer
     */
    fun decryptInteger(data: String, key: String): Int {
        // Throws NumberFormatException if the decrypted text does not fit an Int.
        return Base64.decode(data, Base64.NO_PADDING)
            .let { decrypt(it, key) }
            .let { String(it).toInt() }
    }

    /**
     * Decrypt the date using the provided [key]
     *
     * @param data encrypted date as a string
     * @param key the key to use in the symmetric cipher
     *
     * @return the decrypted date
     */
    fun decryptDate(data: String, key: String): Date {
        // Reads the epoch milliseconds written by encryptDate.
        return Date(decryptLong(data, key))
    }

    /**
     * Decrypts a [String] pointing back to a list of [String]s,
     * using the provided [key]
     *
     * @param data encrypted list of [String]s
     * @param key the key to use in the symmetric cipher
     *
     * @return the decrypted list of [String]s
     */
    fun decryptStringList(data: String, key: String): List<String> {
       // Empty text maps to an empty list, because "".split(",") would give a list holding one
       // empty string.
       return Base64.decode(data, Base64.NO_PADDING)
           .let { decrypt(it, key) }
           .let { String(it) }
           .let { if (it.isEmpty()) emptyList() else it.split(",") }
    }
}
