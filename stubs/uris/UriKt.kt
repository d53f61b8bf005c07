// Stand-in for Coil's Uri helpers (renamed): whether a Uri is fetched over the network.
package uris

import android.net.Uri

val Uri.isRemoteUri: Boolean
    get() = scheme == "http" || scheme == "https"
