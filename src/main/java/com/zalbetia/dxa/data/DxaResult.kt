/*
 * Outcome holder where Success sets only data and Error sets only error.
 */
package com.zalbetia.dxa.data

sealed class DxaResult<T>(open val data: T? = null, open val error: Exception? = null) {
    class Success<D>(override val data: D) : DxaResult<D>(data, null)
    class Error<D>(override val error: Exception) : DxaResult<D>(null, error)
}
