/*
 * Builds a goal from a name, an optional numeric value and a caller-given offset, logs it at
 * customer level, and saves it against the current screen. The current screen is the latest
 * activity or composable in the in-memory screen store, or its last child when it has children.
 * The stored record's o field is the elapsed time since the screen started, not the goal's own
 * offset.
 */
package com.zalbetia.dxa.core.features

import com.zalbetia.dxa.common.entity.DXACollectionGoal
import com.zalbetia.dxa.common.entity.Goal
import com.zalbetia.dxa.common.enums.CollectionDataType
import com.zalbetia.dxa.common.enums.LogLevel
import com.zalbetia.dxa.common.enums.ScreenType
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.data.datasource.impl.screen.ScreenMemoryDataSource
import com.zalbetia.dxa.data.repository.CollectionRepository

class FeatureGoal(
    private val screenInfoDataSource: ScreenMemoryDataSource,
    private val collectionRepository: CollectionRepository
) {
    suspend fun sendGoalInformation(goalName: String, value: Double, timeOffset: Long) {
        val now = System.currentTimeMillis()
        val goal = Goal(conid = goalName, offset = timeOffset).also {
            // Zero counts as no value: conv stays unset, so a goal sent with 0.0 carries only its
            // name and offset.
            if (value != 0.0) {
                it.conv = value
            }
        }
        DXALogger.default.log("Save goal $goalName", logLevel = LogLevel.CUSTOMER)

        // findLast scans the store's iteration order from the end, so the most recently listed
        // activity or composable is chosen.
        val currentScreen = screenInfoDataSource.get().values.toList().findLast {
            (it.type == ScreenType.ACTIVITY || it.type == ScreenType.COMPOSABLE)
        }

        currentScreen?.let {
            // Values below 2 are raised to 3. For example, a screen started at 5000 with now 5001
            // gives 1, so 3 is stored.
            val duration = (now - it.startTime).takeIf { diff ->  diff >= 2L
            } ?: 3L
            val screenId =
                if(currentScreen.children.isNotEmpty()) currentScreen.children.last().id
                else currentScreen.id
            collectionRepository.save(
                screenId,
                DXACollectionGoal(
                    id = System.nanoTime(),
                   d = goal,
                    o = duration,
                    t = CollectionDataType.GOAL.value
                )
            )
        }

        // Logged whether or not a screen was found. In the latter case screenName prints as null
        // and nothing was saved.
        DXALogger.default.log("🏆 FeatureGoal::sendGoalInformation method called -> screenName: ${currentScreen?.name} | goalName: $goalName | value: $value")
    }
}
