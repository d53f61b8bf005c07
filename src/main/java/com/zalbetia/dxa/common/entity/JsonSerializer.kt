package com.zalbetia.dxa.common.entity

import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass

/**
 * The JSON format of stored and uploaded collections: unknown keys ignored, defaults written, and
 * every collection type known as a DXACollectionBase.
 */
val jsonSerializer: Json = Json {
    ignoreUnknownKeys = true
    encodeDefaults = true
    serializersModule = SerializersModule {
        polymorphic(DXACollectionBase::class) {
        subclass(DXACollectionAppError::class)
        subclass(DXACollectionAppMisc::class)
        subclass(DXACollectionCrash::class)
        subclass(DXACollectionDimension::class)
        subclass(DXACollectionEndScreen::class)
        subclass(DXACollectionFieldView::class)
        subclass(DXACollectionFieldViewError::class)
        subclass(DXACollectionFormMeta::class)
        subclass(DXACollectionFormView::class)
        subclass(DXACollectionFormViewError::class)
        subclass(DXACollectionGoal::class)
        subclass(DXACollectionHttpError::class)
        subclass(DXACollectionImages::class)
        subclass(DXACollectionNetwork::class)
        subclass(DXACollectionPerformance::class)
        subclass(DXACollectionPlaceHolder::class)
        subclass(DXACollectionSamplingStatus::class)
        subclass(DXACollectionScrollAttention::class)
        subclass(DXACollectionStartScreen::class)
        subclass(DXACollectionTouchEnd::class)
        subclass(DXACollectionTouchMove::class)
        subclass(DXACollectionTouchStart::class)
        }
    }
}
