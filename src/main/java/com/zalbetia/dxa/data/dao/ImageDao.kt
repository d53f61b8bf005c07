package com.zalbetia.dxa.data.dao

import com.zalbetia.dxa.common.entity.Image

/**
 * Images are stored and looked up per screen.
 */
interface ImageDao: BaseSqliteDao<Image> {

    suspend fun save(screenId: Long, image: Image)

    suspend fun getByScreenId(screenId: Long): List<Image>

    /**
     * Updates last end time stamp based on end time stamp of screen.
     */
    suspend fun updateLastEndTimeStampByScreenId(screenId: Long, endTimestamp: Long)

    /**
     * Removal is by image name rather than id, across all screens.
     */
    suspend fun removeAllByName(imageNames: List<String>)
}
