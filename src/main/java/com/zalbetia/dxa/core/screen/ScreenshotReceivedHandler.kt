/*
 * Handles a received screenshot for a screen. It skips screens whose own name or first child's
 * name is in the config's disabled-tracking value. Otherwise it saves the screenshot under the
 * first child's id and name, falling back to the screen's own. For placeholder shots it also
 * stores a placeholder collection on the IO dispatcher.
 */
package com.zalbetia.dxa.core.screen

import com.zalbetia.dxa.common.entity.DXACollectionPlaceHolder
import com.zalbetia.dxa.common.internal.models.Screen
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.core.features.FeatureSessionReplay
import kotlinx.coroutines.launch

internal fun Screen.handleScreenshotReceived(screenshotInfo: FeatureSessionReplay.ScreenshotInfo, screenRecording: ScreenRecording) {
        val calledFrom = screenRecording.configService.currentConfig.dstDisableScreenTracking
        DXALogger.default.log( "♻️ onSharedScreenshotReceived $screenshotInfo for screen with id $id , name $name, children ${children.map { it.name }} and blocked $calledFrom")

        val nameOfFirstChild = children.firstOrNull()?.name ?: ""

        val isBlockedParentName = calledFrom.contains(nameOfFirstChild)

        val isBlockedCurrentScreen = calledFrom.contains(name)

        if (isBlockedCurrentScreen || isBlockedParentName) return

        if (screenshotInfo.isPlaceholder) {
            screenRecording.sdkSession.launch(screenRecording.coreSdk.dispatchers.io) {
                val screenForPlaceHolder = screenRecording.screenInfoDataSource.get(children.firstOrNull()?.id ?: id)
                // If no stored screen is found, startTime is 0, so the offset is the whole current
                // time rather than the time since the screen started.
                val startTime = screenForPlaceHolder?.startTime ?: 0L
                val timeFromStart = System.currentTimeMillis() - startTime

                screenRecording.collectionRepository.save(children.firstOrNull()?.id ?: id, DXACollectionPlaceHolder(id = System.nanoTime(), d = true, o = timeFromStart))
            }
        }

        // The index pre-increments the shared activeRecordingId, so each saved shot takes the next
        // number: a counter at 4 saves with index 5.
        screenRecording.featureSessionReplay.saveScreenShot(
            screenshotInfo.screenshot,
            screenId = children.firstOrNull()?.id ?: id,
            screenName = children.firstOrNull()?.name ?: name,
            timeStamp = screenshotInfo.timeStamp,
            index = ++screenRecording.activeRecordingId
        )
    }
