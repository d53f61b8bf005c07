/*
 * Wraps a FormMeta payload as a serializable DXACollection under the serial name "form-meta".
 */
package com.zalbetia.dxa.common.entity

import com.zalbetia.dxa.common.enums.CollectionDataType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@SerialName("form-meta")
data class DXACollectionFormMeta(
    @Transient override val id: Long = 0,
    override val d: FormMeta,
    override val o: Long,
    override val t: String = CollectionDataType.FORM_META.value
) : DXACollection()
