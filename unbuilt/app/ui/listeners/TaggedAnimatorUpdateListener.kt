/*
 * Sends ValueAnimator frame updates to one of eleven targets, chosen by the integer kind fixed at
 * construction, so one listener class serves many animations. Each branch casts target to the type
 * its kind expects and applies the animated value, usually as an alpha or progress float. Any kind
 * outside 0 to 9, including negatives, falls to the DropdownHandler branch. The kind and target
 * must be paired correctly when the listener is built, because a mismatch shows up only as a
 * ClassCastException on the first frame.
 */
package app.ui.listeners

import app.config.AppLogger
import cameraview.FlashOverlayView
import com.google.android.material.internal.ClippableRoundedCornerLayout
import endicon.DropdownHandler
import fading.ViewAlphaAnimator
import fading.ViewAlphaUpdater
import highlight.HighlightFader
import indicator.IndicatorDrawable
import motion.MotionController
import vectoranim.PlaybackDefaults
import vectoranim.PlaybackDrawable
import vectoranim.UpdateMode

// ── AnimatorUpdateListeners ──────────────────────────────────────
class TaggedAnimatorUpdateListener(
    val kind: Int,
    val target: Any
) : android.animation.ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: android.animation.ValueAnimator) {
        when (kind) {
            0 -> { // DefaultTimeBar
                val bar = target as androidx.media3.ui.DefaultTimeBar
        // animatedValue is cast to Float here and in most branches, so the animator must produce
        // floats, as ValueAnimator.ofFloat does; an int animator throws.
        val `value` = animator.animatedValue as Float
        bar.U0 = `value`
        // Only the region held in bar.a is invalidated, not the whole bar.
        bar.invalidate(bar.a)
            }
            1 -> { // HighlightFader
                val holder = target as HighlightFader
        val `value` = animator.animatedValue as Float
        // The 0..1 fraction is scaled to Paint's 0..255 alpha and truncated, so 0.5 gives 127 and
        // 1.0 gives 255, while the raw fraction is stored alongside.
        holder.paint.alpha = (`value` * 255).toInt()
        holder.alphaFraction = `value`
            }
            2 -> { // PlaybackDrawable
                val drawable = target as PlaybackDrawable
        // A null update mode falls back to the shared default; when enabled, the drawable just
        // redraws, and otherwise the root layer's progress comes from the drawable's own progress
        // animator rather than from this animator's value.
        if ((drawable.updateMode ?: PlaybackDefaults.defaultUpdateMode) == UpdateMode.ENABLED) {
					drawable.invalidateSelf()
				} else {
					// When rootLayer is null, the frame changes nothing.
					drawable.rootLayer?.setProgress(drawable.progressAnimator.currentProgress())
				}
            }
            3 -> { // ViewAlphaAnimator
                val h = target as ViewAlphaAnimator
        h.animatedView.alpha = animator.animatedValue as Float
            }
            4 -> { // ViewAlphaUpdater
                val helper = target as ViewAlphaUpdater
        // The as? cast means a non-Float value leaves alpha unchanged instead of throwing, unlike
        // the other branches.
        val alphaValue = animator.animatedValue as? Float
        if (alphaValue != null) {
          helper.targetView.alpha = alphaValue
        }
            }
            5 -> { // ClippableRoundedCornerLayout
                val layout = target as ClippableRoundedCornerLayout
        // The current bounds are passed unchanged, with the animated float as the final argument.
        layout.a(
					layout.left,
					layout.top,
					layout.right,
					layout.bottom,
					animator.animatedValue as Float,
				)
            }
            6 -> { // IndicatorDrawable
                val drawable = target as IndicatorDrawable
        val `value` = animator.animatedValue as Float
        // The redraw is skipped when the value equals the stored progress, so repeated identical
        // frames cause no invalidation.
        if (drawable.progress != `value`) {
          drawable.progress = `value`
          drawable.invalidateSelf()
        }
            }
            7 -> { // MotionController
                val controller = target as MotionController
        controller.update(animator.animatedValue as Float)
            }
            8 -> { // StatusBarModule$setColor$1
                // Delegates to a static helper on the React Native status bar class, passing the
                // activity and the animator itself rather than its value.
                com.facebook.react.modules.statusbar.`StatusBarModule$setColor$1`.a(target as android.app.Activity, animator)
            }
            9 -> { // FlashOverlayView
                val screenFlashView = target as FlashOverlayView
        // Writes one debug line per animation frame before applying the alpha.
        AppLogger.debug("ScreenFlashView", "animateToFullOpacity: value = ${animator.animatedValue as Float}")
        screenFlashView.alpha = animator.animatedValue as Float
            }
            else -> { // DropdownHandler
                // Default branch for every kind not matched above.
                val view = target as DropdownHandler
        val alpha = animator.animatedValue as Float
        view.iconView.alpha = alpha
            }
        }
    }
}
