/*
 * A composable content lambda that builds a Box. The Box modifier comes from passing the incoming
 * modifier and a LayerBlockLambda over shape to a helper. Inside the Box it renders StyledContent
 * with the border color, border width and content.
 */
package ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import lambdas.ContentLambda3
import runtime.StateHolder
import states.ObservedState
import style.ContentStyle
import widgets.LayerBlockLambda

class BorderedContentLambda(
    shape: ObservedState,
    private val borderColor: Long,
    private val borderWidth: ContentStyle,
    private val content: @Composable () -> Unit
) : ContentLambda3 {

    private val shape: StateHolder = shape

    @Composable
    override operator fun invoke(modifier: Modifier) {
        // Keying remember on shape keeps one LayerBlockLambda across recompositions and rebuilds
        // it only when shape changes.
        Box(modifier = androidx.compose.ui.graphics.a_2.a(modifier, remember(shape) { LayerBlockLambda(shape, 1) })) {
            StyledContent(borderColor, borderWidth, content)
        }
    }
}
