// Stand-in for Compose's FloatProducer fun interface (renamed ui.compose.FloatSource).
package ui.compose

fun interface FloatSource {
    fun invoke(): Float
}
