/*
 * Serializable data class holding a single error message string, declared as a CollectionType.
 */
package com.zalbetia.dxa.common.entity

import kotlinx.serialization.Serializable

@Serializable
data class AppError(
    val error: String
) : CollectionType()
