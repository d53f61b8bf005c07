/*
 * Returns a suspend block that runs owner.load(request, 1) when invoked.
 */
package app.imagecache

import kotlinx.coroutines.CoroutineScope

import request.ImageRequest

internal fun readMemory(owner: ImageLoader, request: ImageRequest): suspend CoroutineScope.() -> Any? = {
	owner.load(request, 1)
}
