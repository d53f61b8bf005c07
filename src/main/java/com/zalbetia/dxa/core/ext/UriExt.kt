package com.zalbetia.dxa.core.ext

import android.content.Context
import android.net.Uri
import java.io.FileNotFoundException

/**
 * An 8 KB buffer for reading content streams.
 */
private const val DEFAULT_BUFFER_SIZE: Int = 1024 * 8

/**
 * Read all data of a [Uri] and return it on a [ByteArray]
 */
fun Uri.toByteArray(context: Context): ByteArray {
    // A missing resolver, a null stream or a FileNotFoundException all give an empty array, so
    // callers cannot tell an empty file from a failed read; other exceptions still propagate.
    try {
        val contentResolver = context.contentResolver ?: return byteArrayOf()
        val inputStream = contentResolver.openInputStream(this) ?: return byteArrayOf()

        // use closes the stream even when reading throws.
        return inputStream.buffered(DEFAULT_BUFFER_SIZE).use { it.readBytes() }
    } catch (e: FileNotFoundException) {
        return byteArrayOf()
    }
}
