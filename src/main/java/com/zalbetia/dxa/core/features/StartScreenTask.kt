/*
 * Starts a screen by giving it an index, stamping the current post-sampling flag, storing it with
 * the current session id, and saving a screen-start collection and an app-miscellaneous collection
 * under its id. The orientation comes from a screen with the same id held in memory, or defaults
 * to VT2B.
 */
package com.zalbetia.dxa.core.features

import com.zalbetia.dxa.common.entity.AppMiscellaneous
import com.zalbetia.dxa.common.entity.DXACollection
import com.zalbetia.dxa.common.entity.DXACollectionAppMisc
import com.zalbetia.dxa.common.entity.DXACollectionStartScreen
import com.zalbetia.dxa.common.entity.StartScreen
import com.zalbetia.dxa.common.enums.CollectionDataType
import com.zalbetia.dxa.common.enums.OrientationType
import com.zalbetia.dxa.common.internal.models.Screen
import com.zalbetia.dxa.common.log.DXALogger
import java.util.concurrent.TimeUnit

internal suspend fun FeatureScreen.startScreenTask(screenToStart: Screen) {
    val existingScreen = screenMemoryDataSource.get(screenToStart.id)
    val orientation = existingScreen?.orientation ?: OrientationType.VT2B.value
    val postSamplingFlag = samplingDataSource.postSamplingFlag()
    DXALogger.default.log("🖥 FeatureScreen::startScreen method called -> " + "screenId: " + screenToStart.id + " | screenName: " + screenToStart.name + " | screenOrientation: " + orientation + " | experiencePostSamplingFlag " + postSamplingFlag)
    screenIndexDataSource.put(screenToStart.id)
    // If no index can be read back after put, nothing is saved and the function returns.
    val index = screenIndexDataSource.get(screenToStart.id) ?: return
    // This sets the flag on the caller's object, and the copy below carries it into the stored
    // screen.
    screenToStart.apply {
        this.postSamplingFlag = postSamplingFlag
    }

    screenRepository.save(screenToStart.copy(sessionId = sessionDataSource.get().sessionId))

    val startScreen = StartScreen(
        sN = screenToStart.name,
        sI = index,
        sT = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()),
        o = orientation
    )

    val startScreenTimestamp = System.nanoTime()
    val startScreenDXACollection = DXACollectionStartScreen(
        id = startScreenTimestamp,
        d = startScreen,
        o = 1L,
        t = CollectionDataType.SCREEN_START.value
    )

    val appMiscellaneous = AppMiscellaneous(
        sV = sessionDataSource.get().getSdkVersion(),
        aL = FeatureLifecycle.appLaunches,
        cT = networkStack.getConnectionType(coreSdk.appContext).value,
        curTime = configService.currentConfig.serverSessionTime

    )

    val appMiscDXACollection = DXACollectionAppMisc(
        System.nanoTime() + 1,
        appMiscellaneous,
        2L,
        CollectionDataType.APP_MISC.value
    )
    collectionRepository.saveAll(screenToStart.id, listOf<DXACollection>(startScreenDXACollection, appMiscDXACollection))
}
