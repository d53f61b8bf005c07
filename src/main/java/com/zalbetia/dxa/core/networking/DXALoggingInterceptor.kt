/*
 * Sends each OkHttp call through the wrapped HttpLoggingInterceptor only when the default
 * DXALogger's current level is at least LogLevel.TESTS; otherwise the request proceeds unlogged.
 */
package com.zalbetia.dxa.core.networking

import com.zalbetia.dxa.common.enums.LogLevel
import com.zalbetia.dxa.common.log.DXALogger
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

/**
 * This is the DXA Logging interceptor
 */
internal class DXALoggingInterceptor(private val httpLoggingInterceptor: HttpLoggingInterceptor): Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        if (DXALogger.default.currentLogType >= LogLevel.TESTS)
            return httpLoggingInterceptor.intercept(chain)
        return chain.proceed(chain.request())
    }
}
