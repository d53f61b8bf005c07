/*
 * Adds one image to a screen through the image data source, returning Success(Unit) or the caught
 * Exception as an Error that is not logged.
 */
package com.zalbetia.dxa.data.repository.impl

import com.zalbetia.dxa.common.entity.Image
import com.zalbetia.dxa.data.DxaResult

internal suspend fun ImageRepositoryImpl.saveImage(screenId: Long, image: Image): DxaResult<Unit> = try {
    imageDataSource.addImageToScreenById(screenId, image)
    DxaResult.Success(Unit)
} catch (e: Exception) {
    DxaResult.Error(e)
}
