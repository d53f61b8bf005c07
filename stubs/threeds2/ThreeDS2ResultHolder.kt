// Stand-in for the checkout library's 3DS2 transaction holder (shrinker-renamed): the transaction
// that the fingerprint made, which the challenge goes on with.
package threeds2

import com.adyen.threeds2.Transaction

class ThreeDS2ResultHolder {
  var transaction: Transaction? = null
}
