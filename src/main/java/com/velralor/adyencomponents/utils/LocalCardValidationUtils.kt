/*
 * Validates card holder names, address lines and postcodes against fixed character whitelists.
 * Each check uses a pattern compiled once and requires the whole input to match.
 */
package com.velralor.adyencomponents.utils

import java.util.regex.Pattern

object LocalCardValidationUtils {
    /**
     * Allows only ASCII letters, apostrophes, spaces and hyphens, so "O'Neil-Smith" passes while
     * "Zoë" and an empty name fail.
     */
    private const val HOLDER_NAME_REGEX = "^[a-zA-Z' -]+\$"
    private val HOLDER_NAME_PATTERN = Pattern.compile(HOLDER_NAME_REGEX)

    fun isCardHolderNameValid(name: String): Boolean {
        return HOLDER_NAME_PATTERN.matcher(name).matches()
    }

    private const val ADDRESS_FIELD_REGEX = "^[a-zA-Z0-9_\\s,'\\-\\/]+$"
    private val ADDRESS_FIELD_PATTERN = Pattern.compile(ADDRESS_FIELD_REGEX)

    fun isAddressFieldValid(value: String): Boolean {
        return ADDRESS_FIELD_PATTERN.matcher(value).matches()
    }


    /**
     * Postcodes allow only letters, digits, whitespace and hyphens, dropping the underscores,
     * commas, apostrophes and slashes that address fields accept.
     */
    private const val ADDRESS_POSTCODE_FIELD_REGEX = "^[a-zA-Z0-9\\s\\-]+$"
    private val ADDRESS_POSTCODE_FIELD_PATTERN = Pattern.compile(ADDRESS_POSTCODE_FIELD_REGEX)

    fun isAddressPostcodeFieldValid(value: String): Boolean {
        return ADDRESS_POSTCODE_FIELD_PATTERN.matcher(value).matches()
    }
}
