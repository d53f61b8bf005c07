/*
 * Carries a named floating-point value as one subtype of the sealed CustomDimension event.
 */
package com.zalbetia.dxa.common.entity

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Generated equality counts offset, though serialization drops it.
 */
@Serializable
public data class CustomDimensionDouble(
	override val name: String,
	// not serialized; restored as 0 on deserialization
	@Transient override val offset: Long = 0L,
	val value: Double,
) : CustomDimension()
