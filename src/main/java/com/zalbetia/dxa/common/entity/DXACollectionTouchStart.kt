package com.zalbetia.dxa.common.entity

import com.zalbetia.dxa.common.enums.CollectionDataType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

// Serialized as "tB"; the id is local only and never written out.
@Serializable
@SerialName("tB")
data class DXACollectionTouchStart(@Transient override val id: Long = 0, override val d: List<TouchEvent>, override val o: Long, override val t: String = CollectionDataType.TOUCH_BEGIN.value) : DXACollection()
