/*
 * Collects screen names in insertion order, keeping duplicates, and get returns the live backing
 * list.
 */
package com.zalbetia.dxa.core.screen.stores

class DisabledScreenForRecordingStore {
    private val screenNames = ArrayList<String>()
    fun put(screenName: String) {
        screenNames.add(screenName)
    }

    fun get(): List<String> {
        return screenNames
    }
}
