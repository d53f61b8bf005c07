/*
 * Serializable body of the upload reply, holding only its status string.
 */
package com.zalbetia.dxa.data.api.entity

import kotlinx.serialization.Serializable

@Serializable
data class UploadZipBufferResponse(
    val status: String
)
