/*
 * Holds the automatic masking configuration: a global list of view types to mask, an enabled flag,
 * per-screen lists of views excluded from masking, and view types added for the current screen.
 * Enable and disable calls edit the global list, while excluded views are kept per screen name in
 * a concurrent map.
 */
package com.zalbetia.dxa.core.screen.stores

import android.view.View
import com.zalbetia.dxa.common.extensions.distinctById
import com.zalbetia.dxa.common.enums.DXAConfigurationMask
import com.zalbetia.dxa.common.enums.LogLevel
import com.zalbetia.dxa.common.log.DXALogger
import java.util.concurrent.ConcurrentHashMap

class AutoMaskingStore {
    val viewTypes = mutableListOf(
        DXAConfigurationMask.WEB_VIEW,
        DXAConfigurationMask.EDIT_TEXT
    )

    val viewTypesForCurrentScreen = mutableListOf<DXAConfigurationMask>()

    private val excludedViewsByScreen = ConcurrentHashMap<String, List<View>>()
    private var isEnabled: Boolean = false

    fun getIsEnabled(): Boolean {
        return isEnabled
    }

    /**
     * Turns masking on; ALL replaces the list with every case, otherwise the given types, with
     * their own duplicates dropped, are appended to the current list.
     */
    fun enableViewTypes(viewTypes: List<DXAConfigurationMask>) {
        isEnabled = true
        when {
            viewTypes.contains(DXAConfigurationMask.ALL) -> {
                this.viewTypes.clear()
                this.viewTypes.addAll(DXAConfigurationMask.allCases())
            }

            else -> this.viewTypes.addAll(viewTypes.toSet().toList())
        }
        DXALogger.default.log("Automatic masking configuration: ${this.viewTypes}", logLevel = LogLevel.CUSTOMER)
    }

    /**
     * Only ALL turns masking off; removing specific types leaves the flag set even when the list
     * becomes empty.
     */
    fun disableViewTypes(viewTypes: List<DXAConfigurationMask>) {
        when {
            viewTypes.contains(DXAConfigurationMask.ALL) -> {
                isEnabled = false
                this.viewTypes.clear()
            }

            else -> this.viewTypes.removeAll { viewTypes.contains(it) }
        }
        DXALogger.default.log("Automatic masking configuration: ${this.viewTypes}", logLevel = LogLevel.CUSTOMER)
    }

    fun getExcludedViews(screenName: String): List<View> {
        return excludedViewsByScreen[screenName] ?: emptyList()
    }

    /**
     * Appends to the screen's existing list rather than replacing it, so repeated calls
     * accumulate.
     */
    fun putExcludedViews(screenName: String, unmaskedViews: List<View>) {
        excludedViewsByScreen[screenName] =
            getExcludedViews(screenName) + unmaskedViews.distinctById()
    }

    fun removeExcludeViews(screenName: String, toRemoveFromExcluded: List<View>) {
        val all = getExcludedViews(screenName).toMutableList()
        all.removeAll(toRemoveFromExcluded)
        excludedViewsByScreen[screenName] = all
    }

    /**
     * Appends without clearing, so types accumulate until deleteViewTypesForCurrentScreen runs.
     */
    fun setViewTypesForCurrentScreen(viewTypes: List<DXAConfigurationMask>) {
        viewTypesForCurrentScreen.addAll(viewTypes)
    }

    fun deleteViewTypesForCurrentScreen() {
        viewTypesForCurrentScreen.clear()
    }


}
