/*
 * An application-error collection record whose payload d is an AppError, serialized under the
 * serial name "applicationError".
 */
package com.zalbetia.dxa.common.entity

import com.zalbetia.dxa.common.enums.CollectionDataType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * id is transient, so it is never encoded and reads back as 0; t defaults to the APP_ERROR type
 * value.
 */
@Serializable
@SerialName("applicationError")
data class DXACollectionAppError(
    @Transient override val id: Long = 0,
    override val d: AppError,
    override val o: Long,
    override val t: String = CollectionDataType.APP_ERROR.value
) : DXACollection()
