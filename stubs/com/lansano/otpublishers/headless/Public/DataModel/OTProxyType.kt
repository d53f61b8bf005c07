// Stand-in for the consent SDK's proxy types: what a proxied address is for.
package com.lansano.otpublishers.headless.Public.DataModel

import java.net.URL

sealed class OTProxyType(val url: URL) {
  class BannerLogo(url: URL) : OTProxyType(url)
}
