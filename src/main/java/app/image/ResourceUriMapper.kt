/*
 * Converts one kind of image source into another, with the constructor's kind choosing both the
 * input type and the conversion: bytes, local file URIs, HTTP URLs, resource IDs, named
 * android.resource URIs, or strings. Each branch casts data to its expected type, so a mismatched
 * input throws ClassCastException. Several branches return null for inputs of the right type but
 * the wrong shape.
 */
package app.image

import options.ContextHolder
import uris.isRemoteUri

import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri

import java.io.File
import java.nio.ByteBuffer

import okhttp3.HttpUrl

@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
class ResourceUriMapper(val kind: Int) {

    fun map(data: Any?, context: ContextHolder): Any? = when (kind) {
        0 -> {
            // ByteBuffer.wrap shares the array rather than copying it, so later changes to bytes
            // show through the buffer.
            val bytes = data as ByteArray
            ByteBuffer.wrap(bytes)
        }
        1 -> {
            val uri = data as Uri
            if (!uri.isRemoteUri) {
                val scheme = uri.scheme
                if ((scheme == null || scheme == "file") &&
                    (uri.path ?: "").startsWith('/') &&
                    uri.pathSegments.firstOrNull() != null) {
                    // Only URIs with a file path are mapped to a File.
                    if (uri.scheme != "file") File(uri.toString()) else uri.path?.let { File(it) }
                } else {
                    null
                }
            } else {
                null
            }
        }
        2 -> {
            val url = data as HttpUrl
            url.toString()
        }
        3 -> {
            // Any Number is accepted; toInt truncates wider values.
            val resId = (data as Number).toInt()
            val packageName = context.context.packageName
            // Check that the resource ID is valid before returning the URI.
            try {
                if (context.context.resources.getResourceEntryName(resId) != null) {
                    Uri.parse("android.resource://$packageName/$resId")
                } else {
                    null
                }
            } catch (e: Resources.NotFoundException) {
                null
            }
        }
        4 -> {
            val uri = data as Uri
            if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE &&
                !uri.authority.isNullOrBlank() &&
                uri.pathSegments.size == 2) {
                val packageName = uri.authority ?: ""
                // getResourcesForApplication throws NameNotFoundException for an unknown package,
                // and it is not caught here.
                val packageResources = context.context.packageManager
                    .getResourcesForApplication(packageName)
                val type = uri.pathSegments[0]
                val name = uri.pathSegments[1]
                val id = packageResources.getIdentifier(name, type, packageName)
                // getIdentifier returns 0 when no resource matches; check then throws
                // IllegalStateException instead of returning null.
                check(id != 0) { "Invalid android.resource URI: $uri" }
                Uri.parse("android.resource://$packageName/$id")
            } else {
                // It's not a valid android.resource URI.
                null
            }
        }
        else -> Uri.parse(data as String)
    }
}
