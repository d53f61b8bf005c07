/*
 * Turns a LorroviaHttpRequest into a UbInternalRequest for Volley by mapping its method name to a
 * Volley method code and wrapping one LorroviaHttpListener in Volley's success and error
 * listeners. Successes pass through to onSuccess unchanged. Failures are rebuilt as a
 * LorroviaHttpResponse that carries only a status code and an error message.
 */
package com.lorrovia.sdk.ubform.net.http

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError

class UbRequestAdapter {
    /**
     * Private aliases of Volley's Request.Method codes, read only by convertMethod.
     */
    private companion object {
        @Deprecated("Use Request.Method instead")
        private const val GET = Request.Method.GET
        @Deprecated("Use Request.Method instead")
        private const val POST = Request.Method.POST
        @Deprecated("Use Request.Method instead")
        private const val PUT = Request.Method.PUT
        @Deprecated("Use Request.Method instead")
        private const val DELETE = Request.Method.DELETE
        @Deprecated("Use Request.Method instead")
        private const val HEAD = Request.Method.HEAD
        @Deprecated("Use Request.Method instead")
        private const val OPTIONS = Request.Method.OPTIONS
        @Deprecated("Use Request.Method instead")
        private const val TRACE = Request.Method.TRACE
        @Deprecated("Use Request.Method instead")
        private const val PATCH = Request.Method.PATCH
    }

    /**
     * Routes Volley success and failure callbacks to one LorroviaHttpListener. An unknown method
     * throws before any listener is built.
     */
    @Throws(CannotConvertRequestException::class)
    fun convertRequest(request: LorroviaHttpRequest, requestListener: LorroviaHttpListener): UbInternalRequest {
        val method = convertMethod(request.method)

        val successListener = object : Response.Listener<LorroviaHttpResponse> {
            override fun onResponse(response: LorroviaHttpResponse) {
                // The response object reaches the caller unchanged, with no copy or check.
                requestListener.onSuccess(response)
            }
        }
        val errorListener = object : Response.ErrorListener {
            override fun onErrorResponse(volleyError: VolleyError) {
                val failedResponse = object : LorroviaHttpResponse {
                    // Null when the VolleyError carries no NetworkResponse.
                    override val statusCode: Int? = volleyError.networkResponse?.statusCode
                    // Headers and body are dropped on failure even when the server sent them.
                    override val headers: HashMap<String, String>? = null
                    override val body: String? = null
                    // The message itself may be null.
                    override val error: String? = volleyError.localizedMessage
                }
                requestListener.onFailure(failedResponse)
            }
        }
        // The URL is taken from the same request and passed alongside it.
        return UbInternalRequest(method, successListener, errorListener, request, request.url)
    }

    @Throws(CannotConvertRequestException::class)
    private fun convertMethod(method: String): Int {
        // Matching is exact and case-sensitive, so "get" or "Post" throws.
        return when (method) {
            "TRACE" -> TRACE
            "GET" -> GET
            "POST" -> POST
            "PUT" -> PUT
            "DELETE" -> DELETE
            "HEAD" -> HEAD
            "OPTIONS" -> OPTIONS
            "PATCH" -> PATCH
            else -> throw CannotConvertRequestException("Could not convert method")
        }
    }
}
