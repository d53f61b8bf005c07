/*
 * Wraps an HttpError as a DXACollection entry that kotlinx serialization tags "httperror" in
 * polymorphic output.
 */
package com.zalbetia.dxa.common.entity

import com.zalbetia.dxa.common.enums.CollectionDataType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Because id is transient, it is left out of encoded output and comes back as 0 after decoding.
 */
@Serializable
@SerialName("httperror")
data class DXACollectionHttpError(
    @Transient
    override val id: Long = 0,
    override val d: HttpError,
    override val o: Long,
    override val t: String = CollectionDataType.HTTP_ERROR.value
) : DXACollection()
