package com.zalbetia.dxa.core.batch

internal object DXAConstants {
    /** How long the orchestrator waits for the last batch of a screen to be sent, in ms. */
    const val ORCHESTRATOR_TIME_TO_SEND_LAST_BATCH = 2_000L
    const val EMPTY_STRING = ""
}
