/*
 * Serializable record whose fields all have defaults, so decoding accepts missing keys; ht starts
 * at one, unlike the other ints.
 */
package com.zalbetia.dxa.common.entity

import kotlinx.serialization.Serializable

@Serializable
data class FormMeta(
    var h: String? = null,
    val cs: Int = 0,
    var ht: Int = 1,
    val i: Int = 0,
    var n: String? = null,
    var s: String? = null,
    var e: List<FormElement>? = null,
) : CollectionType()
