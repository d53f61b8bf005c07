/*
 * Pairs an Image with a Long timestamp, both fixed at construction.
 */
package com.zalbetia.dxa.core.batch

import com.zalbetia.dxa.common.entity.Image

class TimedImage(
    val timestamp: Long,
    val image: Image,
)
