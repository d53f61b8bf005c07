/*
 * Reads the core count and the maximum JVM heap, in MiB, once at construction.
 */
package com.zalbetia.dxa.core.performance

class RuntimeInfo(runtime: Runtime) {
    val numberOfCores: Int = runtime.availableProcessors()
    val maxJvmMemory: Float = runtime.maxMemory() / 1_048_576.0f
}
