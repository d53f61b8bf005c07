// Stand-in for the consent SDK's per-profile preferences (shrinker-named b_2): the preferences of
// the profile given.
package com.lansano.otpublishers.headless.Internal.Preferences

import android.content.Context
import android.content.SharedPreferences

class b_2(context: Context, preferences: SharedPreferences, profileId: String?) :
  SharedPreferences by context.getSharedPreferences("com.lansano.otpublishers.headless.preference$profileId", Context.MODE_PRIVATE)
