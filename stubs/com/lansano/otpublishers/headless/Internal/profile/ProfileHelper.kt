// Stand-in for the consent SDK's ProfileHelper: a profile's preference key is its id (empty for none).
package com.lansano.otpublishers.headless.Internal.profile

import android.content.Context

class ProfileHelper(context: Context) {
    fun resolveProfileKey(profileId: String?): String = profileId.orEmpty()
}
