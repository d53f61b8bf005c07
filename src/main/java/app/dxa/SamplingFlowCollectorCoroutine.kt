/*
 * Forwards each sampling value from the module's sampling flow to DxaConfigCollector.
 */
package app.dxa

import com.daldevan.nativemodules.DaldeVanModule

internal suspend fun SamplingFlowCollectorCoroutine(module: DaldeVanModule) {
    module.dxa.sampling.collect(DxaConfigCollector(module, 1))
}
