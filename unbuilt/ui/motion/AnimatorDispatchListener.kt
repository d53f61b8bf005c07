/*
 * Routes Animator lifecycle callbacks to one of several owner objects; kind decides both how
 * target is cast and what start, end and cancel do. Many end branches clear or reset state on the
 * target so that it no longer refers to the finished animation. Kinds 2, 4, 7 and 9 also react to
 * a callback other than end. Kinds not matched in start or cancel fall back to
 * AnimatorListenerAdapter, but in end any unmatched kind is cast to
 * ExpandableTransformationBehavior.
 */
package ui.motion

import animators.AnimatorHolder

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View

import androidx.appcompat.widget.ActionBarOverlayLayout

import callbacks.AnimationCallbacks

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.transformation.ExpandableTransformationBehavior

import transition.TransitionHost

import continuation.LeadIdContinuation
import continuation.ConfigApplyContinuation

import offset.OffsetHost

import sampling.SampleSet

import state.RunningState

import java.util.ArrayList

/**
 * Animator listener shared by several owners. [kind] tells which type [target] has and what each
 * callback does with it; kinds without special handling fall back to the adapter's defaults.
 */
class AnimatorDispatchListener(
    val kind: Int,
    val target: Any?,
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            2 -> (target as AnimationCallbacks).onStart(animation)
            // Kind 4 sets running here and clears it in onAnimationEnd, so the flag spans the time
            // from start to end.
            4 -> (target as RunningState).running = true
            9 -> {
                val bb = target as LeadIdContinuation
                // The loop walks a copy of the listener list, so a listener that adds or removes
                // entries during its callback cannot cause a ConcurrentModificationException or
                // skipped entries.
                val snapshot = ArrayList(bb.listeners)
                for (i in snapshot.indices) (snapshot[i] as ConfigApplyContinuation).onStart(bb)
            }
            else -> super.onAnimationStart(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> (target as HideBottomViewOnScrollBehavior<*>).i = null
            1 -> {
                val behavior = target as BottomSheetBehavior<*>
                behavior.O(5)
                val reference = behavior.g1
                // requestLayout runs only when the field read into reference is non-null and get()
                // on it returns non-null.
                if (reference != null && reference.get() != null) {
                    (behavior.g1.get() as View).requestLayout()
                }
            }
            2 -> (target as AnimationCallbacks).onEnd()
            3 -> {
                val holder = target as AnimatorHolder
                // Clears the animator only if it is this same animation, so an end event from an
                // older animator cannot null out a newer one that replaced it.
                if ((holder.animator as ValueAnimator?) === animation) holder.animator = null
            }
            4 -> (target as RunningState).running = false
            5 -> {
                val host = target as OffsetHost
                // Both the view's translation and the host's offset go back to zero, so the two
                // stay in step.
                host.view.setTranslationY(0f)
                host.setOffset(0f)
            }
            // A null target is tolerated; a non-null view becomes VISIBLE, which is 0.
            6 -> {
                val view = target as View?
                if (view != null) view.visibility = 0
            }
            7 -> {
                val layout = target as ActionBarOverlayLayout
                layout.L0 = null
                layout.j = false
            }
            8 -> {
                (target as TransitionHost).onTransitionEnd()
                // Removing itself after notifying means the host hears of the end only once for
                // this registration, even if the animator runs again.
                animation.removeListener(this)
            }
            9 -> {
                val bb = target as LeadIdContinuation
                val snapshot = ArrayList(bb.listeners)
                for (i in snapshot.indices) (snapshot[i] as ConfigApplyContinuation).onEnd(bb)
            }
            10 -> {
                val behavior = target as SideSheetBehavior<*>
                behavior.x(5)
                val reference = behavior.Y
                // Same guard as kind 1: the view is laid out again only when reference and its
                // get() are both non-null.
                if (reference != null && reference.get() != null) {
                    (behavior.Y.get() as View).requestLayout()
                }
            }
            11 -> {
                val samples = target as SampleSet
                // Each end resets the samples and then starts samples.animator again.
                samples.reset()
                samples.animator.start()
            }
            else -> (target as ExpandableTransformationBehavior).b = null
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            2 -> (target as AnimationCallbacks).onCancel()
            // Cancel clears the same two fields as end does for kind 7. Android calls
            // onAnimationEnd after onAnimationCancel, so both branches run on a cancel.
            7 -> {
                val layout = target as ActionBarOverlayLayout
                layout.L0 = null
                layout.j = false
            }
            else -> super.onAnimationCancel(animation)
        }
    }
}
