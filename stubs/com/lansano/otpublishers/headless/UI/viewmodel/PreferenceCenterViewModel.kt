// Stand-in for the consent SDK's PreferenceCenterViewModel: holds the SDK and the active preferences.
package com.lansano.otpublishers.headless.UI.viewmodel

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK

class PreferenceCenterViewModel(application: Application, val sdk: OTPublishersHeadlessSDK, val preferences: SharedPreferences) :
    AndroidViewModel(application)
