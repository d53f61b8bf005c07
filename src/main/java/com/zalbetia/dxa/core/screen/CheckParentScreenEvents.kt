/*
 * Moves a parent screen's recorded collections onto a child screen. It loads every collection
 * stored under the parent id and drops the screen start and end, performance, touch,
 * scroll-attention, placeholder, sampling-status and app-misc types. It then deletes the remaining
 * collections from storage by id and saves them under the child screen's id.
 */
package com.zalbetia.dxa.core.screen

import com.zalbetia.dxa.common.enums.CollectionDataType
import com.zalbetia.dxa.common.enums.LogLevel
import com.zalbetia.dxa.common.entity.DXACollection
import com.zalbetia.dxa.common.internal.models.Screen
import com.zalbetia.dxa.common.log.DXALogger

internal suspend fun FragmentScreenTracking.checkParentScreenEvents(
    parentId: Long,
    screenInfo: Screen,
    parentScreenInfo: Screen
) {
    // Keep only the parent's collections that are not lifecycle, touch or internal events
    val oldScreenCollections = collectionRepository.getAllByScreenId(parentId).data?.filter { it: DXACollection ->
        !(it.t == CollectionDataType.SCREEN_START.value ||
                it.t == CollectionDataType.SCREEN_END.value ||
                it.t == CollectionDataType.PERFORMANCE.value ||
                it.t == CollectionDataType.TOUCH_BEGIN.value ||
                it.t == CollectionDataType.TOUCH_MOVE.value ||
                it.t == CollectionDataType.TOUCH_END.value ||
                it.t == CollectionDataType.SCROLL_ATTENTION.value ||
                it.t == CollectionDataType.PLACEHOLDER.value ||
                it.t == CollectionDataType.SAMPLING_STATUS.value ||
                it.t == CollectionDataType.APP_MISC.value)
    }

    DXALogger.default.log("FragmentScreenTracking::checkParentScreenEvents for screen with id ${screenInfo.id} and name ${screenInfo.name} has parent with id $parentId and name ${parentScreenInfo.name} has $oldScreenCollections collections.",
        logLevel = LogLevel.DEVELOPER)

    // When the repository returns null data, nothing is moved; an empty list still runs both calls
    // with no ids. Deletion comes before the save, so if saveAll keeps these ids, the delete
    // cannot remove the copies just written.
    oldScreenCollections?.let { collections ->
        collectionRepository.removeAllByIds(collections.map { it.id })

        collectionRepository.saveAll(screenInfo.id, collections)
    }
}
