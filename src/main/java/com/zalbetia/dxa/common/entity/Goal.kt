/*
 * Serializable goal record, a CollectionType; conv is omitted from output while it equals 0.0, and
 * offset is never serialized.
 */
package com.zalbetia.dxa.common.entity

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class Goal(
    var conid: String,
    @EncodeDefault(EncodeDefault.Mode.NEVER) var conv: Double? = 0.0,
    @Transient val offset: Long = 0L) : CollectionType()
