package com.zalbetia.dxa.core.entity

/**
 * Visible bounds of a masked view, as left, top, right and bottom edges.
 */
data class MaskViewVisibleCoordinates (
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
)
