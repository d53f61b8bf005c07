package com.zalbetia.dxa.core.flows

import kotlinx.coroutines.flow.MutableSharedFlow

internal class SharedFlowsStore {
    /**
     * Both flows use default settings, so with no buffer and no replay an emit suspends until
     * every current collector takes the value.
     */
    val screenshotsMutableSharedFlow = MutableSharedFlow<String>()

    val scrollsMutableSharedFlow = MutableSharedFlow<ScrollDataDTO>()
}
