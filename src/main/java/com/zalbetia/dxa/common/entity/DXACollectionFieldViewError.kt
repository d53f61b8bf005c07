package com.zalbetia.dxa.common.entity

import com.zalbetia.dxa.common.enums.CollectionDataType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * The "field-view-error" serial name is the polymorphic discriminator; d must always be supplied,
 * since it carries no default value.
 */
@Serializable
@SerialName("field-view-error")
data class DXACollectionFieldViewError(
    // Local identifier only; never written to or read from the serialized form
    @Transient override val id: Long = 0L,
    override val d: FieldViewError,
    override val o: Long,
    override val t: String = CollectionDataType.FIELD_VIEW_ERROR.value
) : DXACollection()
