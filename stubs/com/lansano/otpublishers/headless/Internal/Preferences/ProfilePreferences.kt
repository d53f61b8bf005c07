// Stand-in for the consent SDK's ProfilePreferences: the preferences of the given profile, in that
// profile's own user file.
package com.lansano.otpublishers.headless.Internal.Preferences

import android.content.Context
import android.content.SharedPreferences
import com.lansano.otpublishers.headless.Internal.profile.ProfileHelper

class ProfilePreferences(context: Context, defaultPreferences: SharedPreferences, profileId: String?) :
    SharedPreferences by context.getSharedPreferences(
        "com.lansano.otpublishers.headless.preference.OTT_USER_" + ProfileHelper(context).resolveProfileKey(profileId), 0)
