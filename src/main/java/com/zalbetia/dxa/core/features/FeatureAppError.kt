/*
 * Records an app error string against the screen the user is on. It picks the latest activity or
 * composable from the in-memory screen store and saves the error through the collection
 * repository, under that screen's last child or the screen itself, with an elapsed-time offset. It
 * then logs the call.
 */
package com.zalbetia.dxa.core.features

import com.zalbetia.dxa.common.entity.AppError
import com.zalbetia.dxa.common.entity.DXACollectionAppError
import com.zalbetia.dxa.common.enums.CollectionDataType
import com.zalbetia.dxa.common.enums.ScreenType
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.data.datasource.impl.screen.ScreenMemoryDataSource
import com.zalbetia.dxa.data.repository.CollectionRepository

class FeatureAppError(
    private val screenInfoDataSource: ScreenMemoryDataSource,
    private val collectionRepository: CollectionRepository
) {

    suspend fun sendAppErrorInformation(error: String) {
        val now = System.currentTimeMillis()
        val appError = AppError(error)

        // Only activity and composable entries count, and the last one in the store's iteration
        // order wins. When none matches, nothing is saved, but the log line below still runs with
        // a null screen name.
        val currentScreen = screenInfoDataSource.get()
            .values
            .toList()
            .lastOrNull {
                it.type == ScreenType.ACTIVITY || it.type == ScreenType.COMPOSABLE
            }

        currentScreen?.let {
            // The offset is the time since the screen started, and anything under 2 becomes 3. For
            // example, startTime 1000 with now 1001 gives 1, so 3 is stored.
            val duration = (now - it.startTime).takeIf { diff ->  diff >= 2L
            } ?: 3L
            // A screen with children routes the record to its last child's id.
            val screenId =
                if(currentScreen.children.isNotEmpty()) currentScreen.children.last().id
                else currentScreen.id
            collectionRepository.save(
                screenId,
                DXACollectionAppError(
                    id = System.nanoTime(),
                    d = appError,
                    o = duration,
                    t = CollectionDataType.APP_ERROR.value
                )
            )
        }

        DXALogger.default.log("🐛 FeatureAppError::sendAppErrorInformation method called -> screenName: ${currentScreen?.name} | statusCode: $error")
    }
}
