/*
 * Deletes images by name through the image data source, returning Success(Unit) or wrapping any
 * Exception in Error without logging it.
 */
package com.zalbetia.dxa.data.repository.impl

import com.zalbetia.dxa.data.DxaResult

internal suspend fun ImageRepositoryImpl.removeImages(imageNames: List<String>): DxaResult<Unit> = try {
    imageDataSource.removeImagesByName(imageNames)
    DxaResult.Success(Unit)
} catch (e: Exception) {
    DxaResult.Error(e)
}
