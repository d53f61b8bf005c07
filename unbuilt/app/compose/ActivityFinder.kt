/*
 * Finds the Activity behind a Compose scope. It reads LocalContext and unwraps each
 * ContextWrapper's baseContext until it reaches an Activity, and returns null when the chain ends
 * without one.
 */
package app.compose

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.ui.platform.LocalContext
import app.runtime.ComposeRuntime
import app.runtime.LocalAccessorScope

object ActivityFinder : (LocalAccessorScope) -> Activity? {
    override fun invoke(scope: LocalAccessorScope): Activity? {
        var current: Context? = ComposeRuntime.readLocal(scope, LocalContext) as Context?
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = (current as ContextWrapper).baseContext
        }
        return null
    }
}
