/*
 * Serializable image record whose keys take an s prefix, except timestamp; path and endTimestamp
 * are never serialized.
 */
package com.zalbetia.dxa.common.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Decoding requires name, index, width and height; transient fields always take their defaults.
 */
@Serializable
data class Image(
    @SerialName("sName")
    val name: String,
    @SerialName("sDuration")
    var duration: Long = 0L,
    @SerialName("sIndex")
    var index: Int,
    @SerialName("sWidth")
    val width: Int,
    @SerialName("sHeight")
    val height: Int,
    @SerialName("timestamp")
    val timestamp: Long = 0L,
    @Transient
    val path: String = "",
    @Transient
    val endTimestamp: Long = 0L
) : CollectionType()
