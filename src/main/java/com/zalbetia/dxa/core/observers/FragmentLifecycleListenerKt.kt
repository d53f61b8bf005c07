package com.zalbetia.dxa.core.observers

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants

/**
 * Whether this view is a view group holding a descendant of type [T].
 */
inline fun <reified T> View?.hasDescendantOfType(): Boolean {
    // A null view or a view that is not a group has no descendants.
    val group = this as? ViewGroup ?: return false
    return group.descendants.toList().filterIsInstance<T>().isNotEmpty()
}
