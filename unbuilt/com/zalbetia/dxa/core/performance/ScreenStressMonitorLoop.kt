/*
 * Polls one screen's performance for as long as the given scope is active, once per intervalMs.
 * Each pass finds the screen's entry, builds a Performance snapshot from the monitor's readings,
 * and asks the monitor whether the device is under stress. Only when a stress kind is found is the
 * snapshot, tagged with that kind, stored under the screen id and emitted. If the screen is
 * absent, the loop just waits for the next pass.
 */
package com.zalbetia.dxa.core.performance

import com.zalbetia.dxa.common.entity.Performance
import com.zalbetia.dxa.common.enums.DeviceUnderStress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class ScreenStressMonitorLoop(
    private val performance: MonitorAppPerformance,
    private val screenId: Long,
    private val intervalMs: Long
) {
    /**
     * Returns only once the scope stops being active. The delay at the end of each pass also lets
     * cancellation through.
     */
    suspend fun monitor(scope: CoroutineScope) {
        performance.cpuTimeSeconds = performance.getBatteryLevel()
        while (scope.isActive) {
            performance.screenMemoryDataSource.get(screenId)?.let {
                // loadTime is the time elapsed since the screen started, for example now 4500
                // minus startTime 1000 gives 3500.
                val performance = Performance(
                    cpuTimeSeconds = this.performance.cpuTimeSeconds,
                    cpuUsage = this.performance.getRelativeCpuUsage(),
                    memory = this.performance.getAllocatedJvmMemoryInMb(),
                    cores = this.performance.runtimeInfo.numberOfCores,
                    heap = this.performance.runtimeInfo.maxJvmMemory,
                    loadTime = System.currentTimeMillis() - it.startTime
                )
                // Takes the key of the first result that isn't NOT_STRESSED. If there is none, the
                // pass ends without storing or emitting anything.
                val deviceUnderStress = this.performance.getDeviceUnderStress(screenId, performance)
                    .filter { it != DeviceUnderStress.NOT_STRESSED }.map { it.key }.firstOrNull()

                deviceUnderStress?.let {
                    this.performance.devicePerformanceStore.put(
                        id = screenId,
                        performance = performance.copy(deviceUnderStress = deviceUnderStress)
                    )
                    // tryEmit doesn't suspend, so the polling loop never waits on collectors.
                    this.performance.devicePerformanceState.tryEmit(
                        performance.copy(deviceUnderStress = deviceUnderStress)
                    )
                }
            }
            // Waits between passes, so readings are spaced at least intervalMs apart.
            delay(intervalMs)
        }
    }
}
