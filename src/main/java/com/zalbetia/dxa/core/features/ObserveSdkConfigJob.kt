/*
 * Suspends while collecting the config flow, passing each emitted value to an SdkConfigCollector
 * bound to this screen.
 */
package com.zalbetia.dxa.core.features

internal suspend fun FeatureScreen.observeSdkConfig() {
    configService.configFlow.collect(SdkConfigCollector(this))
}
