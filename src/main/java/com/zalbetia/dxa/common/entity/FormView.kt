/*
 * Serializable record with defaults on every field, so decoding accepts missing keys; its ints
 * start at zero.
 */
package com.zalbetia.dxa.common.entity

import kotlinx.serialization.Serializable

@Serializable
data class FormView(
    var h: String? = null,
    val offset: Int = 0,
    var su: Int = 0,
    var igEr: Int = 0,
) : CollectionType()
