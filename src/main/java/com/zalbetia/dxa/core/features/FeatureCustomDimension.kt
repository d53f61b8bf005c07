/*
 * Saves a caller-supplied custom dimension against the current screen. It finds the latest
 * activity or composable in the in-memory screen store and stores the dimension there through the
 * collection repository with an elapsed-time offset. It then logs the call both at customer level
 * and as a debug trace.
 */
package com.zalbetia.dxa.core.features

import com.zalbetia.dxa.common.entity.CustomDimension
import com.zalbetia.dxa.common.entity.DXACollectionDimension
import com.zalbetia.dxa.common.enums.LogLevel
import com.zalbetia.dxa.common.enums.ScreenType
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.data.datasource.impl.screen.ScreenMemoryDataSource
import com.zalbetia.dxa.data.repository.CollectionRepository

class FeatureCustomDimension(
    private val screenMemoryDataSource: ScreenMemoryDataSource,
    private val collectionRepository: CollectionRepository
) {

    suspend fun sendCustomDimension(dimension: CustomDimension) {
        val now = System.currentTimeMillis()

        val currentScreen = screenMemoryDataSource.get()
            .values
            .toList()
            .lastOrNull{
                it.type == ScreenType.ACTIVITY || it.type == ScreenType.COMPOSABLE
            }

        currentScreen?.let {
            // This is the elapsed time since the screen's start. Any value below 2 is replaced by
            // 3, so a diff of 0, or a negative one from a start time later than now, stores 3.
            val duration = (now - it.startTime).takeIf { diff ->  diff >= 2L
            } ?: 3L
            // Children take precedence: the record goes to the last child's id, otherwise to the
            // screen's own id.
            val screenId =
                if(currentScreen.children.isNotEmpty()) currentScreen.children.last().id
                else currentScreen.id
            collectionRepository.save(
                screenId,
                DXACollectionDimension(
                    id = System.nanoTime(),
                    d = dimension,
                    o = duration,
                )
            )
        }
        // Both logs run even when no screen matched and nothing was saved.
        DXALogger.default.log("Save Custom Dimension ${dimension.name}", logLevel = LogLevel.CUSTOMER)
        DXALogger.default.log("🧊 FeatureCustomDimension::sendCustomDimension method called -> screenName: ${currentScreen?.name} | dimension: $dimension")
    }
}
