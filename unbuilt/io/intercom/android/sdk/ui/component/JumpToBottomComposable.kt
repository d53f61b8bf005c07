/*
 * Provides a composable lambda rendering JumpToBottom whose click does nothing.
 */
package io.intercom.android.sdk.ui.component

import androidx.compose.runtime.Composable

internal object JumpToBottomComposable {

    fun getLambda(): @Composable () -> Unit = {
        JumpToBottom(onClick = {})
    }
}
