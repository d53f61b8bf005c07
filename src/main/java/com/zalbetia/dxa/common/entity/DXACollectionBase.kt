package com.zalbetia.dxa.common.entity

import kotlinx.serialization.Serializable

/**
 * The base class for the DXA collection entities.
 */
@Serializable
abstract class DXACollectionBase
