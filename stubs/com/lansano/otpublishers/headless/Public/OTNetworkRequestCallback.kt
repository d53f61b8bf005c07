// Stand-in for the consent SDK's network request callback.
package com.lansano.otpublishers.headless.Public

interface OTNetworkRequestCallback {
  fun onCompletion(success: Boolean)
}
