/*
 * Records fragment screens under one parent id while coreSdk.running is true. onFragmentStarted
 * builds a Screen with a nanoTime id, registers it as pre-resumed in screenInfoDataSource, and
 * keeps it per fragment behind a weak reference. onFragmentResumed finds that Screen. If
 * shouldTrackFragment accepts the fragment, it starts fragmentScreenTracking with the resume time
 * and the screen id and then drops the entry. onFragmentPaused ends tracking for accepted
 * fragments. A resume with no recorded start is logged and ignored, so the start callback must
 * come first.
 */
package com.zalbetia.dxa.core.observers

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.ViewPager
import com.zalbetia.dxa.common.internal.models.Screen
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.core.DXASdkCore
import com.zalbetia.dxa.core.screen.FragmentScreenTracking
import com.zalbetia.dxa.data.datasource.impl.screen.ScreenMemoryDataSource
import java.lang.ref.WeakReference
import k5.p_2

internal class FragmentLifecycleListener(
    private val parentId: Long,
    private val appContext: Context,
    private val fragmentScreenTracking: FragmentScreenTracking,
    private val screenInfoDataSource: ScreenMemoryDataSource,
    private val coreSdk: DXASdkCore,
) : FragmentManager.FragmentLifecycleCallbacks() {

    /**
     * Weak keys mean an entry does not keep its fragment alive. Entries leave the map only when an
     * accepted fragment resumes.
     */
    private val screensByFragment: MutableMap<WeakReference<Fragment>, Screen> = mutableMapOf()

    /**
     * A fragment is tracked when its class name contains the app package name up to and including
     * its first dot, and its view holds no pager among its descendants.
     */
    private fun shouldTrackFragment(fragment: Fragment): Boolean {
        // The text looks like "class com.example.ui.HomeFragment", and contains matches anywhere
        // in it.
        val fullName = fragment.javaClass.toString()
        val packageName = appContext.packageName
        val packagePartialIndex = packageName.indexOf(".")
        val packagePartial = if (packagePartialIndex != -1) {
            // For "com.example.app", indexOf gives 3, and removeRange(4, 15) leaves "com.". A
            // package name without a dot is used whole.
            packageName.removeRange((packagePartialIndex + 1), packageName.length)
        } else {
            packageName
        }

        val isFragmentFromHostApp = fullName.contains(packagePartial)

        // hasDescendantOfType returns false for a null view, so a fragment without a view passes
        // both pager checks.
        val result = isFragmentFromHostApp && !fragment.view.hasDescendantOfType<ViewPager>() &&
                !fragment.view.hasDescendantOfType<p_2>()

        return result
    }

    override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
        if (!coreSdk.running) return
        super.onFragmentStarted(fm, f)
        val screenId = System.nanoTime()
        val onStartedTime = System.currentTimeMillis()
        val fragmentName = f.javaClass.simpleName
        val screen = Screen(
            id = screenId, name = fragmentName, parent = parentId, lifecycleEvent = Lifecycle.Event.ON_START,
            onStartedTime = onStartedTime
        )
        screenInfoDataSource.addScreenToPreResumedScreens(parentId, screen)
        // Each WeakReference is a new key, so a second start of the same fragment adds another
        // entry.
        screensByFragment[WeakReference(f)] = screen
        DXALogger.default.log(
            "♻️ FragmentLifecycleListener -> onFragmentStarted method called. ${f.javaClass.simpleName} for activity ${f.activity?.javaClass?.simpleName} pre-resumed: $screen"
        )
    }

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        if (!coreSdk.running) return
        val resumeTime = System.currentTimeMillis()
        // The copy marks the Screen resumed with ON_RESUME, while the map still holds the started
        // version.
        val screen = screensByFragment.entries.find {
            it.key.get().hashCode() == f.hashCode()
        }?.value?.copy(
            wasResumed = true,
            lifecycleEvent = Lifecycle.Event.ON_RESUME
        ) ?: run {
            DXALogger.default.log(
                "♻️ FragmentLifecycleListener -> onFragmentResumed method called. ${f.javaClass.simpleName} for activity ${f.activity?.javaClass?.simpleName} not found started fragment. current: $screensByFragment"
            )
            // A fragment started while coreSdk was not running has no entry, so this returns
            // before super and tracking.
            return
        }

        super.onFragmentResumed(fm, f)
        if (shouldTrackFragment(f)) {
            DXALogger.default.log(
                "♻️ FragmentLifecycleListener -> onFragmentResumed method called. ${f.javaClass.simpleName} for activity ${f.activity?.javaClass?.simpleName} pre-resumed: $screen"
            )
            fragmentScreenTracking.start(f, resumeTime, screen.id)
            // Removal happens only here, so entries for fragments that shouldTrackFragment rejects
            // stay in the map.
            screensByFragment.remove(screensByFragment.entries.first { it.key.get() == f }.key)
        }
    }

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        if (!coreSdk.running) return

        val endTime = System.currentTimeMillis()
        // The check runs again at pause time against the fragment's current view.
        if (shouldTrackFragment(f)) {
            DXALogger.default.log(
                "♻️ FragmentLifecycleListener -> onFragmentPaused method called. ${f.javaClass.simpleName} for activity ${f.activity?.javaClass?.simpleName}"
            )
            fragmentScreenTracking.end(f, endTime)
        }
        super.onFragmentPaused(fm, f)
    }
}
