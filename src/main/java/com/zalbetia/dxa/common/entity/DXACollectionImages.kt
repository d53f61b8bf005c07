/*
 * Wraps a list of Image values as one DXACollection entry under the "images" serial name.
 */
package com.zalbetia.dxa.common.entity

import com.zalbetia.dxa.common.enums.CollectionDataType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * An empty list is accepted, and the transient id is never serialized, so it stays 0 after
 * decoding.
 */
@Serializable
@SerialName("images")
data class DXACollectionImages(
    @Transient
    override val id: Long = 0,
    override val d: List<Image>,
    override val o: Long,
    override val t: String = CollectionDataType.IMAGES.value
) : DXACollection()
