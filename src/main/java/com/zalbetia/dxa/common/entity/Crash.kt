package com.zalbetia.dxa.common.entity

import kotlinx.serialization.Serializable

/**
 * Crash record with its stack symbols, signal number, time and optional description.
 */
@Serializable
public data class Crash(
	val symbols: List<String> = emptyList(),
	val signal: Int = -1,
	val time: Long,
	val desc: String? = null,
) : CollectionType() {
    /**
     * Same fields and order as the generated data-class hash, so objects equal by value still hash
     * equal; symbols compares by list contents.
     */
    override fun hashCode(): Int {
        var result = symbols.hashCode()
        result = 31 * result + signal
        result = 31 * result + time.hashCode()
        result = 31 * result + (desc?.hashCode() ?: 0)
        return result
    }
}
