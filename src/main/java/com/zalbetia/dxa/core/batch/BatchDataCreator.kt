/*
 * Builds one upload batch for a screen: getBatch creates the batch folder, collects that screen's
 * images and collections, copies the images into a raw folder, and writes the collections as JSON
 * to a data file. createImagesCollection turns the images into a single image collection, which
 * getBatch places before any screen-end entry. pendingBatches carries each screen's last image
 * from one call to the next, so its duration can be measured against the following batch. Calls
 * for the same screen must therefore come in time order, and the screen's entry is dropped once an
 * end time is passed.
 */
package com.zalbetia.dxa.core.batch

import com.zalbetia.dxa.common.config.ConfigService
import com.zalbetia.dxa.common.entity.DXACollection
import com.zalbetia.dxa.common.entity.DXACollectionAppMisc
import com.zalbetia.dxa.common.entity.DXACollectionBase
import com.zalbetia.dxa.common.entity.DXACollectionImages
import com.zalbetia.dxa.common.entity.DXACollectionStartScreen
import com.zalbetia.dxa.common.entity.Image
import com.zalbetia.dxa.common.entity.jsonSerializer
import com.zalbetia.dxa.common.enums.CollectionDataType
import com.zalbetia.dxa.common.internal.models.Session
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.core.DXASdkCore
import com.zalbetia.dxa.core.utils.file.FileHelper
import com.zalbetia.dxa.data.repository.CollectionRepository
import com.zalbetia.dxa.data.repository.ImageRepository
import kotlinx.serialization.builtins.ListSerializer
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

class BatchDataCreator(
    private val dxaSdkCore: DXASdkCore,
    private val fileHelper: FileHelper,
    private val configService: ConfigService,
    private val imageRepository: ImageRepository,
    private val collectionRepository: CollectionRepository,
) {

    /**
     * Keyed by screen id; holds the highest-index image of the last unfinished batch, with that
     * batch's loop time as its timestamp.
     */
    private val pendingBatches = mutableMapOf<Long, TimedImage>()

    private fun createImagesCollection(
        screenId: Long,
        images: List<Image>,
        startScreenTime: Long,
        endScreenTime: Long?,
        endCollection: DXACollection?,
        endTime: Long
    ): DXACollectionImages {
        var imagesList = images.mapIndexed { idx, img ->
            img.let {
                // A negative span means no usable end timestamp, so a fallback is chosen. For
                // example, timestamps 1000 and 1500 give the first image 1500 - 1000 = 500.
                var duration = it.endTimestamp - it.timestamp
                if (duration < 0) {
                    duration = when {
                        // Take next image timestamp if exist
                        images.size > idx + 1 -> images[idx + 1].timestamp - it.timestamp
                        // Is screen end.
                        endScreenTime != null && endScreenTime > 0 -> endScreenTime - it.timestamp
                        // Is non end ongoing loop.
                        else -> endTime - it.timestamp
                    }
                }
                Image(
                    "${it.index}.webp", duration, it.index, it.width, it.height, it.timestamp
                )
            }
        }

        // The held-over image gets its duration now: the earliest image of this batch, else the
        // screen end, else endTime, minus the stored loop time. With a stored 5000 and a first
        // image at 5600, the duration is 600.
        val lastImage = pendingBatches[screenId]
        if (lastImage != null) {
            val lastImageObj = lastImage.image.copy(
                duration =
                (imagesList.ifEmpty { emptyList() }.minByOrNull { it.index }?.timestamp
                    ?: (if (endScreenTime != null && endScreenTime > 0)
                        endScreenTime
                    else
                        endTime)) - lastImage.timestamp
            )
            // A zero or negative result means nothing elapsed, so the held-over image is not
            // prepended.
            if (lastImageObj.duration > 0)
                imagesList = listOf(lastImageObj.copy(), *imagesList.toTypedArray())
        }

        // Once the screen has ended, or there are no images, nothing is carried forward. Otherwise
        // the highest-index image waits for the next call.
        if ((endScreenTime != null && endScreenTime != 0L) || imagesList.isEmpty())
            pendingBatches.remove(screenId)
        else
            pendingBatches[screenId] = TimedImage(
                endTime,
                imagesList.maxByOrNull { it.index }!!
            )

        // o is the screen-end entry's o minus 10 when one exists, else the time from screen start
        // to endTime.
        return DXACollectionImages(
            d = imagesList,
            o = endCollection?.o?.minus(10) ?: (endTime - startScreenTime),
        )
    }

    suspend fun getBatch(
        session: Session,
        screenId: Long,
        batchId: String,
        startScreenTime: Long,
        endScreenTime: Long? = null,
        loopTime: Long
    ): BatchData {
        DXALogger.default
            .log("GetBatchData ->      screenId $screenId | batchId $batchId")

        val batchPath = fileHelper.createBatchFolder(
            dxaSdkCore,
            configService.currentConfig.recordingsPath,
            batchId
        )

        val images = ArrayList<Image>()
        // With an open screen, images younger than one second are left for a later batch.
        imageRepository.getByScreenId(screenId).data?.let { list ->
            list.forEach {
                // Take images once the screen has ended, otherwise only those older than one second
                if ((endScreenTime != null && endScreenTime > 0) ||
                    System.currentTimeMillis() - it.timestamp > 1000L
                ) {
                    images.add(it)
                }
            }
        }

        val rawFolder = fileHelper.createRawFolder(batchPath)
        copyRawImages(images, rawFolder)

        val collections = ArrayList<DXACollection>()
        // Unlike the image filter, any non-null endScreenTime takes every collection. Otherwise
        // the id is read as nanoseconds and checked for one second of age.
        collectionRepository.getAllByScreenId(screenId).data?.let { list ->
            list.forEach {
                // Take collections once an end time is given, otherwise only those older than one second
                if (endScreenTime != null ||
                    System.currentTimeMillis() - TimeUnit.NANOSECONDS.toMillis(it.id) > 1000L
                ) {
                    collections.add(it)
                }
            }
        }

        if (collections.size > 1) {
            // The sort makes the SCREEN_END search and the placeholder choice follow o order.
            collections.sortBy { it.o }
        }

        val end =
            collections.firstOrNull { dxaCollection -> dxaCollection.t == CollectionDataType.SCREEN_END.value }

        val dxaCollectionImages =
            createImagesCollection(
                screenId,
                images,
                startScreenTime,
                endScreenTime,
                end,
                loopTime
            )

        // The end entry is moved to the tail so the image collection comes just before it.
        if (end != null) {
            collections.remove(end)
            if (dxaCollectionImages.d.isNotEmpty())
                collections.add(dxaCollectionImages)
            collections.add(end)
        } else {
            if (dxaCollectionImages.d.isNotEmpty())
                collections.add(dxaCollectionImages)
        }

        // When several placeholders exist, only the one with the smallest o is kept, and it moves
        // to the end of the list.
        val pendingPlaceholder =
            collections.filter { it.t == CollectionDataType.PLACEHOLDER.value }.minByOrNull { it.o }

        if (collections.filter { it.t == CollectionDataType.PLACEHOLDER.value }.size > 1 && pendingPlaceholder != null) {
            collections.removeAll(collections.filter { it.t == CollectionDataType.PLACEHOLDER.value })
            collections.add(pendingPlaceholder)
        }

        // Serialized through the base type, so each entry carries a "type" discriminator that the
        // regex below strips together with a trailing comma.
        val json = jsonSerializer.encodeToString(ListSerializer(DXACollectionBase.serializer()), collections)

        // Regex to find and remove the type property
        val regex = Pattern.compile("\"type\"\\s*:\\s*\"[^\"]*\"\\s*,?")
        val matcher = regex.matcher(json)
        val cleanedJson = matcher.replaceAll("")

        fileHelper.createDataFile(
            batchPath,
            cleanedJson,
            session,
            configService.currentConfig.accountId.toString(),
            configService.currentConfig.propertyId.toString()
        )

        // The start-screen and app-misc ids are returned in their own fields and left out of the
        // general id list, with 0 when absent.
        val firstScreenId = collections.firstOrNull { it is DXACollectionStartScreen }?.id
        val stateId = collections.firstOrNull { it is DXACollectionAppMisc }?.id

        return BatchData(
            batchId,
            screenId,
            images.map { "${it.path}/${it.name}" },
            collections.filter { it.id != firstScreenId && it.id != stateId }.map { it.id },
            images.map { it.name },
            batchPath,
            end != null,
            firstScreenId ?: 0L,
            stateId ?: 0L
        )
    }

    /**
     * Each image is copied into rawFolder under its index as the file name, replacing any existing
     * file.
     */
    private fun copyRawImages(rawImages: List<Image>, rawFolder: File) {
        // The try wraps the whole loop, so the first failed copy stops the rest, and the error is
        // only logged.
        try {
            rawImages.forEach { image ->
                val sourceFile = File(image.path, image.name)
                val destFile = File(rawFolder, image.index.toString())
                sourceFile.copyTo(destFile, overwrite = true)
            }
        } catch (e: Exception) {
            DXALogger.default.log("Error copying images from raw to batch folder: ${e.message}")
        }
    }
}
