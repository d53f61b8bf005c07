/*
 * Decides retries by status code: true only for 500, 502, 503 and 504, while every other code,
 * including 4xx, gives false.
 */
package com.zalbetia.dxa.data.api

import java.net.HttpURLConnection

internal object RetryPolicy {
    fun shouldRetry(statusCode: Int): Boolean {
        return when (statusCode) {
            HttpURLConnection.HTTP_INTERNAL_ERROR, // 500
            HttpURLConnection.HTTP_BAD_GATEWAY,    // 502
            HttpURLConnection.HTTP_UNAVAILABLE,    // 503
            HttpURLConnection.HTTP_GATEWAY_TIMEOUT -> true // 504

            else -> false
        }
    }
}
