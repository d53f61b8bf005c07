package com.zalbetia.dxa.common.entity

import com.zalbetia.dxa.common.enums.CollectionDataType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * The wrapper that captures crash meta data.
 * Each instance of the [DXACollectionCrash] data class is intended to represent crash information captured at a specific offset
 * in a payload.
 *
 * @property id The identifier for this instance of [DXACollectionCrash] data class; it is not serialized.
 * @property d A [Crash] object to serialize as the value associated with "d" in a payload.
 * @property o The time alignment for this type of collection.
 * @property t The collection type for this type of collection.
 */
@Serializable
@SerialName("crash")
internal data class DXACollectionCrash(

    @Transient
    override val id: Long = 0L,

    @SerialName("d")
    override val d: Crash,

    @SerialName("o")
    override val o: Long,

    @SerialName("t")
    override val t: String = CollectionDataType.CRASH.value
) : DXACollection()
