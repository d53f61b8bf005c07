/*
 * Forwards each SDK config from the module's config flow to DxaConfigCollector.
 */
package app.dxa

import com.daldevan.nativemodules.DaldeVanModule

internal suspend fun ConfigFlowCollectorCoroutine(module: DaldeVanModule) {
    module.dxa.configFlow.collect(DxaConfigCollector(module, 0))
}
