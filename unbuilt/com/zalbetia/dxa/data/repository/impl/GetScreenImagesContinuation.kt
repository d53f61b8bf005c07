/*
 * Loads one screen's images from the image data source as a DxaResult.
 */
package com.zalbetia.dxa.data.repository.impl

import com.zalbetia.dxa.common.entity.Image
import com.zalbetia.dxa.data.DxaResult

internal suspend fun ImageRepositoryImpl.getScreenImages(screenId: Long): DxaResult<List<Image>> = try {
    val images = imageDataSource.getScreenImagesById(screenId)
    DxaResult.Success(images)
} catch (e: Exception) {
    // Unlike the screen lookups, this writes no log, so the caller sees the Exception only through
    // Error.
    DxaResult.Error(e)
}
