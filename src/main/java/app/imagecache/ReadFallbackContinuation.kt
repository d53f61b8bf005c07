/*
 * Returns a suspend block that calls owner.load with request and 1.
 */
package app.imagecache

import kotlinx.coroutines.CoroutineScope

import request.ImageRequest

internal fun readFallback(owner: ImageLoader, request: ImageRequest): suspend CoroutineScope.() -> Any? = {
	owner.load(request, 1)
}
