/*
 * Serializable record of oY, sH and fT; isHorizontal is Transient, so it is never encoded.
 */
package com.zalbetia.dxa.common.entity

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class Attention(
  val oY: Int,
  val sH: Int,
  var fT: Long,
  @Transient val isHorizontal: Boolean = false
) : CollectionType()
