package app.intercom.compose

/**
 * Settles the sheet after a seek to the given position, using the full transition duration as the
 * seek duration.
 */
suspend fun SheetController.seekTransition(position: Float) {
    val current = anchoredState
    val state = (current.g as Y0.l0_2).value
    val totalDuration = current.s()
    val seekPosition = position
    val seekDuration = totalDuration

    // The target is derived from the current settled value, so a rejected target falls back to
    // that same value.
    val seekTarget = current.e(seekDuration, seekPosition, state)
    // Settle on the computed target only if the state accepts it, otherwise return to the current value
    if ((current.d as Function1<Any?, *>).invoke(seekTarget) as Boolean) {
        current.c(seekTarget, s0.k0_2.Default, W0.g_2(current, seekPosition, null))
    } else {
        current.c(state, s0.k0_2.Default, W0.g_2(current, seekPosition, null))
    }
}
