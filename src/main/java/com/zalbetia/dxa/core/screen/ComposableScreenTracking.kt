/*
 * Ends the most recent composable screen by handing its stored name to ActivityScreenTracking.end,
 * which finds screens only by name.
 */
package com.zalbetia.dxa.core.screen

import android.app.Activity
import android.view.View
import com.zalbetia.dxa.common.enums.ScreenType
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.data.datasource.impl.screen.ScreenMemoryDataSource

internal class ComposableScreenTracking(
    private val activityScreenTracking: ActivityScreenTracking,
    private val screenMemoryDataSource: ScreenMemoryDataSource
) {
    fun end(activity: Activity, view: View = activity.window.decorView.rootView, endTime: Long) {
        // Takes the last composable screen in the store's values that is not already uploading,
        // and flags it before ending it. A repeated call then skips it rather than ending it
        // twice; with no match, nothing happens.
        screenMemoryDataSource.get().values.toList().lastOrNull { it.type == ScreenType.COMPOSABLE && !it.uploading }?.let { screen ->
            DXALogger.default.log(message = "🖥 ComposableScreenTracking::end previous screen -> id: ${screen.id} | name: ${screen.name}")
            screenMemoryDataSource.setAsUploading(screen.id)
            activityScreenTracking.end(activity, screen.name, view, endTime)
        }
    }
}
