package com.zalbetia.dxa.data.crypto.encryptor

import java.util.Date

/**
 * An implementation of the [Encryptor] that does not encrypt.
 */
class EncryptorEmptyImpl : Encryptor {
    /**
     * Override for [Encryptor.encrypt]. Does not encrypt and returns the data as is.
     * @param data data to return as is
     * @param key - not used
     * @return data
     */
    override fun encrypt(data: ByteArray, key: String): ByteArray = data

    /**
     * Override for [Encryptor.encryptInteger]. Does not encrypt and returns the data as is.
     * @param data data to return as is
     * @param key - not used
     * @return data
     */
    override fun encryptInteger(data: Int, key: String): String = data.toString()

    /**
     * Override for [Encryptor.encryptLong]. Does not encrypt and returns the data as is.
     * @param data data to return as is
     * @param key - not used
     * @return data
     */
    override fun encryptLong(data: Long, key: String): String = data.toString()

    /**
     * Override for [Encryptor.encryptDate]. Does not encrypt and returns the data as is.
     * @param data data to return as is
     * @param key - not used
     * @return data
     */
    override fun encryptDate(data: Date, key: String): String = data.time.toString()


    /**
     * Override for [Encryptor.encryptString]. Does not encrypt and returns the data as is.
     * @param data data to return as is
     * @param key - not used
     * @return data
     */
    override fun encryptString(data: String, key: String): String = data

    /**
     * Override for [Encryptor.encryptBoolean]. Does not encrypt and returns the data as is.
     * @param data data to return as is
     * @param key - not used
     * @return data
     */
    override fun encryptBoolean(data: Boolean, key: String): String = if (data) "1" else "0"

    /**
     * Override for [Encryptor.encryptStringList]. Does not encrypt and returns the data as is.
     * @param data data to return as is
     * @param key - not used
     * @return data
     */
    override fun encryptStringList(data: List<String>, key: String): String = data.joinToString(",")

    /**
     * Override for [Encryptor.decrypt]. Does not decrypt and returns the data as is.
     * @param data data to return as is
     * @param key - not used
     * @return data
     */
    override fun decrypt(data: ByteArray, key: String): ByteArray = data

    /**
     * Override for [Encryptor.decryptInteger]. Does not decrypt and returns the data as is.
     * @param data data to return as is
     * @param key - not used
     * @return Integer value of data
     */
    override fun decryptInteger(data: String, key: String): Int = data.toInt()

    /**
     * Override for [Encryptor.decryptLong]. Does not decrypt and returns the data as is.
     * @param data data to return as is
     * @param key - not used
     * @return Long value of data
     */
    override fun decryptLong(data: String, key: String): Long = data.toLong()

    /**
     * Override for [Encryptor.decryptDate]. Does not decrypt and returns the data as is.
     * @param data data to return as is
     * @param key - not used
     * @return [Date] value of data
     */
    override fun decryptDate(data: String, key: String): Date = Date(data.toLong())


    /**
     * Override for [Encryptor.decryptString]. Does not decrypt and returns the data as is.
     * @param data data to return as is
     * @param key - not used
     * @return data
     */
    override fun decryptString(data: String, key: String): String = data

    /**
     * Override for [Encryptor.decryptBoolean]. Does not decrypt and returns the data as is.
     * @param data data to return as is
     * @param key - not used
     * @return Boolean value of data
     */
    override fun decryptBoolean(data: String, key: String): Boolean = (data.toInt() != 0)

    /**
     * Override for [Encryptor.decryptStringList]. Does not decrypt and returns the data as is.
     * @param data data to return as is
     * @param key - not used
     * @return data
     */
    override fun decryptStringList(data: String, key: String): List<String> {
        // Empty text maps to an empty list, matching Encryptor.decryptStringList, so "" is not
        // read as one empty item.
        return if (data.isEmpty()) {
            emptyList()
        } else {
            // Items are split on ",", so an item that contained a comma when joined by
            // encryptStringList comes back as several items. Values here are plain text, not
            // Base64, so data written by this class cannot be read by the Base64-decoding default
            // methods in Encryptor, and the reverse also fails.
            data.split(",")
        }
    }
}
