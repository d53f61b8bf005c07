/*
 * Pairs a photo file's URI with its codec configuration metadata.
 */
package app.photo

import camera.CodecConfig
import java.net.URI

data class PhotoFileInfo(val uri: URI, val metadata: CodecConfig)
