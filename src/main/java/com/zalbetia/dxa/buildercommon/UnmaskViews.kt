package com.zalbetia.dxa.buildercommon

import android.app.Activity
import android.view.View
import com.zalbetia.dxa.common.extensions.acceptAnalyticsAndRecording
import com.zalbetia.dxa.common.log.DXALogger

/**
 * Unmasks specific views of an activity in session replay, keyed by the activity's simple class
 * name. Nothing happens, not even logging, unless the current user consents accept both analytics
 * and recording.
 */
internal class UnmaskViews(
    private val impl: ZalbetiaDXAAndroidReactImpl,
    private val activity: Activity,
    private val views: List<View>,
) {
    suspend operator fun invoke() {
        if (impl.configService.currentConfig.userConsents.acceptAnalyticsAndRecording()) {
            DXALogger.default.log("unmask method called for activity $activity and views $views")
            impl.sessionReplayFeature.unmask(activity::class.java.simpleName, views)
        }
    }
}
