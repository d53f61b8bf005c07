/*
 * Groups the identifiers and settings sent with a session, with the payload as an OkHttp
 * RequestBody.
 */
package com.zalbetia.dxa.common.internal.models

import okhttp3.RequestBody

internal data class SessionInfoData(
    val wid: Number,
    val sid: String,
    val lid: String,
    val passed: Number,
    val asset: String,
    val ipHandling: Number?,
    val sessionData: RequestBody
)
