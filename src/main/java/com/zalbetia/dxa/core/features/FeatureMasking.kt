/*
 * Paints filled rectangles over sensitive areas of an activity screenshot and returns the same
 * bitmap. mask gathers screen rectangles from four sources: view types configured for auto-masking
 * (global and per-screen), DialogFragment windows when DIALOG masking is set, views registered
 * manually for the activity, and raw Rect entries from the masked-screens store. Auto-masked
 * candidates come from walking the window's decor view, are kept only when visible and shown, and
 * are converted to screen coordinates by computeVisibleCoordinates. Any whose rectangle is in the
 * excluded-view list is then dropped, and every remaining rectangle is filled with the configured
 * color.
 */
package com.zalbetia.dxa.core.features

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import androidx.core.view.descendants
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.zalbetia.dxa.common.config.ConfigService
import com.zalbetia.dxa.common.enums.DXAConfigurationMask
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.core.entity.MaskViewVisibleCoordinates
import com.zalbetia.dxa.core.ext.isImage
import com.zalbetia.dxa.core.ext.isInputText
import com.zalbetia.dxa.core.ext.isText
import com.zalbetia.dxa.core.ext.isWebView
import com.zalbetia.dxa.core.screen.stores.AutoMaskingStore
import com.zalbetia.dxa.core.screen.stores.MaskedScreensStore

/**
 * The auto-masking store supplies view types and exclusions, the masked-screens store supplies
 * manual views and rectangles, and the config service supplies the fill color.
 */
class FeatureMasking (
    private val autoMaskingDataSource: AutoMaskingStore,
    private val screenMaskedDataSource: MaskedScreensStore,
    private val configService: ConfigService
)        {
    /**
     * Returns screen rectangles for visible views of the requested types, minus those matching an
     * excluded view's rectangle.
     */
    private fun findMaskCoordinates(activity: Activity, autoMasking: List<DXAConfigurationMask>): ArrayList<MaskViewVisibleCoordinates> {

        val rootView: View =
            activity.window.decorView
                .rootView
        // The cast relies on the decor view being a ViewGroup; descendants covers every nested
        // view but not the root itself.
        val descendants = (rootView as ViewGroup).descendants
        DXALogger.default.log(
            "FeatureSessionReplay auto-masking rootView descendants: " +
                    descendants.map { it ->
                        it::class.java.simpleName
                    }.toList()
        )

        // Materializing the sequence once lets each mask type filter the same list instead of
        // walking the hierarchy again.
        val availableViews: List<View> = buildList {
            addAll(descendants)
        }

        val foundViews = mutableListOf<View>()
        // Types other than the four listed, such as DIALOG, add nothing here; a view matching
        // several listed types is added once per match.
        for (it in autoMasking) {
            when (it) {
                DXAConfigurationMask.TEXT_VIEW  -> foundViews.addAll(availableViews.filter { it.isText() })
                DXAConfigurationMask.EDIT_TEXT  -> foundViews.addAll(availableViews.filter { it.isInputText() })
                DXAConfigurationMask.IMAGE_VIEW -> foundViews.addAll(availableViews.filter { it.isImage() })
                DXAConfigurationMask.WEB_VIEW   -> foundViews.addAll(availableViews.filter { it.isWebView() })
                else                            -> {
                }
            }
        }


        val visibleViews = mutableListOf<View>()

        foundViews.forEach {
            // isShown additionally requires every ancestor to be visible and the view to be
            // attached to a window.
            if (it.visibility == View.VISIBLE && it.isShown) visibleViews.add(it)
        }

        var viewsToMask = visibleViews.map {
            DXALogger.default.log("🎭 FeatureMasking auto-masking: added view $it to masking list")
            computeVisibleCoordinates(it)
        }

        val coordsAfterFilterForExclusion = ArrayList<MaskViewVisibleCoordinates>()
        viewsToMask.forEach { coordinates ->
            DXALogger.default.log("🎭 FeatureMasking auto-masking: filter coordinates $coordinates")
            // Excluded views that are not shown yield no coordinates, so they exclude nothing;
            // matching relies on MaskViewVisibleCoordinates equality, so only an identical
            // rectangle is removed.
            if (collectManualCoordinates(autoMaskingDataSource.getExcludedViews(activity.javaClass.simpleName))
                    .contains(coordinates).not()) {
                coordinates.let { coordsAfterFilterForExclusion.add(it) }
            }
        }

        return coordsAfterFilterForExclusion
    }

    /***
     * Collects the coordinates of the views in the list
     * that are visible and shown on screen
     */
    private fun collectManualCoordinates(listOfViewToMask: List<View>): List<MaskViewVisibleCoordinates> {
        val viewsToMask = mutableListOf<View>()
        listOfViewToMask.forEach { view: View ->
            if (view.visibility == View.VISIBLE && view.isShown) {
                view.let { viewsToMask.add(it) }
            }
        }
        val maskCoordinates = viewsToMask.map {
            DXALogger.default.log("🎭 FeatureMasking manual-masking: added view $it to masking list")
            computeVisibleCoordinates(it)
        }
        return maskCoordinates
    }

    /***
     * Collect coordinates for all dialogs
     * in order to draw an individual rectangle for each one
     */
    private fun collectDialogCoordinates(activity: Activity, autoMasking: List<DXAConfigurationMask>): List<MaskViewVisibleCoordinates> {

        // Without a FragmentActivity there is no support fragment manager to search, so no dialogs
        // are masked.
        val hosted = activity as? FragmentActivity ?: return emptyList()
        if (!autoMasking.contains(DXAConfigurationMask.DIALOG)) return emptyList()

        // Only DialogFragments held directly by the activity's manager are inspected; fragments
        // whose dialog is not yet created are skipped by mapNotNull.
        val dialogViews: List<View> = hosted.supportFragmentManager.fragments
            .filterIsInstance<DialogFragment>()
            .mapNotNull {
                it.getDialog()?.window?.decorView
            }

        val viewsToMask = dialogViews

        val maskCoordinates = viewsToMask.map {
            DXALogger.default.log("FeatureMasking auto-masking dialog: added view $it to masking list")
            computeVisibleCoordinates(it)
        }
        return maskCoordinates
    }

    // Calculate on-screen coordinates of the view's visible rect
    private fun computeVisibleCoordinates(view: View): MaskViewVisibleCoordinates {
        val rect = Rect()
        // Fills rect with the visible part of the view in the view's own coordinates.
        view.getLocalVisibleRect(rect)

        // offsetTo moves the rect's top-left to the screen position while keeping its size,
        // whereas offset adds the screen position to the local rect; for local (0,20,100,60) at
        // location (10,200), offsetTo gives (10,200,110,240) and offset gives (10,220,110,260).
        if (view is WebView || view is EditText) {
            val offsetFunction: (Int, Int) -> Unit = { x, y -> rect.offsetTo(x, y) }
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            offsetFunction(location[0], location[1])
        } else {
            val offsetFunction: (Int, Int) -> Unit = { x, y -> rect.offset(x, y) }
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            offsetFunction(location[0], location[1])
        }

        return MaskViewVisibleCoordinates(rect.left, rect.top, rect.right, rect.bottom)
    }

    fun mask(activity: Activity, bitmap: Bitmap): Bitmap {
        DXALogger.default.log("🎭 FeatureMasking::mask method called")

        val isAutoMaskingEnabled = autoMaskingDataSource.getIsEnabled()
        DXALogger.default.log("🎭 FeatureMasking::isAutoMaskingEnabled $isAutoMaskingEnabled")

        val autoMaskingViewTypes = autoMaskingDataSource.viewTypes
        DXALogger.default.log("🎭 FeatureMasking::autoMaskingViewTypes $autoMaskingViewTypes")

        val autoMaskingForCurrentScreen = autoMaskingDataSource.viewTypesForCurrentScreen
        DXALogger.default.log("🎭 FeatureMasking::autoMaskingForCurrentScreen $autoMaskingForCurrentScreen")

        // With a screen name this overload returns the views registered for the activity; the
        // no-argument overload below returns stored Rects.
        val manualMaskingViews = screenMaskedDataSource.getAll(activity.javaClass.simpleName)
        DXALogger.default.log("🎭 FeatureMasking::manualMaskingViews $manualMaskingViews")

        val composableMaskingCoordinates: List<Rect> = screenMaskedDataSource.getAll()
        DXALogger.default.log("🎭 FeatureMasking::composableMaskingCoordinates $composableMaskingCoordinates")

        // Used here only for logging; findMaskCoordinates fetches the exclusions again itself.
        val autoMaskingExcludedViews = autoMaskingDataSource.getExcludedViews(activity.javaClass.simpleName)
        DXALogger.default.log("🎭 FeatureMasking::autoMaskingExcludedViews $autoMaskingExcludedViews")

        val maskCoordinates = buildList {
            addAll(findMaskCoordinates(activity, autoMaskingViewTypes))
            // Types present in both global and per-screen lists are scanned twice, so their
            // rectangles are drawn twice with the same paint.
            addAll(findMaskCoordinates(activity, autoMaskingForCurrentScreen))
            // The dialog check reads only the global type list, so DIALOG in the per-screen list
            // has no effect.
            addAll(collectDialogCoordinates(activity, autoMaskingViewTypes))
            addAll(collectManualCoordinates(manualMaskingViews))
        }.toMutableList()

        // Stored Rects are added without offset, so they must already be in screen coordinates.
        maskCoordinates.addAll(composableManualCoordinates(composableMaskingCoordinates))

        val paint =
            Paint()
        paint.isAntiAlias = true
        // A null configured color falls back to mid-gray.
        paint.color = configService.currentConfig.mMaskingColor ?: Color.parseColor("#808080")
        paint.style = Paint.Style.FILL
        // The canvas draws straight into the given bitmap, which must be mutable or Canvas throws.
        val canvas = Canvas(bitmap)

        maskCoordinates.forEach {

            DXALogger.default.log("FeatureMasking::coordinates ${it.left} ${it.top} ${it.right} ${it.bottom}")

            canvas.drawRect(
                it.left.toFloat(),
                it.top.toFloat(),
                it.right.toFloat(),
                it.bottom.toFloat(),
                paint
            )
        }

        return bitmap
    }

    private fun composableManualCoordinates(
        list: List<Rect>)
    : List<MaskViewVisibleCoordinates> {

        // Fields are copied one to one, with no visibility or position adjustment.
        val mapped: List<MaskViewVisibleCoordinates> = list.map {
            MaskViewVisibleCoordinates(it.left, it.top, it.right, it.bottom)
        }

        return mapped
    }
}
