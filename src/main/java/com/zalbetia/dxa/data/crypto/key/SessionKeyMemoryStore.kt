/*
 * Derives a per-session key by taking a fixed-width slice of each of four ids, padding short ids
 * with 'x', joining the slices and hashing them with toMD5Hash. The last key and its session id
 * are kept in two plain fields with no locking, so repeated calls for the same session return
 * without recomputing.
 */
package com.zalbetia.dxa.data.crypto.key

import com.zalbetia.dxa.common.enums.LogLevel
import com.zalbetia.dxa.common.extensions.toMD5Hash
import com.zalbetia.dxa.common.log.DXALogger

class SessionKeyMemoryStore {

    private var cachedKey: String? = null
    private var cachedSessionId: String? = null

    /**
     * This simple approach is optimised for single thread operations.
     */
    operator fun get(sessionId: String, leadId: String, accountId: String, propertyId: String): String {
        // Only the session id is compared, so a later call with the same session but a different
        // lead, account or property id gets the cached key.
        if (cachedSessionId == sessionId && cachedKey != null) {
            return cachedKey!!
        }
        // Padding to the range end and then cutting up to that same end keeps the characters from
        // first up to, but not including, last. For example, "abc" becomes "abcxxxxx" (8 chars).
        val sessionIdFormatted = sessionId.padEnd(length = sessionIdRage.last, padChar = PAD_END_CHAR).substring(
            startIndex = sessionIdRage.first, endIndex = sessionIdRage.last
        )
        // The lead id keeps characters 5 to 12, so an id of 5 characters or fewer contributes
        // "xxxxxxxx".
        val leadIdFormatted = leadId.padEnd(length = leadIdRange.last, padChar = PAD_END_CHAR).substring(
            startIndex = leadIdRange.first, endIndex = leadIdRange.last
        )

        val accountIdFormatted = accountId.padEnd(length = accountIdRange.last, padChar = PAD_END_CHAR).substring(
            startIndex = accountIdRange.first, endIndex = accountIdRange.last
        )
        val propertyIdFormatted = propertyId.padEnd(length = propertyIdRange.last, padChar = PAD_END_CHAR).substring(
            startIndex = propertyIdRange.first, endIndex = propertyIdRange.last
        )

        return sessionIdFormatted
            .plus(leadIdFormatted)
            .plus(accountIdFormatted)
            .plus(propertyIdFormatted)
            .toMD5Hash()
            .apply {
                cachedKey = this
                cachedSessionId = sessionId
                DXALogger.default.log(
                    "SessionKeyMemoryStore::generateKeyForSession" +
                            "sessionId $sessionId leadId $leadId accountId $accountId propertyId $propertyId",
                    logLevel = LogLevel.DEVELOPER
                )
            }
    }

    companion object {
        private const val PAD_END_CHAR = 'x' // Define a constant for padding character
        /**
         * Each range's last value is used as an exclusive end index, which gives slice lengths of
         * 8, 8, 3 and 4, so 23 characters are hashed.
         */
        private val sessionIdRage = 0..8
        private val leadIdRange = 5..13
        private val accountIdRange = 1..4
        private val propertyIdRange = 2..6
    }
}
