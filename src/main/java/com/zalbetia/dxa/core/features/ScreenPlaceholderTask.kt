/*
 * Saves a placeholder collection whose offset is the milliseconds since the screen's start time,
 * or the raw current time when no screen info exists.
 */
package com.zalbetia.dxa.core.features

import com.zalbetia.dxa.common.entity.DXACollectionPlaceHolder

internal suspend fun FeatureSessionReplay.screenPlaceholderTask(screenIndex: Long) {
     (screenInfoDataSource.get(screenIndex)?.startTime ?: 0L).let { sT ->
         collectionRepository.save(
             screenIndex, DXACollectionPlaceHolder(
                 id = System.nanoTime(),
                 d = true,
                 o = System.currentTimeMillis() - sT
             )
         )
    }
}
