/*
 * Describes one upload batch for a screen: its images, their collection ids, the on-disk batch
 * folder, and whether it finishes the screen.
 */
package com.zalbetia.dxa.core.batch

import java.io.File

data class BatchData(
    val batchId: String,
    val screenId: Long,
    val imagesPaths: List<String>,
    val collectionIds: List<Long>,
    val imagesNames: List<String>,
    val batchFile: File,
    val isLastBatchForScreen: Boolean = false,
    val screenEventCollectionId: Long,
    val appMiscellaneousCollectionId: Long,
)
