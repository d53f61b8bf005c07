/*
 * Serializable record, a CollectionType, holding one message under the key error.
 */
package com.zalbetia.dxa.common.entity

import kotlinx.serialization.Serializable

@Serializable
data class HttpError(val error: String) : CollectionType()
