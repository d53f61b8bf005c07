/*
 * Adapts a window insets animation callback to one of three targets, chosen by kind: 0 drives an
 * AnimatedHost, 1 a PanelFragment, and any other value an InsetPanel. For kind 0, onStart and
 * onEnd set and clear the host's animating flag, and onProgress recomputes and applies its offset
 * on each frame. For the other kinds, onStart shrinks the animation bounds by the gap between the
 * target's content and its container's edges. The kind chosen at construction fixes which cast
 * each callback makes, so the target must match that kind.
 */
package app.ui3

import android.view.ViewGroup
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.z0_2
import geometry.Insets4
import layout.Measures
import node.Measurable
import panel.InsetPanel
import units.OffsetMath
import viewhost.InsetsHelper
import viewhost.PanelFragment
import kotlin.math.max

class InsetsAnimationAdapter : WindowInsetsAnimationCompat.Callback {
    val kind: Int
    val target: ViewGroup
    /**
     * Dispatch mode 1 lets the animation continue to the target's descendants; calling this with
     * kind 0 requires an AnimatedHost target, or the casts throw.
     */
    constructor(target: ViewGroup, kind: Int) : super(1) {
        this.target = target
        this.kind = kind
    }
    /**
     * Dispatch mode 0 stops the animation at this view, and kind is fixed to 0.
     */
    constructor(host: AnimatedHost) : super(0) {
        this.target = host
        this.kind = 0
    }
    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        when (kind) {
            0 -> (target as AnimatedHost).animating = false
            else -> super.onEnd(animation)
        }
    }
    override fun onStart(animation: WindowInsetsAnimationCompat, bounds: WindowInsetsAnimationCompat.BoundsCompat): WindowInsetsAnimationCompat.BoundsCompat = when (kind) {
        0 -> {
            (target as AnimatedHost).animating = true
            val accept = super.onStart(animation, bounds)
            accept
        }
        1 -> {
            val measure = (target as PanelFragment).measureChildren.current.measurable as Measurable
            var Load: WindowInsetsAnimationCompat.BoundsCompat = bounds
            // An inactive node leaves the bounds unchanged.
            if (measure.state.active) {
                // top-left corner of the node in root coordinates
                val origin = OffsetMath.round(measure.mapToRoot(0L))
                // The x coordinate is packed in the high 32 bits and y in the low 32; negative
                // values are clamped, so an origin of (-5, 40) gives left 0 and top 40.
                var left = (origin shr 32).toInt()
                if (left < 0) left = 0
                var top = (origin and 0xffffffffL).toInt()
                if (top < 0) top = 0
                val rootSize = Measures.root(measure).measuredSize()
                val rootHeight = (rootSize and 0xffffffffL).toInt()
                val size = measure.size
                // bottom-right corner: the node's size packed as a float offset, mapped to root coordinates
                val corner = OffsetMath.round(measure.mapToRoot(
                    ((size shr 32).toInt().toFloat().toRawBits().toLong() shl 32) or
                        ((size and 0xffffffffL).toInt().toFloat().toRawBits().toLong() and 0xffffffffL)
                ))
                // Right gap is the root width minus the corner's x, so a root width of 1080 and a
                // corner at 1000 give 80.
                var right = (rootSize shr 32).toInt() - (corner shr 32).toInt()
                if (right < 0) right = 0
                var bottom = rootHeight - (corner and 0xffffffffL).toInt()
                if (bottom < 0) bottom = 0
                // With no gap, the original bounds object is returned unchanged.
                if (left != 0 || top != 0 || right != 0 || bottom != 0)
                    Load = WindowInsetsAnimationCompat.BoundsCompat(
                        InsetsHelper.inset(bounds.lowerBound, left, top, right, bottom),
                        InsetsHelper.inset(bounds.upperBound, left, top, right, bottom)
                    )
            }
            Load
        }
        else -> visibilityBounds(bounds)
    }
    /**
     * Used by kinds other than 0 and 1; when skipInsets is set, the bounds pass through unchanged.
     */
    private fun visibilityBounds(bounds: WindowInsetsAnimationCompat.BoundsCompat): WindowInsetsAnimationCompat.BoundsCompat {
        val vt = target as InsetPanel
        return if (!vt.skipInsets) {
            vt.getChildAt(0).let { child ->
                val left = max(0, child.left)
                val top = max(0, child.top)
                // Child positions are relative to the panel, so a panel width of 1080 and a child
                // right edge of 1040 give a gap of 40.
                val right = max(0, vt.width - child.right)
                val bottom = max(0, vt.height - child.bottom)
                if (left != 0 || top != 0 || right != 0 || bottom != 0) {
                    val pads = Insets4.of(left, top, right, bottom)
                    val left2 = pads.left
                    val top = pads.top
                    val right = pads.right
                    val bottom = pads.bottom

                    WindowInsetsAnimationCompat.BoundsCompat(
                        WindowInsetsCompat.o(bounds.lowerBound, left2, top, right, bottom),
                        WindowInsetsCompat.o(bounds.upperBound, left2, top, right, bottom)
                    )
                }
                else bounds
            }
        }
        else bounds
    }
    override fun onProgress(insets: WindowInsetsCompat, animations: List<WindowInsetsAnimationCompat>): WindowInsetsCompat = when (kind) {
        0 -> {
            insets.e(z0_2.c()).d.let { imeInset ->
                (target as AnimatedHost).apply {
                    val systemBarsInset = insets.e(z0_2.f()).d
                    // Offset is the first value minus the second, so 900 and 120 give 780; it is
                    // recomputed on every progress frame.
                    offset = imeInset - systemBarsInset
                    applyOffset(content, inset(), shift(bounds), offset)
                }
            }
            // The insets are returned as received, so only the host's own offset changes.
            insets
        }
        1 -> (target as PanelFragment).applyInsets(insets)
        else -> {
            val vt = target as InsetPanel
            if (!vt.skipInsets) {
                vt.getChildAt(0).let { child ->
                    val left = max(0, child.left)
                    val top = max(0, child.top)
                    val right = max(0, vt.width - child.right)
                    val bottom = max(0, vt.height - child.bottom)
                    // Same edge gaps as visibilityBounds, but here they are passed to n on the
                    // insets; all-zero gaps keep the original insets.
                    if (left != 0 || top != 0 || right != 0 || bottom != 0) insets.n(left, top, right, bottom) else insets
                }
            }
            else insets
        }
    }
}
