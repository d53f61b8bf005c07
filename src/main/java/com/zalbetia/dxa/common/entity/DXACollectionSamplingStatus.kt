package com.zalbetia.dxa.common.entity

import com.zalbetia.dxa.common.enums.CollectionDataType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@SerialName("samplingStatus")
data class DXACollectionSamplingStatus(
    @Transient
    override val id: Long = 0,
    override val d: SamplingStatus,
    override val o: Long,
    override val t: String = CollectionDataType.SAMPLING_STATUS.value
) : DXACollection()
