package com.zalbetia.dxa.common.entity

import com.zalbetia.dxa.common.enums.CollectionDataType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * The wrapper that captures custom dimension information.
 * Each instance of the [DXACollectionDimension] data class is intended to represent custom dimension information
 * captured at a specific offset in a payload.
 *
 * @property id The identifier for this instance of [DXACollectionDimension] data class; it is not serialized.
 * @property d A [CustomDimension] object to serialize as the value associated with "d" in a payload.
 * @property o The time alignment for this type of collection.
 * @property t The collection type for this type of collection.
 */
@Serializable
@SerialName("dimension")
internal data class DXACollectionDimension(

    @Transient
    override val id: Long = 0L,

    @SerialName("d")
    override val d: CustomDimension,

    @SerialName("o")
    override val o: Long,

    @SerialName("t")
    override val t: String = CollectionDataType.DIMENSION.value
) : DXACollection()
