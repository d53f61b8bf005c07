/*
 * Serializable data holder extending CollectionType with three nullable strings, each defaulting
 * to null.
 */
package com.zalbetia.dxa.common.entity

import kotlinx.serialization.Serializable

@Serializable
data class FormElement(

    var t: String? = null,

    var ti: String? = null,

    var s: String? = null,
) : CollectionType()
