// Stand-in for the consent SDK's PurposeListener: the preference centre host, told which action a
// purpose screen chose.
package com.lansano.otpublishers.headless.cmp.ui.adapters

interface PurposeListener {
    fun onActionSelected(action: Int)
}
