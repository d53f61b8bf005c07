/*
 * Builds a random 34-character uppercase hex ID: a dash-free UUID followed by its own first two
 * characters.
 */
package com.zalbetia.dxa.common.internal.logic

import java.util.Locale
import java.util.UUID

internal object GloballyUniqueId {
    fun get(): String {
        val uuid = UUID.randomUUID()
            .toString()
            .replace("-", "")
            .uppercase(Locale.ROOT)
        val prefix2Chars = uuid.substring(startIndex = 0, endIndex = 2)
        return "${uuid}${prefix2Chars}"
    }
}
