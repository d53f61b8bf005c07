// Stand-in for the consent SDK's dialog show listener: the plain dialog here has no sheet to expand.
package com.lansano.otpublishers.headless.UI.TVUI.fragments

import android.content.DialogInterface

class TVFragmentListener(val kind: Int, val owner: Any) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {}
}
