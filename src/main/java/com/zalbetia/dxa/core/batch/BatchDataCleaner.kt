/*
 * Deletes everything stored for an uploaded batch: image and collection records, image files, the
 * zip and the batch folder. When the batch is the screen's last, it also drops the screen from the
 * repository and from the in-memory, index and mask stores. It then removes the parent screen once
 * that parent has no children left.
 */
package com.zalbetia.dxa.core.batch

import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.core.screen.stores.MaskedScreensStore
import com.zalbetia.dxa.core.screen.stores.ScreenIndexesStore
import com.zalbetia.dxa.core.utils.file.FileHelper
import com.zalbetia.dxa.data.datasource.impl.screen.ScreenMemoryDataSource
import com.zalbetia.dxa.data.repository.CollectionRepository
import com.zalbetia.dxa.data.repository.ImageRepository
import com.zalbetia.dxa.data.repository.ScreenRepository

class BatchDataCleaner(
    private val fileHelper: FileHelper,
    private val screenInfoDataSource: ScreenMemoryDataSource,
    private val screenIndexDataSource: ScreenIndexesStore,
    private val screenMaskedDataSource: MaskedScreensStore,
    private val imageRepository: ImageRepository,
    private val screenRepository: ScreenRepository,
    private val collectionRepository: CollectionRepository
) {
    suspend fun clean(batchData: BatchData) {

        DXALogger.default.log("RemoveBatchData ->       screenId ${batchData.screenId} | batchId ${batchData.batchId}")

        // Records are removed before files. The zip path is the batch folder path plus .zip; for
        // example, /cache/b1 gives /cache/b1.zip.
        imageRepository.removeAllByName(batchData.imagesNames)
        collectionRepository.removeAllByIds(batchData.collectionIds)

        // remove images from storage
        fileHelper.removeImages(batchData.imagesPaths)

        // remove zip
        fileHelper.removeZip(pathName = "${batchData.batchFile.path}.zip")

        // remove folder
        fileHelper.removeBatchFolder(file = batchData.batchFile)

        // remove screen if processed completely
        if (batchData.isLastBatchForScreen) {
            screenRepository.removeById(batchData.screenId)
            // Read before clearing, because the name and parent are still needed after the memory
            // entry is gone.
            val screen = screenInfoDataSource.get(screenId = batchData.screenId)
            screenInfoDataSource.clear(screenId = batchData.screenId)
            screenIndexDataSource.clear(screenId = batchData.screenId)
            // Masks are cleared only if the screen was still in memory and had a name.
            screen?.name?.let { screenMaskedDataSource.clear(screenName = it) }
            // remove screen events and app miscellaneous collections
            collectionRepository.removeAllByIds(
                listOf(
                    batchData.screenEventCollectionId,
                    batchData.appMiscellaneousCollectionId
                )
            )
            // check if parent screen needs to be removed as well
            if (screen != null && screen.parent != null) {
                screenInfoDataSource.removeChild(screen.parent.toLong(), screen)
                // Re-read after removeChild so the child count reflects this removal: a parent
                // whose only child was this screen now has zero. A parent with null children is
                // left alone.
                val parent = screenInfoDataSource.get(screenId = screen.parent.toLong())
                if (parent?.children != null && parent.children.size == 0) {
                    val collections =
                        collectionRepository.getAllByScreenId(screen.parent.toLong()).data
                    // If the parent's collection list is null, no collections are deleted, but the
                    // parent row is still removed.
                    collections?.map { it.id }?.let { collectionRepository.removeAllByIds(it) }
                    screenRepository.removeById(screen.parent.toLong())
                    DXALogger.default.log("RemoveBatchData ->       removing parent screen ${parent.id}-${parent.name} children count ${parent.children.size}")
                }
            }
        }
    }

    /**
     * Removes only the zip and the folder, keeping records and images. The result reflects the
     * folder removal alone.
     */
    fun cleanTmpData(batchData: BatchData): Boolean {
        fileHelper.removeZip(pathName = "${batchData.batchFile.path}.zip")
        return fileHelper.removeBatchFolder(file = batchData.batchFile)
    }
}
