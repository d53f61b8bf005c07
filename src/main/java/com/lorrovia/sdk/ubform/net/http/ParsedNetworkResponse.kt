/*
 * Adapts a Volley NetworkResponse to LorroviaHttpResponse, decoding the body bytes as UTF-8 and
 * leaving error null.
 */
package com.lorrovia.sdk.ubform.net.http

import com.android.volley.NetworkResponse

class ParsedNetworkResponse(response: NetworkResponse) : LorroviaHttpResponse {
    private val networkResponse: NetworkResponse = response

    override val statusCode: Int = networkResponse.statusCode
    /**
     * Null headers throw a NullPointerException here.
     */
    override val headers: Map<String, String> = networkResponse.headers!!
    override val body: String = String(networkResponse.data, Charsets.UTF_8)
    override val error: String? = null
}
