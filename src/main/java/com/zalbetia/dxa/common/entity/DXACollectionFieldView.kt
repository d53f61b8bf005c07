package com.zalbetia.dxa.common.entity

import com.zalbetia.dxa.common.enums.CollectionDataType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Serialized under the "field-view" tag for polymorphic decoding; renaming it breaks reading
 * stored data. Unlike the end screen, d has no default.
 */
@Serializable
@SerialName("field-view")
data class DXACollectionFieldView(
    // Local identifier only; never written to or read from the serialized form
    @Transient override val id: Long = 0L,
    override val d: FieldView,
    override val o: Long,
    override val t: String = CollectionDataType.FIELD_VIEW.value
) : DXACollection()
