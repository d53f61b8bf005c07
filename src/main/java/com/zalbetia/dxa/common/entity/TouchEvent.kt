/*
 * Holds one touch sample: coordinates, plus nullable offset, force and scroll ids. Only these are
 * serialized; the @Transient fields stay local.
 */
package com.zalbetia.dxa.common.entity

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Equality includes id, which defaults to System.nanoTime(), so events with identical coordinates
 * usually compare unequal.
 */
@Serializable
data class TouchEvent(
    val x: Int,
    val y: Int,
    val offsetX: Int?,
    val offsetY: Int?,
    val clickForce: Int?,
    val scrollId: Int?,
    val parentScrollId: Int?,
    @Transient
    var id: Long = System.nanoTime(),
    @Transient
    val action: String? = null,
    @Transient
    var eventTimeInMillis: Long = 0,
    @Transient
    val offset: Long = 0,
    @Transient
    var isScroll: Boolean = false,
    @Transient
    var isHorizontal: Boolean = false
) : CollectionType()
