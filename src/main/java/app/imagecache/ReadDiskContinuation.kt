/*
 * Returns a suspend block that, when run, calls owner.load with request and 0.
 */
package app.imagecache

import kotlinx.coroutines.CoroutineScope

import request.ImageRequest
import request.ImageResult

internal fun readDisk(owner: ImageLoader, request: ImageRequest): suspend CoroutineScope.() -> ImageResult = {
	owner.load(request, 0)
}
