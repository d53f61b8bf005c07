/*
 * Wraps image storage calls so each runs on the supplied coroutine scope and context and returns a
 * DxaResult. The caller suspends until the launched coroutine resumes it with Success, or with
 * Error holding any exception the data source threw. Unlike CollectionRepositoryImpl, the
 * constructor takes the scope first and the context second.
 */
package com.zalbetia.dxa.data.repository.impl

import com.zalbetia.dxa.common.entity.Image
import com.zalbetia.dxa.data.DxaResult
import com.zalbetia.dxa.data.datasource.ImageDataSource
import com.zalbetia.dxa.data.repository.ImageRepository
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ImageRepositoryImpl(
    private val coroutineScope: CoroutineScope,
    private val coroutineContext: CoroutineContext,
    private val imageDataSource: ImageDataSource
) : ImageRepository {

    // Each call runs on the given scope and context and resumes the caller with its result
    override suspend fun addToScreenId(screenId: Long, image: Image): DxaResult<Unit> {
        return suspendCoroutine { continuation ->
            coroutineScope.launch(coroutineContext) {
                // The try expression is the argument to resume, so the continuation is resumed
                // once on either branch.
                continuation.resume(
                    try {
                        imageDataSource.addImageToScreenById(screenId, image)
                        // Success carries Unit, so only the absence of an exception shows that the
                        // image was stored.
                        DxaResult.Success(Unit)
                    } catch (e: Exception) {
                        DxaResult.Error(e)
                    }
                )
            }
        }
    }

    override suspend fun getByScreenId(screenId: Long): DxaResult<List<Image>> {
        return suspendCoroutine { continuation ->
            coroutineScope.launch(coroutineContext) {
                continuation.resume(
                    try {
                        // The list is passed on as the data source returns it, without a copy.
                        DxaResult.Success(imageDataSource.getScreenImagesById(screenId))
                    } catch (e: Exception) {
                        DxaResult.Error(e)
                    }
                )
            }
        }
    }

    override suspend fun removeAllByName(imageNames: List<String>): DxaResult<Unit> {
        return suspendCoroutine { continuation ->
            coroutineScope.launch(coroutineContext) {
                continuation.resume(
                    try {
                        // Names are passed as given, and an empty list still reaches the data
                        // source.
                        imageDataSource.removeImagesByName(imageNames)
                        DxaResult.Success(Unit)
                    } catch (e: Exception) {
                        DxaResult.Error(e)
                    }
                )
            }
        }
    }

    override suspend fun updateLastScreenImageEndTimeStamp(
        screenId: Long,
        endTimestamp: Long
    ): DxaResult<Unit> {
        return suspendCoroutine { continuation ->
            coroutineScope.launch(coroutineContext) {
                continuation.resume(
                    try {
                        // The repository does not pick the image itself; the screen id and
                        // timestamp go to the data source unchanged.
                        imageDataSource.updateLastImageEndTimeStamp(screenId, endTimestamp)
                        DxaResult.Success(Unit)
                    } catch (e: Exception) {
                        DxaResult.Error(e)
                    }
                )
            }
        }
    }
}
