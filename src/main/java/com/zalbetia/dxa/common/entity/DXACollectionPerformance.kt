package com.zalbetia.dxa.common.entity

import com.zalbetia.dxa.common.enums.CollectionDataType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@SerialName("performance")
data class DXACollectionPerformance(
    @Transient
    override val id: Long = 0,
    override val d: Performance,
    override val o: Long,
    override val t: String = CollectionDataType.PERFORMANCE.value
) : DXACollection()
