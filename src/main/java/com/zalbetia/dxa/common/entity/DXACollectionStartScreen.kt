/*
 * Serializable start-screen record holding a StartScreen payload d, the value o and a type tag t.
 */
package com.zalbetia.dxa.common.entity

import com.zalbetia.dxa.common.enums.CollectionDataType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@SerialName("sE")
data class DXACollectionStartScreen(
    @Transient override val id: Long = 0L,
    override val d: StartScreen,
    override val o: Long,
    override val t: String = CollectionDataType.SCREEN_START.value
) : DXACollection() {

}
