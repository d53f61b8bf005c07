/*
 * Suspending contract for storing and reading images per screen, with each result wrapped in
 * DxaResult.
 */
package com.zalbetia.dxa.data.repository

import com.zalbetia.dxa.common.entity.Image
import com.zalbetia.dxa.data.DxaResult

interface ImageRepository {

    suspend fun addToScreenId(screenId: Long, image: Image): DxaResult<Unit>

    suspend fun getByScreenId(screenId: Long): DxaResult<List<Image>>

    /**
     * Deletion is by image name, not by screen id.
     */
    suspend fun removeAllByName(imageNames: List<String>): DxaResult<Unit>

    suspend fun updateLastScreenImageEndTimeStamp(screenId: Long, endTimestamp: Long): DxaResult<Unit>
}
