/*
 * Tracks the device orientation as a StateFlow. The first value comes from the default display's
 * rotation. Once listen() enables the OrientationEventListener, each sensor angle is sorted into
 * an OrientationType, which replaces the state only when it differs. stopListen() disables the
 * sensor callbacks and leaves the last state in the flow.
 */
package com.zalbetia.dxa.core.device

import android.content.Context
import android.view.OrientationEventListener
import android.view.WindowManager
import com.zalbetia.dxa.common.enums.OrientationType
import com.zalbetia.dxa.common.extensions.isTablet
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.core.DXASdkCore
import com.zalbetia.dxa.core.ext.toOrientationType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn

/**
 * Listens for device orientation changes
 */
class DeviceOrientation internal constructor(private val coreSdk: DXASdkCore) {

    /**
     * If the window service is unavailable or the rotation gives no type, the starting value falls
     * back to HR2L on tablets and VT2B otherwise.
     */
    private val orientationState = MutableStateFlow<OrientationType>(
        ((coreSdk.appContext.getSystemService(
            Context.WINDOW_SERVICE
        ) as? WindowManager)?.defaultDisplay?.rotation?.toOrientationType() ?: if (
            coreSdk.appContext.isTablet()
        ) OrientationType.HR2L else OrientationType.VT2B
        )
    )

    private val orientationEventListener = object : OrientationEventListener(coreSdk.appContext) {
        override fun onOrientationChanged(orientation: Int) {

            // The ranges are tested top to bottom, and the first one that accepts the angle wins.
            // Two separate ranges both give VT2B, and any angle that no range accepts also falls
            // back to VT2B.
            val state = when {
                com.zalbetia.dxa.common.enums.DeviceOrientation.VT2B_FIRST.range accept orientation -> OrientationType.VT2B
                com.zalbetia.dxa.common.enums.DeviceOrientation.VT2B_SECOND.range accept orientation -> OrientationType.VT2B
                com.zalbetia.dxa.common.enums.DeviceOrientation.HL2R.range accept orientation -> OrientationType.HL2R
                com.zalbetia.dxa.common.enums.DeviceOrientation.VB2T.range accept orientation -> OrientationType.VB2T
                com.zalbetia.dxa.common.enums.DeviceOrientation.HR2L.range accept orientation -> OrientationType.HR2L
                else -> OrientationType.VT2B
            }

            // Comparing first limits the log line to real changes, since StateFlow would drop an
            // equal value anyway.
            if (orientationState.value != state) {
                DXALogger.default.log("DeviceOrientation::onOrientationChanged -> ${state.value}")
                orientationState.value = state
            }
        }
    }

    val onOrientationChangedFlow: StateFlow<OrientationType> = orientationState

    fun listen() {
        orientationEventListener.enable()
        // This collects the flow with no action in a new scope on the background dispatcher.
        onOrientationChangedFlow.launchIn(
            CoroutineScope(coreSdk.dispatchers.background)
        )
    }

    fun stopListen() {
        orientationEventListener.disable()
    }
}
