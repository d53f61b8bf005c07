/*
 * Reacts to layout changes for five targets selected by kind: the player settings popup, the
 * player controls layout, a carousel, picture-in-picture source bounds and a camera preview. Most
 * branches compare the new bounds with the old ones and act only on a real change. Two branches
 * hand work to view.post, so it runs later on the view's message queue instead of inside the
 * layout callback. Any kind other than 0 to 3 is handled as CameraPreviewLayout.
 */
package app.ui.listeners

import android.os.Build
import android.view.View
import android.view.ViewGroup
import app.config.MainThreadProvider
import app.ui.data.PictureInPictureHelper
import app.ui.data.SurfaceListener
import cameraview.CameraPreviewLayout
import com.google.android.material.carousel.CarouselLayoutManager
import tasks.TaggedRunnable

// ── LayoutChangeListeners ────────────────────────────────────────
class TaggedLayoutChangeListener(
    val kind: Int,
    val target: Any
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        when (kind) {
            0 -> { // PlayerControlPanel
                val p = target as PlayerControlPanel
        val verticalMargin = p.settingsWindowMargin
        val popupWindow = p.settingsWindow
        // Acts only when width or height changed while the popup is showing, so a move without a
        // resize is ignored.
        if (((right - left != oldRight - oldLeft) ||
          (bottom - top != oldBottom - oldTop)) &&
					popupWindow.isShowing
				) {
					p.updateSettingsWindowSize()
					// Offsets are relative to the anchor, and -1 keeps the popup's current size;
					// e.g. a panel width of 1000, a popup width of 400 and a margin of 16 give an
					// x offset of 584, and y lifts the popup by its height plus the margin.
					popupWindow.update(
						view,
						p.width - popupWindow.width - verticalMargin,
						-popupWindow.height - verticalMargin,
						-1,
						-1,
					)
				}
            }
            1 -> { // ControlsLayoutManager
                val params = target as ControlsLayoutManager
        // Space inside the root's padding; e.g. a width of 1080 with 24 padding on each side
        // leaves 1032.
        val availableWidth = params.controlsRoot.width - params.controlsRoot.paddingLeft - params.controlsRoot.paddingRight
        val availableHeight = params.controlsRoot.height - params.controlsRoot.paddingBottom - params.controlsRoot.paddingTop
        val actionTextWidth = ControlsLayoutManager.widthWithMargins(params.bottomBar) -
				(if (params.bottomBar != null) params.bottomBar!!.paddingLeft + params.bottomBar!!.paddingRight else 0)
        // Bottom bar height plus vertical margins minus vertical padding, or 0 without a bottom
        // bar; margins count only when its layout params are MarginLayoutParams.
        val actionTextHeight = (if (params.bottomBar == null) 0 else params.bottomBar!!.height +
          ((
            params.bottomBar!!.layoutParams as? ViewGroup.MarginLayoutParams
          )?.let { it.topMargin + it.bottomMargin } ?: 0)) -
				(
          if (params.bottomBar != null) params.bottomBar!!.paddingTop + params.bottomBar!!.paddingBottom else 0
        )
        // The horizontal need is the larger of the bottom bar width and the left and right
        // controls placed side by side.
        val minHorizontalTextWidth = Math.max(
					actionTextWidth,
					ControlsLayoutManager.widthWithMargins(params.leftControls) + ControlsLayoutManager.widthWithMargins(params.rightControls),
        )
        val titleView = params.centerControls
        // The center controls' height with margins is counted twice in the fit test; e.g. an
        // available height of 500, a bar need of 200 and a title of 120 give 500 > 440, which fits
        // vertically.
        val titleHeight = if (titleView == null) 0 else {
          titleView.height + ((titleView.layoutParams as? ViewGroup.MarginLayoutParams)
            ?.let { it.topMargin + it.bottomMargin } ?: 0)
        }
        // minimal mode whenever the full layout does not fit
        val useMinimalLayout = !(availableWidth > minHorizontalTextWidth &&
          availableHeight > actionTextHeight + titleHeight * 2)
        // Work is posted only when the mode actually changes, so repeated layouts in the same mode
        // post nothing.
        if (params.minimalMode != useMinimalLayout) {
					params.minimalMode = useMinimalLayout
					view.post(SdkStartupBlock(params, 1))
				}
        val horizontalSizeChanged = right - left != oldRight - oldLeft
        // In full mode, a width change posts a second task, including when this same call has just
        // switched back to full mode.
        if (!params.minimalMode && horizontalSizeChanged) {
          view.post(SdkStartupBlock(params, 2))
        }
            }
            2 -> { // CarouselLayoutManager
                val layoutManager = target as CarouselLayoutManager
        // Any move or resize, not only a size change, schedules TaggedRunnable 20 for the
        // carousel.
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
          view.post(TaggedRunnable(20, layoutManager))
        }
            }
            3 -> { // SurfaceListener
                val currentSurfaceListener = target as SurfaceListener
        val builder = currentSurfaceListener.pipParamsBuilder
        val anchor = currentSurfaceListener.playerView
        // Nothing happens until a PiP params builder exists, or below API 26, where
        // picture-in-picture params are not available.
        if (builder != null && Build.VERSION.SDK_INT >= 26) {
          val rect = android.graphics.Rect()
          anchor.getGlobalVisibleRect(rect)
          val location = IntArray(2).also { anchor.getLocationOnScreen(it) }
          // The visible rect keeps its height and horizontal bounds but moves its top to the
          // view's on-screen y; e.g. a visible rect 600 tall with an on-screen y of 300 becomes
          // top 300, bottom 900.
          val rectHeight = rect.bottom - rect.top
          rect.top = location[1]
          rect.bottom = location[1] + rectHeight
          // The adjusted rect is passed with the builder to a_2.m, and only then are the params
          // built and applied through the themed context.
          com.google.android.gms.common.a_2.m(builder, rect)
          PictureInPictureHelper.applyParams(currentSurfaceListener.themedContext, builder.build())
        }
            }
            else -> { // CameraPreviewLayout
                val view = target as CameraPreviewLayout
        // Only a size change, not a move, triggers the redraw; after it, the main-thread check
        // runs before getViewPort is called.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
          view.redraw()
          MainThreadProvider.checkMainThread()
          view.getViewPort()
        }
            }
        }
    }
}
