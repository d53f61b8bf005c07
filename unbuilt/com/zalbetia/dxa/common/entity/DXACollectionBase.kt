package com.zalbetia.dxa.common.entity

import kotlinx.serialization.Serializable

/**
 * A sealed base class for the DXA collection entities.
 */
@Serializable
internal sealed class DXACollectionBase
