/*
 * Finds the scrollable views in an activity and gives each one an id if it needs one. It then
 * starts a scroll detector chosen by the view's type and stores the resulting jobs in scrollJobs
 * under the given timestamp key.
 */
package com.zalbetia.dxa.core.observers

import android.app.Activity
import android.widget.GridView
import android.widget.ListView
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.core.ext.isScrollableView
import com.zalbetia.dxa.core.ext.scanViews
import kotlinx.coroutines.Job

internal suspend fun ScrollableItemsListener.scanScrollableViewsCoroutine(timeInDialogScroll: Long, activity: Activity) {
    val scannedViews = activity.scanViews()
    DXALogger.default.log("🎯 ScrollableItemsListener::detectScroll scanViews $scannedViews ")
    // One entry per scrollable view; unsupported views are kept as null
    val capturedRefs: List<Job?> = scannedViews.filter { it.isScrollableView() }.map {
        // Runs before the detector is chosen, so the view already has its id when its detector is
        // set up.
        createIdIfNeeded(it)
        // GridView and ListView share the AbsListView detector, and ScrollView and
        // NestedScrollView share the plain scroll detector.
        when (it) {
            is GridView -> detectScrollAbsListView(it)
            is ListView -> detectScrollAbsListView(it)
            is ScrollView,
            is NestedScrollView -> detectScrollView(it)
            is RecyclerView -> detectScrollRecyclerView(it)
            is ViewPager -> detectScrollViewPager(it)
            else -> {
                DXALogger.default.log("🎯 ScrollableItemsListener::detectScroll not supported for view $it ")
                null
            }
        }
    }
    // Replaces any job list already stored under the same timestamp.
    scrollJobs[timeInDialogScroll] = capturedRefs
}
