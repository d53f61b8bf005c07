/*
 * Wraps the edit drawable in a Material 3 Icon, returned as a composable lambda.
 */
package io.intercom.android.sdk.m5.inbox.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import io.intercom.android.sdk.ui.R

internal object InboxScreenIconComposable {

    /**
     * Null contentDescription marks the icon as decorative.
     */
    fun getLambda(): @Composable () -> Unit = {
        Icon(painterResource(R.drawable.intercom_ic_edit), contentDescription = null)
    }
}
