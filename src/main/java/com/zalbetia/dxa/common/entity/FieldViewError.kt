/*
 * Serializable data holder extending CollectionType whose properties all have defaults, so it can
 * be built or decoded with none supplied.
 */
package com.zalbetia.dxa.common.entity

import android.view.View
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class FieldViewError(
    var erStr: String = "",
    var fh: String? = null,
    var offset: Int = 0,
    var s: String? = null,
    var er: Int = 0,
    @Transient var st: Long = 0,
    @Transient var et: Long = 0,
    @Transient var view: View? = null
) : CollectionType()
