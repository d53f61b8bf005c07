/*
 * Returns a suspend block that builds a BitmapDecoder from the request, the owner's interceptors,
 * key and options, then decodes the request.
 */
package app.imagecache

import android.graphics.Bitmap

import core.BitmapDecoder

import keys.ImageKey

import kotlinx.coroutines.CoroutineScope

import request.ImageRequest

/**
 * Only whether bitmap is null reaches the decoder; the bitmap itself is not passed.
 */
internal fun decodeBitmap(
    request: ImageRequest,
    owner: ImageLoader,
    key: ImageKey,
    options: FrameList,
    bitmap: Bitmap?
): suspend CoroutineScope.() -> Any? = {
    val interceptors = owner.interceptors
    val hasBitmap = bitmap != null
    
    val decoder = BitmapDecoder(
        request,
        interceptors,
        0,
        request,
        key,
        options,
        hasBitmap
    )
    
    decoder.decode(request)
}
