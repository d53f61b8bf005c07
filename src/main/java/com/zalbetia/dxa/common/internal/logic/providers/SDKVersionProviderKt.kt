/*
 * Version text used when the app's version name cannot be read.
 */
package com.zalbetia.dxa.common.internal.logic.providers

const val FALLBACK_APP_VERSION = "UNAVAILABLE_APP_VERSION"
