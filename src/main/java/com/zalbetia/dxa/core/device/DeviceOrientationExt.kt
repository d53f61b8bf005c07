package com.zalbetia.dxa.core.device

/** True when [value] lies in the range. */
internal infix fun IntRange.accept(value: Int): Boolean = value in this
