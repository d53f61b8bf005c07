package com.zalbetia.dxa.core.flows

import kotlinx.coroutines.flow.MutableSharedFlow

class SharedFlowsStore {
    /**
     * Both flows use default settings, so with no buffer and no replay an emit suspends until
     * every current collector takes the value.
     */
    val screenshotsMutableSharedFlow = MutableSharedFlow<Long>()

    val scrollsMutableSharedFlow = MutableSharedFlow<Long>()
}
