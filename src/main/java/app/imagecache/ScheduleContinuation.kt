package app.imagecache

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

import request.ImageRequest

import target.ViewTarget

import utils.requestManagerOf

/** Schedule execution using the dispatcher. */
internal fun schedule(owner: ImageLoader, request: ImageRequest): suspend CoroutineScope.() -> Any? = {
	// Start executing the request on the main thread.
	val requestJob = async(Dispatchers.Main.immediate, block = readMemory(owner, request))
	
	val target = request.target
	requestManagerOf((target as ViewTarget).view).reset()
	
	requestJob.await()
}
