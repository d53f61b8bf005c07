/*
 * Starts and ends the tracking of one screen for an Activity, or for a screen named inside it.
 * start resolves a screen name and drops names listed in the config's disabled set. It then builds
 * a Screen with the current orientation and sampling flag and passes it to touches, tracking,
 * recording and analytics when consent allows. end looks the screen up again by name in the memory
 * store and tears the same parts down. Callers must give end the same name they gave start, or the
 * lookup misses and nothing is ended.
 */
package com.zalbetia.dxa.core.screen

import android.app.Activity
import android.view.View
import com.zalbetia.dxa.common.config.ConfigService
import com.zalbetia.dxa.common.enums.PlatformType
import com.zalbetia.dxa.common.enums.ScreenType
import com.zalbetia.dxa.common.extensions.validScreenName
import com.zalbetia.dxa.common.internal.models.Screen
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.core.customerconsent.ValidateCustomerConsents
import com.zalbetia.dxa.core.device.DeviceOrientation
import com.zalbetia.dxa.core.observers.ScrollableItemsListener
import com.zalbetia.dxa.core.observers.ViewTreeListeners
import com.zalbetia.dxa.core.sampling.SamplingMemoryDataSource
import com.zalbetia.dxa.core.screen.stores.LastActivityStore
import com.zalbetia.dxa.data.datasource.impl.screen.ScreenMemoryDataSource
import com.zalbetia.dxa.data.datasource.impl.session.SessionMemoryDataSource

class ActivityScreenTracking(
    private val configService: ConfigService,
    private val viewTreeListeners: ViewTreeListeners,
    private val deviceOrientation: DeviceOrientation,
    private val lastActivityStore: LastActivityStore,
    private val screenMemoryDataSource: ScreenMemoryDataSource,
    private val screenTracking: ScreenTracking,
    private val screenRecording: ScreenRecording,
    private val screenTouches: ScreenTouches,
    private val validateCustomerConsents: ValidateCustomerConsents,
    private val validateScreenConsents: ValidateScreenConsents,
    private val sessionMemoryDataSource: SessionMemoryDataSource,
    private val samplingMemoryDataSource: SamplingMemoryDataSource,
    private val screenAnalytics: ScreenAnalytics,
    private val scrollableItemsListener: ScrollableItemsListener,
) {

    fun startListeningViewChanges(view: View) {
        viewTreeListeners.enable(view)
    }

    fun stopListeningViewChanges(view: View) {
        viewTreeListeners.disable(view)
    }

    fun disableTouches(activity: Activity, screen: Screen) {
        screenTouches.disable(activity.window, screen)
    }

    fun enableTouches(activity: Activity, screen: Screen) {
        screenTouches.enable(activity.window, screen)
    }

    /**
     * startTime is stored on the Screen unchanged. A null screenId is replaced by
     * System.nanoTime(), and a null id also skips both the scroll listener and the early consent
     * branch below.
     */
    fun start(
        activity: Activity,
        view: View = activity.window.decorView.rootView,
        name: String = "",
        type: ScreenType = ScreenType.ACTIVITY,
        startTime: Long,
        screenId: Long? = null
    ) {
        // Scroll tracking is enabled before the disabled-name check, so a screen listed in
        // dstDisableScreenTracking still gets its scroll listener for this id.
        if (screenId != null && type == ScreenType.ACTIVITY) {
            scrollableItemsListener.enable(activity, screenId)
        }

        // An empty name resolves to the Activity's class name, so start(activity, startTime = t)
        // on MainActivity tracks a screen called MainActivity.
        val screenName = activity.toScreenName(name)

        val currentConfig = configService.currentConfig
        // A disabled name stops everything here, including lastActivityStore and the view-tree
        // listeners.
        if (screenName in currentConfig.dstDisableScreenTracking) {
            DXALogger.default.log("♻️ ActivityScreenTracking:: skipping screen with name:$screenName")
            return
        } else if (screenId != null && !validateScreenConsents.acceptAnalyticsForScreen(screenName)) {
            DXALogger.default.log("♻️ ActivityScreenTracking:: screen is disabled for analytics with id:$screenId skipping...")
        } else {
            DXALogger.default.log("♻️ ActivityScreenTracking:: screen is enabled for analytics with id:$screenId")
            // The activity and view listeners are registered even when canProcessData below turns
            // out false, since both calls sit outside that check.
            lastActivityStore.put(activity)
            viewTreeListeners.enable(view)
            val orientation = deviceOrientation.onOrientationChangedFlow.value.value
            val screen = Screen(
                id = screenId ?: System.nanoTime(),
                name = screenName,
                type = type,
                startTime = startTime,
                postSamplingFlag = samplingMemoryDataSource.postSamplingFlag(),
                orientation = orientation
            )
            val platformType = sessionMemoryDataSource.get().platform.type
            // && binds tighter than ||, so this reads as (experience consent and screen analytics
            // consent) or Flutter. On Flutter both consents are bypassed. Elsewhere, with
            // experience consent granted but the screen refused for analytics, nothing starts.
            val canProcessData = validateCustomerConsents.canCollectExperienceData() &&
                validateScreenConsents.acceptAnalyticsForScreen(screen.name) ||
                platformType == PlatformType.FLUTTER
            if (canProcessData) {
                DXALogger.default.log("♻️ ActivityScreenTracking::start for ${type.value} with id ${screen.id} and name ${screen.name}")
                // Composable screens skip enabling touches on the window but still reach
                // screenTouches.start.
                if (screen.type != ScreenType.COMPOSABLE) {
                    screenTouches.enable(activity.window, screen)
                }
                screenTouches.start(screen)
                screenTracking.start(screen)
                screenRecording.start(activity, screen)
                screenAnalytics.start(screen)
            }
        }
    }

    fun end(
        activity: Activity,
        name: String = "",
        view: View = activity.window.decorView.rootView,
        endTime: Long
    ) {
        // The screen is found by its resolved name, so the name must match what start used. A miss
        // gives null, and then nothing at all is ended.
        val screen = screenMemoryDataSource.get(activity.toScreenName(name))
        // Scroll listening is dropped for any screen that is found, even one whose empty name
        // blocks the rest below.
        screen?.let { this.scrollableItemsListener.disable(it.id) }
        if (screen != null && screen.name.isNotEmpty()) {
            lastActivityStore.clear()
            viewTreeListeners.disable(view)
            if (screen.type != ScreenType.COMPOSABLE) {
                screenTouches.disable(activity.window, screen)
            }
            val platformType = sessionMemoryDataSource.get().platform.type
            // Same precedence as in start: on Flutter the screen is ended regardless of consent.
            val canProcessData = validateCustomerConsents.canCollectExperienceData() &&
                validateScreenConsents.acceptAnalyticsForScreen(screen.name) ||
                platformType == PlatformType.FLUTTER
            if (canProcessData) {
                DXALogger.default.log("♻️ ActivityScreenTracking::end for ${screen.type.value} with id ${screen.id} and name ${screen.name} endTimeStamp $endTime")
                // Teardown runs in a different order from start, and tracking is ended last with
                // endTime.
                screenTouches.end(screen)
                screenAnalytics.end(screen)
                screenRecording.end(screen.id)
                screenTracking.end(screen, endTime)
            }
        }
    }
}

/**
 * An empty name falls back to the Activity's simple class name. A non-empty name goes through
 * validScreenName first.
 */
internal fun Activity.toScreenName(name: String) = name.ifEmpty { null }?.validScreenName ?: this.javaClass.simpleName
