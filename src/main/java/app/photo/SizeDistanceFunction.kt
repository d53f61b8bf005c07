/*
 * Scores how far a size is from a target. Distance 0 gives the absolute aspect-ratio gap as a
 * Float, and any other value gives the absolute pixel-area gap as an Int; for example, 1280x720
 * against 1920x1080 gives 0 or 1152000.
 */
package app.photo

import android.util.Size
import kotlin.math.abs

internal class SizeDistanceFunction(private val targetSize: Size, private val distance: Int) : (Size) -> Any {
    override fun invoke(p1: Size): Any {
        when (distance) {
            0 -> {
                val aspectRatio = p1.width / p1.height.toFloat()
                val targetAspectRatio = targetSize.width / targetSize.height.toFloat()
                return abs(aspectRatio - targetAspectRatio)
            }
            else -> {
                return abs((p1.width * p1.height) - targetSize.width * targetSize.height)
            }
        }
    }
}
