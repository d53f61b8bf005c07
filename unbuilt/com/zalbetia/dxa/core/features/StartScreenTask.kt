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
    // A screen not yet in memory falls back to OrientationType.VT2B.
    val orientation = existingScreen?.orientation ?: OrientationType.VT2B.value
    val postSamplingFlag = samplingMemoryDataSource.postSamplingFlag()
    DXALogger.default.log("🖥 FeatureScreen::startScreen method called -> " + "screenId: " + screenToStart.id + " | screenName: " + screenToStart.name + " | screenOrientation: " + orientation + " | experiencePostSamplingFlag " + postSamplingFlag)
    screenIndexesStore.put(screenToStart.id)
    // put must run before get; if no index comes back, nothing is saved for this screen.
    val index = screenIndexesStore.get(screenToStart.id) ?: return
    screenToStart.apply {
        this.postSamplingFlag = postSamplingFlag
    }

    screenRepository.save(screenToStart.copy(sessionId = sessionDataSource.get().sessionId))

    val startScreen = StartScreen(
        screenName = screenToStart.name,
        index = index,
        sT = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()),
        orientation = orientation
    )

    val startScreenTimestamp = System.nanoTime()
    val startScreenDXACollection = DXACollectionStartScreen(
        id = startScreenTimestamp,
        d = startScreen,
        d = 1L,
        t = CollectionDataType.SCREEN_START.value
    )

    val appMiscellaneous = AppMiscellaneous(
        sdkVersion = sessionDataSource.get().sdkVersion,
        appLaunches = FeatureLifecycle.appLaunches,
        connectivityType = networkStack.getConnectionType(sdk.appContext).value,
        serverSessionTime = configService.currentConfig.serverSessionTime

    )

    val appMiscDXACollection = DXACollectionAppMisc(
        System.nanoTime() + 1,
        appMiscellaneous,
        2L,
        CollectionDataType.APP_MISC.value
    )
    // Start-screen and app-misc collections are saved together in one call.
    collectionRepository.saveAll(screenToStart.id, listOf<DXACollection>(startScreenDXACollection, appMiscDXACollection))
}
