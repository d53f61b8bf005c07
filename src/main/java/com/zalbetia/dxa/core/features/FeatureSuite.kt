/*
 * Groups the lifecycle and screen feature objects that travel together.
 */
package com.zalbetia.dxa.core.features

internal data class FeatureSuite(val featureLifecycle: FeatureLifecycle,
                                 val featureScreen: FeatureScreen)
