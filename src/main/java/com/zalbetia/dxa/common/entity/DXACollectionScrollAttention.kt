package com.zalbetia.dxa.common.entity

import com.zalbetia.dxa.common.enums.CollectionDataType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@SerialName("scrollAttention")
data class DXACollectionScrollAttention(
    @Transient
    override val id: Long = 0,
    override val d: List<Attention>,
    override val o: Long,
    override val t: String = CollectionDataType.SCROLL_ATTENTION.value
) : DXACollection()
