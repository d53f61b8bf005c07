// Stand-in for the consent SDK's custom configurator: with no proxy domain set, an address stays as
// it is.
package com.lansano.otpublishers.headless.Public.DataModel

object OTCustomConfigurator {
  fun getProxyDomainURLString(type: OTProxyType): String = type.url.toString()
}
