package com.zalbetia.dxa.common.entity

import com.zalbetia.dxa.common.enums.CollectionDataType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * The wrapper that captures application and device metadata information.
 * Each instance of the [DXACollectionAppMisc] data class is intended to represent application and device metadata information
 * captured at a specific offset in a payload.
 *
 * @property id The identifier for this instance of [DXACollectionAppMisc] data class; it is not serialized.
 * @property d An [AppMiscellaneous] object to serialize as the value associated with "d" in a payload.
 * @property o The time alignment for this type of collection.
 * @property t The collection type for this type of collection.
 */
@Serializable
@SerialName("aM")
internal data class DXACollectionAppMisc(

    @Transient
    override val id: Long = 0L,

    @SerialName("d")
    override val d: AppMiscellaneous,

    @SerialName("o")
    override val o: Long,

    @SerialName("t")
    override val t: String = CollectionDataType.APP_MISC.value
) : DXACollection()
