/*
 * Holds the record of one tracked screen: its identity, session, type, parent link, timing,
 * orientation and upload state. The var fields can change after the screen is created. The
 * children list lets Screens nest into a tree.
 */
package com.zalbetia.dxa.common.internal.models

import androidx.lifecycle.Lifecycle
import com.zalbetia.dxa.common.enums.OrientationType
import com.zalbetia.dxa.common.enums.ScreenType

/**
 * As a data class, equals and hashCode use every constructor field, including the var ones, so
 * changing uploading or endTime changes equality.
 */
data class Screen(
    val id: Long = 0,
    val sessionId: String = "",
    val name: String = "",
    val type: ScreenType = ScreenType.UNDEFINED,
    val hasParentFragment: Boolean = false,
    val parent: Long? = null,
    val wasParent: Boolean = false,
    var postSamplingFlag: Int? = null,
    var uploading: Boolean = false,
    val children: MutableList<Screen> = mutableListOf(),
    var lifecycleEvent: Lifecycle.Event = Lifecycle.Event.ON_RESUME,
    var orientation: String = OrientationType.VT2B.value,
    var startTime: Long = 0,
    var endTime: Long? = null,
    val onStartedTime: Long = -1,
    val wasResumed: Boolean = false,
    val index: Int = 0
) {
    override fun toString(): String {
        // Prints a subset of the fields and leaves out children, endTime and the flags.
        return "Screen(id=$id, name='$name', type=$type, startTime=$startTime,parent='$parent', orientation='$orientation')"
    }

    companion object {
        /**
         * Builds a new Screen on each call, with a fixed id, type COMPOSABLE, and default values
         * for everything else.
         */
        fun getMainComposable(): Screen {
            return Screen(
                id = 11111L,
                type = ScreenType.COMPOSABLE
            )
        }
    }
}
