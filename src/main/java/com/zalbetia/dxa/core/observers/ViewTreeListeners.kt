/*
 * Attaches three ViewTreeObserver listeners to a view so that draws, window focus changes and
 * scroll changes emit the current time in milliseconds to shared flows. Draws and focus changes
 * emit only to the screenshots flow, while scrolls emit to both the screenshots and scrolls flows.
 * Every emission requires the core SDK to be running and the consents to allow both experience and
 * replay data. The listener objects are fields, so disable can remove the same instances that
 * enable added.
 */
package com.zalbetia.dxa.core.observers

import android.view.View
import android.view.ViewTreeObserver

import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.core.DXASdkCore
import com.zalbetia.dxa.core.customerconsent.ValidateCustomerConsents
import com.zalbetia.dxa.core.flows.SharedFlowsStore

class ViewTreeListeners(
    private val coreSdk: DXASdkCore,
    private val validateCustomerConsents: ValidateCustomerConsents,
    private val sharedFlows: SharedFlowsStore
) {

    /**
     * Kept as one instance per object, because a removal only matches the exact listener instance
     * that was added.
     */
    private val drawListener = ViewTreeObserver.OnDrawListener {
       notifyDraw()
    }

    /**
     * The hasFocus value is passed on, but it does not change whether a time is emitted.
     */
    private val windowFocusListener = ViewTreeObserver.OnWindowFocusChangeListener {
        notifyWindowFocusChanged(it)
    }

    private val scrollListener = ViewTreeObserver.OnScrollChangedListener {
        notifyScrollChanged()
    }

    private fun notifyDraw() {
        val currentTime = System.currentTimeMillis()

        /**
         * Only emit screenshot events if:
         * - The core sdk is running
         * - CustomerConsents allows to send session data
         * - CustomerConsents allows to send replay data
         */
        if (coreSdk.running
            && validateCustomerConsents.canCollectExperienceData()
            && validateCustomerConsents.canCollectReplayData()
        ) {
            // tryEmit never suspends. When the flow cannot take the value right away, it returns
            // false and this timestamp is dropped.
            sharedFlows.screenshotsMutableSharedFlow.tryEmit(currentTime)
        }
    }

    private fun notifyWindowFocusChanged(hasFocus: Boolean) {
        val currentTime = System.currentTimeMillis()

        DXALogger.default.log("\uD83D\uDCF9  ${this.javaClass.simpleName}::OnWindowFocusChangeListener")

        /**
         * Only emit screenshot events if:
         * - The core sdk is running
         * - CustomerConsents allows to send session data
         * - CustomerConsents allows to send replay data
         */
        if (coreSdk.running
            && validateCustomerConsents.canCollectExperienceData()
            && validateCustomerConsents.canCollectReplayData()
        ) {
            sharedFlows.screenshotsMutableSharedFlow.tryEmit(currentTime)
        }
    }

    private fun notifyScrollChanged() {
        val currentTime = System.currentTimeMillis()

        DXALogger.default.log("\uD83D\uDCF9  ${this.javaClass.simpleName}::OnScrollChangedListener")

        /**
         * Only emit screenshot and scroll events if:
         * - The core sdk is running
         * - CustomerConsents allows to send session data
         * - CustomerConsents allows to send replay data
         */
        if (coreSdk.running
            && validateCustomerConsents.canCollectExperienceData()
            && validateCustomerConsents.canCollectReplayData()
        ) {
            sharedFlows.screenshotsMutableSharedFlow.tryEmit(currentTime)
            // A single scroll emits the same timestamp to both flows, screenshots first.
            sharedFlows.scrollsMutableSharedFlow.tryEmit(currentTime)
        }
    }

    fun disable(view: View) {
        view.viewTreeObserver?.apply {
            try {
                // Only this removal is wrapped in a try, so a failure here is logged and the other
                // two removals still run.
                removeOnDrawListener(drawListener)
            } catch (ex: Exception) {
                DXALogger.default.log("\uD83D\uDCF9 ${this@ViewTreeListeners.javaClass.simpleName}::disable -> could not remove OnDrawListener!")
            }

            removeOnWindowFocusChangeListener(windowFocusListener)
            removeOnScrollChangedListener(scrollListener)
        }
    }

    fun enable(view: View) {
        view.viewTreeObserver?.apply {
            // All three additions share one try, so an exception from any of them skips the ones
            // after it and is logged once.
            try {
                addOnDrawListener(drawListener)
                addOnWindowFocusChangeListener(windowFocusListener)
                addOnScrollChangedListener(scrollListener)
            } catch (ex: Exception) {
                DXALogger.default.log("\uD83D\uDCF9 ${this@ViewTreeListeners.javaClass.simpleName}::enable -> could not add OnDrawListener!")
            }
        }
    }
}
