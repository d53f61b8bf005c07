/*
 * Drives screen tracking for fragments. start builds a FRAGMENT Screen marked ON_RESUME and links
 * it under a parent screen. If the fragment passes the config and consent checks, start also
 * attaches view-tree listeners and starts the touch, tracking and analytics collectors. end looks
 * the screen up by the fragment's simple class name, marks it ON_PAUSE and stops the same
 * collectors, so two fragments of one class share one lookup key. Both calls run under one lock
 * and never interleave, but the parent-screen work they hand to checkParentScreenEvents runs later
 * on an io coroutine, outside that lock.
 */
package com.zalbetia.dxa.core.screen

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import com.zalbetia.dxa.common.config.ConfigService
import com.zalbetia.dxa.common.enums.PlatformType
import com.zalbetia.dxa.common.enums.ScreenType
import com.zalbetia.dxa.common.internal.models.Screen
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.core.DXASdkCore
import com.zalbetia.dxa.core.customerconsent.ValidateCustomerConsents
import com.zalbetia.dxa.core.device.DeviceOrientation
import com.zalbetia.dxa.core.observers.ScrollableItemsListener
import com.zalbetia.dxa.core.observers.ViewTreeListeners
import com.zalbetia.dxa.core.sampling.SamplingMemoryDataSource
import com.zalbetia.dxa.core.screen.stores.LastFragmentStore
import com.zalbetia.dxa.data.datasource.impl.screen.ScreenMemoryDataSource
import com.zalbetia.dxa.data.datasource.impl.session.SessionMemoryDataSource
import com.zalbetia.dxa.data.repository.CollectionRepository

internal class FragmentScreenTracking(
    private val configService: ConfigService,
    private val viewTreeListeners: ViewTreeListeners,
    private val deviceOrientation: DeviceOrientation,
    private val screenInfoDataSource: ScreenMemoryDataSource,
    private val screenTracking: ScreenTracking,
    private val screenRecording: ScreenRecording,
    private val screenTouches: ScreenTouches,
    private val screenAnalytics: ScreenAnalytics,
    private val validateCustomerSampling: ValidateCustomerConsents,
    private val validateScreenConsents: ValidateScreenConsents,
    private val sessionDataSource: SessionMemoryDataSource,
    private val samplingDataSource: SamplingMemoryDataSource,
    private val lastFragmentStore: LastFragmentStore,
    private val dxaSdkCore: DXASdkCore,
    private val coroutinesScope: CoroutineScope,
    internal val collectionRepository: CollectionRepository,
    private val scrollableItemsListener: ScrollableItemsListener
) {
    /**
     * Shared by start and end. The coroutine launched from checkParentScreenEvents runs after the
     * lock is released, so that work is not covered by it.
     */
    private val lock = Any()

    fun start(fragment: Fragment, startTime: Long, screenId: Long? = null) {
        synchronized(lock) {
            // Scroll tracking is enabled only when the fragment has a hosting activity and the
            // caller passed a screenId. A screen whose id falls back to System.nanoTime() gets no
            // scrollable-items listener here.
            fragment.activity?.also { fragmentActivity ->
                screenId?.also { id ->
                    scrollableItemsListener.enable(fragmentActivity, id)
                }
            }

            val fragmentName = fragment.javaClass.simpleName
            // Parent is the parent fragment when it has a tracked screen, otherwise the hosting activity
            val parentId = fragment.parentFragment?.javaClass
                ?.simpleName?.let { parentFragmentName ->
                    val screen = screenInfoDataSource.get(parentFragmentName)
                    screen?.id
                } ?: true.let {
                    val parentActivity =
                        fragment.activity ?: return@let null
                    val parentActivityName = parentActivity.javaClass.simpleName
                    val parentScreen = screenInfoDataSource.get(parentActivityName)
                    parentScreen?.id
                }

            // Example: a fragment nested in a tracked parent fragment whose screen id is 7 gets
            // parent = 7 and hasParentFragment = true. A top-level fragment that is not visible
            // also gets hasParentFragment = true, because either condition sets the flag.
            val screen = Screen(
                id = screenId ?: System.nanoTime(),
                name = fragment.javaClass.simpleName,
                type = ScreenType.FRAGMENT,
                hasParentFragment = fragment.parentFragment != null || !fragment.isVisible,
                parent = parentId,
                postSamplingFlag = samplingDataSource.postSamplingFlag(),
                orientation = deviceOrientation.onOrientationChangedFlow.value.value,
                lifecycleEvent = Lifecycle.Event.ON_RESUME,
                startTime = startTime
            )
            // The child is added to its parent before the config and consent checks, so a fragment
            // skipped below still appears among the parent's children.
            parentId?.also { parentScreenId ->
                screenInfoDataSource.addChild(parentScreenId, screen)
            }
            // Matched by exact simple class name. A listed fragment returns here without touching
            // lastFragmentStore, listeners or collectors.
            if (configService.currentConfig.dstDisableScreenTracking.contains(fragmentName)) {
                DXALogger.default.log(
                    "♻️ FragmentScreenTracking:: skipping " +
                            "fragment with name:$fragmentName"
                )

                return
            } else if (validateScreenConsents.acceptAnalyticsForScreen(fragmentName).not()) {
                DXALogger.default.log(
                    "♻️ FragmentScreenTracking:: screen is disabled " +
                            "for analytics with id:$screenId skipping..."
                )
                return
            } else {
                DXALogger.default.log(
                    "♻️ FragmentScreenTracking:: screen is enabled " +
                            "for analytics with name:$fragmentName"
                )
                // Only fragments that pass both checks are stored. end clears this store for any
                // fragment that has a stored screen with a non-empty name.
                lastFragmentStore.put(fragment)

                fragment.view?.also {
                    viewTreeListeners.enable(it)
                }
                (fragment as? DialogFragment)?.dialog?.window?.decorView?.rootView?.also {
                    viewTreeListeners.enable(it)
                }

                DXALogger.default.log(
                    "♻️ FragmentScreenTracking::start " +
                            "for fragment with id ${screen.id} " +
                            "and name ${screen.name}"
                )

                val sessionInfo =
                    sessionDataSource.get()
                // On the Flutter platform the collectors start whatever the sampling and consent
                // results are.
                val canCollectExperienceData = validateCustomerSampling.canCollectExperienceData() &&
                    validateScreenConsents.acceptAnalyticsForScreen(screen.name)
                if (canCollectExperienceData || sessionInfo.platform.type == PlatformType.FLUTTER) {
                    screenTouches.start(screen)
                    screenTracking.start(screen)
                    screenAnalytics.start(screen)
                }

                // Runs for every fragment that passed the config and consent checks, even when the
                // collectors above were not started.
                checkParentScreenEvents(screen)
            }
        }
    }

    fun end(fragment: Fragment, endTime: Long) {
        synchronized(lock) {
            // Listeners are detached before the screen lookup, so they are removed even for a
            // fragment with no stored screen.
            fragment.view?.apply(viewTreeListeners::disable)
            (fragment as? DialogFragment)?.dialog?.window?.decorView?.rootView?.also {
                viewTreeListeners.disable(it)
            }
            val screen = screenInfoDataSource
                .get(fragment.javaClass.simpleName)
            // Disabled for any stored screen, including one with an empty name that returns just
            // below.
            screen?.let { scrollableItemsListener.disable(it.id) }

            if (screen == null || screen.name.isEmpty()) {
                return
            }

            val lifecycleEvent = Lifecycle.Event.ON_PAUSE
            // The stored entry becomes an ON_PAUSE copy. checkParentScreenEvents below still
            // receives the screen as it was read, with its earlier lifecycle event.
            screenInfoDataSource.put(
                screenId = screen.id,
                screen = screen.copy(lifecycleEvent = lifecycleEvent)
            )
            checkParentScreenEvents(screen)
            screenInfoDataSource.removePreResumedScreen(screen)
            lastFragmentStore.clear()
            DXALogger.default.log(
                "♻️ FragmentScreenTracking::end " +
                        "for fragment with id ${screen.id} and name ${screen.name}"
            )

            val sessionInfo = sessionDataSource.get()
            // Same rule as in start, folded into one flag. When it is false the screen is still
            // stored as paused, but touches, analytics and tracking are not ended here.
            val canCollectExperienceData = (validateCustomerSampling.canCollectExperienceData() &&
                validateScreenConsents.acceptAnalyticsForScreen(screen.name)) ||
                sessionInfo.platform.type == PlatformType.FLUTTER
            if (canCollectExperienceData) {
                // Resets recording state without cancelling ScreenRecording's job for this screen.
                // resetRecordings also sets activeRecordingId back to -1.
                screenRecording.resetRecordings()
                screenRecording.resetAutoMasking()
                screenTouches.end(screen)
                screenAnalytics.end(screen)
                screenTracking.end(screen, endTime)
            }
        }
    }

    /**
     * Moves the parent's remaining collections onto this child screen.
     */
    private fun checkParentScreenEvents(screen: Screen) {
        // Set in start, so this is the parent fragment's screen id or else the hosting activity's.
        val parentId = screen.parent
        if (parentId == null) {
            DXALogger.default.log(
                "♻️ FragmentScreenTracking::checkParentScreenEvents " +
                        "for screen with id ${screen.id} " +
                        "and name ${screen.name} has no parent."
            )

            return
        }

        // The parent must still be stored under its id. If it has been removed, the check ends
        // with only a log line.
        val parentScreen = screenInfoDataSource.get(parentId)
        if (parentScreen == null) {
            DXALogger.default.log(
                "♻️ FragmentScreenTracking::checkParentScreenEvents " +
                        "for screen with id ${screen.id} " +
                        "and name ${screen.name} has parent with " +
                        "id $parentId but no parent screen."
            )
            return
        }

        // The work runs on the io dispatcher and is not awaited.
        coroutinesScope.launch(dxaSdkCore.dispatchers.io) {
            // parentScreen is the object read above under the lock, and the coroutine uses it even
            // if the stored entry changes before the coroutine runs.
            checkParentScreenEvents(parentId, screen, parentScreen)
        }
    }
}
