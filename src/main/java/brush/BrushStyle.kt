/*
 * Wraps a shading value and an alpha as a Style whose identifier is always PaintColor.UNSPECIFIED.
 */
package brush

import paint.ExtensionType
import paint.PaintColor
import paint.Shading

data class BrushStyle(private val value: ExtensionType, private val alpha: Float) : Style {

    override fun getIdentifier(): Long = PaintColor.UNSPECIFIED

    override fun getValue(): Shading = value

    override fun getAlpha() = alpha
}
