/*
 * On a scroll change, logs the screen and asks form analytics to track the form named after this
 * screen.
 */
package com.zalbetia.dxa.core.screen

import com.zalbetia.dxa.common.internal.models.Screen
import com.zalbetia.dxa.common.log.DXALogger

internal fun Screen.trackScrollChanged(analytics: ScreenAnalytics) {
        DXALogger.default.log( "♻️ onScrollChanged for screen with id $id and name $name")

        analytics.featureFormAnalytics.trackForm(name)
    }
