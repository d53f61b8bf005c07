// Stand-in for the consent SDK's view bindings of the SDK-list and vendor-list screens: the
// select-all checkbox.
package com.lansano.otpublishers.headless.databinding

import android.widget.CheckBox

class ConsentBinding(val checkbox: CheckBox)

class VendorBinding(val checkbox: CheckBox)
