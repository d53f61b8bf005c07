/*
 * Remembers the most recent fragment only weakly; get yields null after garbage collection or
 * clear, and put replaces any earlier one.
 */
package com.zalbetia.dxa.core.screen.stores

import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

class LastFragmentStore {
    private var fragmentRef: WeakReference<Fragment>? = null

    fun put(fragment: Fragment) {
        fragmentRef = WeakReference(fragment)
    }

    fun get(): Fragment? {
        return fragmentRef?.get()
    }
    fun clear(){
        fragmentRef?.clear()
        fragmentRef = null
    }
}
