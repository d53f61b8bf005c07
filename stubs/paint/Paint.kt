// Stand-in for Compose ui-graphics types under shrinker-renamed names: Shading (Brush), ExtensionType
// (ShaderBrush) and PaintColor (Color's constants). Only what brush.BrushStyle names.
package paint

abstract class Shading

abstract class ExtensionType : Shading()

object PaintColor {
    // Color.Unspecified's packed value.
    const val UNSPECIFIED: Long = 16L
}
