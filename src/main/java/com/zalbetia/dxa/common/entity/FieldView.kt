package com.zalbetia.dxa.common.entity

import android.view.View
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

// st, et and view are runtime-only state and are not serialized.
@Serializable
data class FieldView(var co: Int = 0, var fh: String? = null, val offset: Int = 0, var `in`: Int = 0, var s: String? = null, var ti: Long = 0, var de: Long = 0, val ch: Int = 0, @Transient var st: Long = 0, @Transient var et: Long = 0, @Transient var view: View? = null) : CollectionType()
