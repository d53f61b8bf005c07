/*
 * Abstract serializable base with no members, extended by AppMiscellaneous and Attention.
 */
package com.zalbetia.dxa.common.entity

import kotlinx.serialization.Serializable

@Serializable
abstract class CollectionType
