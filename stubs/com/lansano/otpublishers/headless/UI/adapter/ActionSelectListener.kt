// Stand-in for the consent SDK's ActionSelectListener: told which action a screen chose.
package com.lansano.otpublishers.headless.UI.adapter

interface ActionSelectListener {
    fun onActionSelected(action: Int)
}
