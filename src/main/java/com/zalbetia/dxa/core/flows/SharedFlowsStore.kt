package com.zalbetia.dxa.core.flows

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class SharedFlowsStore {
    /**
     * Both flows keep one value for slow collectors and drop the oldest, so the listeners' tryEmit
     * always hands its value on (with no buffer it fails whenever a collector is there).
     */
    val screenshotsMutableSharedFlow = MutableSharedFlow<Long>(0, 1, BufferOverflow.DROP_OLDEST)

    val scrollsMutableSharedFlow = MutableSharedFlow<Long>(0, 1, BufferOverflow.DROP_OLDEST)
}
