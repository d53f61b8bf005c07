/*
 * Samples CPU, JVM heap and battery in an endless loop, stores each sample per screen and emits it
 * into a shared state exposed as devicePerformanceFlow. CPU usage is a delta, so
 * getRelativeCpuUsage keeps the previous CPU and elapsed seconds in fields between calls. The
 * stress checks read the store's samples for a screen and test them with the list extensions
 * against RuntimeInfo's core count and heap limit.
 */
package com.zalbetia.dxa.core.performance

import android.content.Intent
import android.os.BatteryManager
import android.os.SystemClock
import android.content.IntentFilter
import android.system.Os
import android.system.OsConstants
import Ag.A
import Ag.A_2
import Ag.j0_2
import com.zalbetia.dxa.common.entity.Performance
import com.zalbetia.dxa.common.enums.DeviceUnderStress
import com.zalbetia.dxa.core.DXASdkCore
import com.zalbetia.dxa.data.datasource.impl.screen.ScreenMemoryDataSource
import Dg.C_2
import Dg.j_2
import Dg.m0_2
import Re.r_2
import java.io.BufferedReader
import java.io.FileReader

class MonitorAppPerformance (
    private val sdkSession: A_2,
    private val coreSdk: DXASdkCore,
    private val runtimeInfo: RuntimeInfo,
    private val devicePerformanceStore: DevicePerformanceStore,
    private val screenInfoDataSource: ScreenMemoryDataSource
) {
    /**
     * Times in /proc/self/stat are counted in these clock ticks, so every tick value is divided by
     * this.
     */
    private val clockTicksPerSecond = Os.sysconf(OsConstants._SC_CLK_TCK).toFloat()
    private var cpuUsage = 0.0f
    private var previousCpuTimeSeconds = 0.0f
    private var previousElapsedSeconds = 0.0f
    /**
     * Backs devicePerformanceFlow; start emits each new sample into it.
     */
    private val devicePerformanceState: m0_2 = C_2.b(6, null)

    val devicePerformanceFlow: j_2
        get() = devicePerformanceState

    private fun getAllocatedJvmMemoryInMb(): Float {
        val runtime = Runtime.getRuntime()
        // Used heap in MiB, for example 64 MiB total minus 16 MiB free gives 48.0.
        return (runtime.totalMemory() - runtime.freeMemory()) / 1_048_576.0f
    }

    private fun getBatteryLevel(): Float {
        // Registering a null receiver for ACTION_BATTERY_CHANGED returns the last sticky battery
        // intent without keeping a registration.
        val batteryStatus: Intent? = IntentFilter(Intent.ACTION_BATTERY_CHANGED).let { ifilter ->
            coreSdk.appContext.registerReceiver(null, ifilter)
        }

        return batteryStatus?.let {
            val level = it.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
            val scale = it.getIntExtra(BatteryManager.EXTRA_SCALE, 0)

            // A fraction from 0 to 1, for example level 45 at scale 100 gives 0.45. A missing
            // scale (0) makes the float division give NaN or infinity, and no sticky intent gives
            // 0.0.
            level / scale.toFloat()
        } ?: 0.0f
    }

    private fun getRelativeCpuUsage(): Float {

        val cpuParsedData = BufferedReader(FileReader("/proc/self/stat")).use { br ->
            val line = br.readLine()

            // Splits after the closing parenthesis of the command name, which may itself contain
            // spaces. Index 0 of the split is then the state field.
            val findPattern = ") "
            val capturedString = line.substringAfter(findPattern)
            val cpuPattern = ' '
            val cpuParsedData = capturedString.split(cpuPattern)

            cpuParsedData
        }

        // Indexes 11 to 14 are user, kernel, waited-for children's user and children's kernel
        // ticks, and index 19 is the process start time in ticks since boot.
        val user = cpuParsedData[11].toLong()
        val kernel = cpuParsedData[12].toLong()
        val childUser = cpuParsedData[13].toLong()
        val childKernel = cpuParsedData[14].toLong()
        val startTime = cpuParsedData[19].toLong()

        // Calculate Current CPU Usage
        val cpuTimeTicks = user + kernel + childUser + childKernel
        // For example 250 ticks at 100 ticks per second is 2.5 s.
        val cpuTimeSeconds = cpuTimeTicks / clockTicksPerSecond

        // Seconds elapsed since the process started
        val elapsedSeconds = (SystemClock.elapsedRealtime() / 1000.0f) - (startTime / clockTicksPerSecond)
        // On the first call both previous values are 0, so the first reading is the average usage
        // since the process started.
        val cpuUsageDiff = cpuTimeSeconds - previousCpuTimeSeconds
        val timeDiff = elapsedSeconds - previousElapsedSeconds
        // The previous values are updated before the zero check, so a skipped sample still becomes
        // the next baseline.
        previousCpuTimeSeconds = cpuTimeSeconds
        previousElapsedSeconds = elapsedSeconds

        // Also keeps the division below from dividing by zero when two samples fall at the same
        // elapsed time.
        if (cpuTimeSeconds == 0.0f || timeDiff == 0.0f) {
            // Nothing to compare against
            return 0.0f
        }

        // Calculate Relative CPU Usage
        val relativeCpuUsage = cpuUsageDiff / timeDiff

        // CPU seconds per wall second, for example 1.5 s over 5 s gives 0.3. It can go above 1
        // with several cores, which isHighCpuUsage divides out.
        return relativeCpuUsage
    }

    /**
     * The loop has no exit of its own; it ends only when the coroutine is cancelled, at the delay.
     * Every start call adds samples under its screenId.
     */
    fun start(screenId: Long, timeInMillis: Long = 5000L): j0_2 =
        sdkSession.A {

        while (true) {
            cpuUsage = getRelativeCpuUsage()
            val devicePerformance = Performance(
                c = cpuUsage,
                m = getAllocatedJvmMemoryInMb(),
                b = getBatteryLevel(),
            )

            // The store is written before the emit, so a collector reacting to the flow already
            // finds this sample in the store.
            devicePerformanceStore.put(screenId, devicePerformance)
            devicePerformanceState.emit(devicePerformance)

            kotlinx.coroutines.delay(timeInMillis)
        }
    }

    /**
     * The optional performance is checked along with the stored samples but is not saved. Each
     * failing check adds one flag.
     */
    fun getDeviceUnderStress(screenId: Long, performance: Performance? = null): List<DeviceUnderStress> {
        val deviceUnderStress: MutableList<DeviceUnderStress> = mutableListOf()
        val performances = devicePerformanceStore.get(screenId).let {
            performance?.let { entry -> it + entry } ?: it
        }


        if (performances.isHighCpuUsage(runtimeInfo.numberOfCores)) {
            deviceUnderStress.add(DeviceUnderStress.HIGH_CPU_USAGE)
        }

        if (performances.isHighMemoryUsage(runtimeInfo.maxJvmMemory)) {
            deviceUnderStress.add(DeviceUnderStress.HIGH_MEMORY_USAGE)
        }

        if (performances.isLowBatteryLevel()) {
            deviceUnderStress.add(DeviceUnderStress.LOW_BATTERY_LEVEL)
        }

        return if (deviceUnderStress.isNotEmpty()) {
            deviceUnderStress
        } else {
            // Used only when no check fired, so the result is never empty.
            r_2.c(DeviceUnderStress.NOT_STRESSED)
        }
    }

    /**
     * Same three checks as getDeviceUnderStress, with no extra sample; the or stops at the first
     * check that holds.
     */
    fun isDeviceUnderStress(screenId: Long): Boolean {
        val performances = devicePerformanceStore.get(screenId)

        return performances.isHighCpuUsage(runtimeInfo.numberOfCores) ||
                performances.isHighMemoryUsage(runtimeInfo.maxJvmMemory) ||
                performances.isLowBatteryLevel()
    }

}
