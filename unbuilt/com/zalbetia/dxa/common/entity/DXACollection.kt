package com.zalbetia.dxa.common.entity

/**
 * The fields are open with defaults so subclasses can override each one, for example with a typed
 * payload for d.
 */
open class DXACollection(
    open val id: Long = 0,
    open val o: Long = 0,
    open val t: String = "",
    open val d: Any = ""
) : DXACollectionBase()
