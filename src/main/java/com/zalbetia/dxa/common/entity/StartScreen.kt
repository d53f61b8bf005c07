package com.zalbetia.dxa.common.entity

import kotlinx.serialization.Serializable

// The short property names are also the serialized keys.
@Serializable
data class StartScreen(
    val sN: String,
    val sI: Int,
    val sT: Long,
    val o: String,
) : CollectionType()
