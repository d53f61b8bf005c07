/*
 * Records an HTTP status code as an error on the current screen. The code is stored as its decimal
 * string in an HttpError and logged at customer level. It is then saved through the collection
 * repository under the latest activity or composable screen, or under that screen's last child if
 * it has any.
 */
package com.zalbetia.dxa.core.features

import com.zalbetia.dxa.common.entity.DXACollectionHttpError
import com.zalbetia.dxa.common.entity.HttpError
import com.zalbetia.dxa.common.enums.CollectionDataType
import com.zalbetia.dxa.common.enums.LogLevel
import com.zalbetia.dxa.common.enums.ScreenType
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.data.datasource.impl.screen.ScreenMemoryDataSource
import com.zalbetia.dxa.data.repository.CollectionRepository

class FeatureHttpError(
    private val screenInfoDataSource: ScreenMemoryDataSource,
    private val collectionRepository: CollectionRepository
) {
    suspend fun sendHttpErrorInformation(statusCode: Int) {
        val now = System.currentTimeMillis()

        val httpError = HttpError(statusCode.toString())
        DXALogger.default.log("Save HTTP Error: ${httpError.error}", logLevel = LogLevel.CUSTOMER)

        // Matching follows the store's iteration order. With no activity or composable screen,
        // nothing is saved.
        val currentScreen = screenInfoDataSource.get()
            .values
            .toList()
            .findLast {
                it.type == ScreenType.ACTIVITY || it.type == ScreenType.COMPOSABLE
            }

        currentScreen?.let {
            // The offset is the time since the screen started, with 3 used for any value under 2.
            // A diff of 1 gives 3, while a diff of 250 stays 250.
            val duration = (now - it.startTime).takeIf { diff ->  diff >= 2L
            } ?: 3L

            // A screen with children routes the record to its last child's id.
            val screenId =
                if(currentScreen.children.isNotEmpty()) currentScreen.children.last().id
                else currentScreen.id

            collectionRepository.save(
                screenId,
                DXACollectionHttpError(
                    id = System.nanoTime(),
                    d = httpError,
                    o = duration,
                    t = CollectionDataType.HTTP_ERROR.value
                )
            )
        }

        DXALogger.default.log("🐛 FeatureHttpError::sendHttpErrorInformation method called -> screenName: ${currentScreen?.name} | statusCode: $statusCode")
    }
}
