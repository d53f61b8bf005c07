/*
 * Bundles the three coroutine dispatchers for UI, background and IO work, with swappable defaults.
 */
package com.zalbetia.dxa.common.internal.logic

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class DXADispatchers(
    val ui: CoroutineDispatcher = Dispatchers.Main,
    val background: CoroutineDispatcher = Dispatchers.Default,
    val io: CoroutineDispatcher = Dispatchers.IO
)
