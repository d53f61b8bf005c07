package com.zalbetia.dxa.common.entity

import com.zalbetia.dxa.common.enums.CollectionDataType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * The "aE" serial name is the polymorphic type tag written for this subclass; changing it stops
 * previously serialized records from deserializing.
 */
@Serializable
@SerialName("aE")
data class DXACollectionEndScreen(
    // Local identifier only; never written to or read from the serialized form
    @Transient override val id: Long = 0L,
    override val d: String = "",
    override val o: Long,
    override val t: String = CollectionDataType.SCREEN_END.value
) : DXACollection()
