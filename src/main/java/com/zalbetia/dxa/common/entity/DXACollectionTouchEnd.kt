/*
 * Serializable touch-end record carrying a list of TouchEvent values, the value o and a type tag.
 */
package com.zalbetia.dxa.common.entity

import com.zalbetia.dxa.common.enums.CollectionDataType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Tagged "tE" in polymorphic output; t defaults to TOUCH_END's value, so kotlinx omits it unless
 * encodeDefaults is set.
 */
@Serializable
@SerialName("tE")
data class DXACollectionTouchEnd(
    @Transient override val id: Long = 0L,
    override val d: List<TouchEvent>,
    override val o: Long,
    override val t: String = CollectionDataType.TOUCH_END.value
) : DXACollection()
