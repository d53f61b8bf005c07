/*
 * Serializable sample of short-named float and count values; every field has a default, so
 * decoding accepts input with any of these keys missing.
 */
package com.zalbetia.dxa.common.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class Performance(
    @SerialName("b")
    val b: Float = 0f,
    @SerialName("c")
    val c: Float = 0f,
    @SerialName("m")
    val m: Float = 0f,
    @SerialName("nC")
    val nC: Int = 1,
    @SerialName("mM")
    val mM: Float = 0f,
    @Transient
    val offset: Long = 0,
    @SerialName("uS")
    val uS: String? = null
): CollectionType()
