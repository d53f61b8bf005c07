/*
 * Carries four integer edges, left, top, right and bottom, as a data-class value.
 */
package com.zalbetia.dxa.core.entity

data class MaskViewVisibleCoordinates (
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int,
)
