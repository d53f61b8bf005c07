/*
 * Adds the calls a React host needs to the all-platform SDK contract: starting and stopping named
 * screens by hand, masking given views of an activity, and auto-masking by view type.
 */
package com.zalbetia.dxa.buildercommon

import android.app.Activity
import android.view.View

import com.zalbetia.dxa.common.enums.DXAConfigurationMask

interface ZalbetiaDXAAndroidReact : ZalbetiaDXAAllPlatforms {
    fun startNewScreen(name: String)

    fun stopScreen()

    fun mask(
        activity: Activity,
        views: List<View>,
    )

    fun unmask(
        activity: Activity,
        views: List<View>,
    )

    fun enableAutoMasking(viewTypes: List<DXAConfigurationMask>)

    fun disableAutoMasking(viewTypes: List<DXAConfigurationMask>)
}
