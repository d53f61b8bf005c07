/*
 * Maps integer codes 0 to 3 onto OrientationType values; every other integer falls back to VT2B.
 */
package com.zalbetia.dxa.core.ext

import com.zalbetia.dxa.common.enums.OrientationType

fun Int.toOrientationType(): OrientationType {
    return when (this) {
        0 -> OrientationType.VT2B
        1 -> OrientationType.HR2L
        2 -> OrientationType.VB2T
        3 -> OrientationType.HL2R
        else -> OrientationType.VT2B
    }
}
