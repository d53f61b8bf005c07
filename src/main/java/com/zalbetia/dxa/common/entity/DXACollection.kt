package com.zalbetia.dxa.common.entity

/**
 * The fields are open so subclasses can override each one, for example with a typed payload for d;
 * the no-argument constructor gives the defaults.
 */
open class DXACollection(
    open val id: Long,
    open val o: Long,
    open val t: String,
    open val d: Any
) : DXACollectionBase() {
    constructor() : this(0, 0, "", "")
}
