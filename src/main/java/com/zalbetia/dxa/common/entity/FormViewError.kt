/*
 * Shares h and offset with FormView, but offset is mutable here and er replaces su and igEr.
 */
package com.zalbetia.dxa.common.entity

import kotlinx.serialization.Serializable

@Serializable
data class FormViewError(
    var h: String? = null,
    var offset: Int = 0,
    var er: Int = 0,
) : CollectionType()
