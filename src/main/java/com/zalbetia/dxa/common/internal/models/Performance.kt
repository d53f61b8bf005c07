/*
 * Internal holder of defaulted numeric fields and a string list, where nC defaults to one.
 */
package com.zalbetia.dxa.common.internal.models

internal data class Performance(
    val b: Float = 0f,
    val c: Float = 0f,
    val m: Float = 0f,
    val nC: Int = 1,
    val mM: Float = 0f,
    val offset: Long = 0,
    val uS: List<String> = emptyList(),
)
