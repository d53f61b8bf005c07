package com.zalbetia.dxa.common.entity

import kotlinx.serialization.Serializable

/**
 * Event of additional data that shall be saved as custom dimension.
 */
@Serializable
public sealed class CustomDimension : CollectionType() {
	/**
	 * Every subtype supplies a name and an offset; offset is not serialized in shown subtypes.
	 */
	public abstract val name: String
	public abstract val offset: Long
}
