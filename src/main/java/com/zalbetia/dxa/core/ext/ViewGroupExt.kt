package com.zalbetia.dxa.core.ext

import android.view.View
import android.view.ViewGroup

/**
 * Gets the view at the specified [i] in a group.
 *
 * @return the view at [i]
 */
@Suppress("NOTHING_TO_INLINE")
inline fun ViewGroup.childAt(i: Int) = getChildAt(i)

/**
 * [List] of [View] instances children of the [ViewGroup]
 *
 * @return list with the elements of the container which are [View]
 */
val ViewGroup.views: List<View> get() = (0 until childCount).asSequence().map(this::childAt).toList()

/**
 *  The recursive [List] of [View] instances of the [ViewGroup]
 *
 * This call within the child elements which are potentially [ViewGroup] has the result of extract the
 * recursive elements of [View] for every [ViewGroup] if exists in a merged resulting [List] of [View]
 *
 * @return list with the elements [View]
 */

val ViewGroup.viewsRecursive: List<View>
    get() {
        // Only leaves are collected: a ViewGroup itself is never added, only its descendants that
        // are not groups, so an empty group adds nothing.
        val result = mutableListOf<View>()
        // Recursion depth follows the view hierarchy depth, and a fresh list is built at every
        // level.
        for (view in this.views) {
            (if (view is ViewGroup) view.viewsRecursive else listOf(view))
                .let(result::addAll)
        }
        return result
    }
