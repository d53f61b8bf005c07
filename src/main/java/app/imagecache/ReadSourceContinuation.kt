package app.imagecache

import kotlinx.coroutines.CoroutineScope

import request.ImageRequest

/** Runs [ImageLoader.fetch] for [request]. */
internal fun readSource(owner: ImageLoaderApi, request: ImageRequest): suspend CoroutineScope.() -> Any? = {
	(owner as ImageLoader).fetch(request)
}
