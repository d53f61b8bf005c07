package com.zalbetia.dxa.core.features

import android.view.MotionEvent
import android.view.Window
import com.zalbetia.dxa.common.enums.PlatformType
import com.zalbetia.dxa.core.observers.DXAWindowCallback

/**
 * Window callback that forwards touch events to the gesture detector of [feature]
 * while the SDK is running and the platform is not Flutter.
 */
class TouchWindowCallback(
    private val feature: FeatureTouch,
    localCallback: Window.Callback
) : DXAWindowCallback(localCallback) {

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Detection is skipped while the SDK is stopped or on Flutter.
        if (feature.sdk.running && feature.sessionSource.get().platform.type != PlatformType.FLUTTER) {
            feature.gestureDetector.onTouchEvent(event)
        }
        // The event always reaches the wrapped callback, whether or not the detector saw it.
        return super.dispatchTouchEvent(event)
    }
}
