/*
 * Maps a Retrofit Response to DxaHttpResult, branching on whether the raw OkHttp status is 2xx.
 */
package com.zalbetia.dxa.data

import retrofit2.Response

internal fun <T> Response<T>.getResult(): DxaHttpResult<T> {
    return if (raw().isSuccessful) {
        body()?.let {
            DxaHttpResult.Expected(it)
        } ?: run {
            DxaHttpResult.Unexpected(message = "Request was ok but response's body is null!")
        }
    } else {
        val errorMsg = errorBody()?.toString() ?: "no error body!"
        DxaHttpResult.Unexpected(raw().code, errorMsg)
    }
}
