/*
 * Wraps a FormViewError payload as a serializable DXACollection under the serial name
 * "form-view-error".
 */
package com.zalbetia.dxa.common.entity

import com.zalbetia.dxa.common.enums.CollectionDataType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@SerialName("form-view-error")
data class DXACollectionFormViewError(
    @Transient override val id: Long = 0,
    override val d: FormViewError,
    override val o: Long,
    override val t: String = CollectionDataType.FORM_VIEW_ERROR.value
) : DXACollection()
