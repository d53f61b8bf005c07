/*
 * Serializable record of one network call's host, method, status code, timing, byte counts and
 * error text.
 */
package com.zalbetia.dxa.common.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class Network(
    val host: String,
    @Transient
    val queryParams: String = "",
    var parameters: String,
    val method: String,
    val code: Int,
    val dateRequest: Long,
    val duration: Long,
    val bytesSent: Long,
    val bytesReceived: Long,
    val error: String,
    @SerialName("private")
    val `private`: Boolean,
    @Transient
    val offset: Long = 0
): CollectionType()
