/*
 * Serializable touch-move record: a list of TouchEvent values, the value o and a type tag.
 */
package com.zalbetia.dxa.common.entity

import com.zalbetia.dxa.common.enums.CollectionDataType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@SerialName("tM")
data class DXACollectionTouchMove(
    @Transient override val id: Long = 0L,
    override val d: List<TouchEvent>,
    override val o: Long,
    override val t: String = CollectionDataType.TOUCH_MOVE.value
) : DXACollection() {

}
