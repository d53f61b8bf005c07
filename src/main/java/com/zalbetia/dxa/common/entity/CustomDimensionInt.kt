/*
 * An integer-valued custom dimension that kotlinx.serialization can encode; offset is transient,
 * so it is never written and decodes as 0.
 */
package com.zalbetia.dxa.common.entity

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class CustomDimensionInt (
    override val name: String,
    @Transient override val offset: Long = 0,
    val value: Int
) : CustomDimension()
